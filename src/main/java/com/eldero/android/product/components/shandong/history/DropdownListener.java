/*
 * Builds and shows the saved-account popup below the bjbh field each time the dropdown toggle
 * becomes checked. It writes the list view, adapter and popup into the fragment's fields, where
 * the item, delete and dismiss listeners reach them. Unchecking does nothing here: the popup
 * closes by dismissal, and DismissListener then unchecks the toggle.
 */
package com.eldero.android.product.components.shandong.history;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DisplayUtil;

class DropdownListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final InquiryFragment fragment;

    DropdownListener(InquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.accountListView = (ListView) fragment.getActivity()
                    .getLayoutInflater().inflate(R.layout.pop_listview, null,
                            false);
            // The adapter is built from the fragment's current accountList and accountMap, and
            // AccountDeleteCallback is registered as its delete listener.
            fragment.accountAdapter = new HistoryAdapter(
                    fragment.accountList, fragment.getActivity(), fragment.accountMap);
            fragment.accountAdapter.setDeleteListener(new AccountDeleteCallback(this));
            fragment.accountListView.setAdapter(fragment.accountAdapter);
            fragment.accountListView.setOnItemClickListener(new ItemClickListener(this));
            // The popup is full width and 200 dp tall. Being focusable with a background drawable
            // lets an outside touch or the back key dismiss it.
            fragment.dropdownPopup = new PopupWindow(fragment.accountListView,
                    LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(fragment.getActivity(), 200.0F));
            fragment.dropdownPopup.setFocusable(true);
            fragment.dropdownPopup.setBackgroundDrawable(new BitmapDrawable());
            fragment.dropdownPopup.setAnimationStyle(R.style.AnimationFade);
            fragment.dropdownPopup.showAsDropDown(fragment.bjbhInput, 0, 0);
            fragment.dropdownPopup.setOnDismissListener(new DismissListener(this));
        }
    }
}
