/*
 * Fills the bjbh and password fields from the tapped saved account and closes the popup. Through
 * DismissListener, closing the popup also unchecks the dropdown toggle.
 */
package com.eldero.android.product.components.shandong.history;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DropdownListener dropdown;

    ItemClickListener(DropdownListener dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row position indexes accountList directly; this is the same list the adapter was
        // built from in DropdownListener.
        dropdown.fragment.bjbhInput.setText(dropdown.fragment.accountList.get(
                position).getBjbh());
        dropdown.fragment.passwordInput.setText(dropdown.fragment.accountList.get(
                position).getCxPassword());
        if (dropdown.fragment.dropdownPopup != null && dropdown.fragment.dropdownPopup.isShowing()) {
            dropdown.fragment.dropdownPopup.dismiss();
        }
    }
}
