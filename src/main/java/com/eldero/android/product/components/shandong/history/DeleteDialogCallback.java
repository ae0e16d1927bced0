/*
 * Carries out the confirmed delete: it notifies the adapter's listener, drops the row and asks an
 * InquiryPresenter to remove the account.
 */
package com.eldero.android.product.components.shandong.history;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class DeleteDialogCallback extends MaterialDialog.ButtonCallback {

    final DeleteClickListener clickListener;

    DeleteDialogCallback(DeleteClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (clickListener.adapter.deleteListener != null) {
            // Called before the remove, while the position still points at the record being
            // deleted.
            clickListener.adapter.deleteListener.onDelete(clickListener.adapter.records.get(clickListener.position).getBjbh());
        }
        clickListener.adapter.records.remove(clickListener.position);
        clickListener.adapter.notifyDataSetChanged();
        // Gets the text captured at bind time, which is empty when the record had none.
        new InquiryPresenter(clickListener.adapter.context, null).removeAccount(clickListener.name, clickListener.adapter.infoMap);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        //取消的时候
    }
}
