/*
 * On the dialog's neutral button, clears ZxTabFragment's department choice: selection goes back to
 * -1, meaning none, and code, name and label are emptied.
 */
package com.eldero.android.product.components.shandong.zxtab;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class ZxResetDialogCallback extends MaterialDialog.ButtonCallback {
    final ZxTabFragment fragment;

    ZxResetDialogCallback(ZxTabFragment owner){
        this.fragment = owner;
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        fragment.selection = -1;
        fragment.deptCode="";
        fragment.deptName="";
        fragment.deptView.setText("");
    }
}
