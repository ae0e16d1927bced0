/*
 * Handles the buttons of MineFragment's logout confirmation dialog. Confirm starts the server-side
 * logout and cancel only closes the dialog.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

/**
 * 注销对话框回调
 */
class LogoutDialogListener extends MaterialDialog.ButtonCallback {

    final MineFragment fragment;

    LogoutDialogListener(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog is built with autoDismiss(false), so each button must close it explicitly.
        dialog.dismiss();
        // The result comes back to MineHandler as code 15 (cleared) or 16 (logout button shown
        // again).
        fragment.userTask.startUserDelete();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
