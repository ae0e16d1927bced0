/*
 * Links the history list's delete event to the inquiry form, which it reaches through
 * dropdown.fragment.
 */
package com.eldero.android.product.components.shandong.history;

// 用于当列表中有项被删除时，更新uI
class AccountDeleteCallback implements InquiryFragment.DeleteListener {
    final DropdownListener dropdown;

    AccountDeleteCallback(DropdownListener dropdown) {
        this.dropdown = dropdown;
    }

    /**
     * Called when an account is deleted from the list. Both inputs are cleared only if the deleted
     * number equals the current input exactly.
     */
    @Override
    public void onDelete(String accountBjbh) {
        // 当删除办件编号和输入框中的内容相同时，清空输入框
        if (accountBjbh.equals(dropdown.fragment.bjbhInput.getText().toString())) {
            dropdown.fragment.bjbhInput.setText("");
            dropdown.fragment.passwordInput.setText("");
        }
    }
}
