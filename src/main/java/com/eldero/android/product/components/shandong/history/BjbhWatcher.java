/*
 * After each edit, looks up the whole typed number in the fragment's accountMap and copies any
 * stored password into passwordInput.
 */
package com.eldero.android.product.components.shandong.history;

import android.text.Editable;
import android.text.TextWatcher;

// 输入的办件编号是查询过的编号时，自动填入其查询密码
class BjbhWatcher implements TextWatcher {
    final InquiryFragment fragment;

    BjbhWatcher(InquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = fragment.accountMap.get(s.toString());
        // A miss leaves the password as it is, so editing away from a known number does not clear
        // it.
        if (password != null) {
            fragment.passwordInput.setText(password);
        }
    }
}
