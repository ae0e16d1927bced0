/*
 * When the account popup closes for any reason, unchecks the dropdown toggle so that the next
 * check opens a new popup. DropdownListener ignores the resulting unchecked event.
 */
package com.eldero.android.product.components.shandong.history;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
    final DropdownListener dropdown;

    DismissListener(DropdownListener dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onDismiss() {
        dropdown.fragment.dropdownToggle.setChecked(false);
    }
}
