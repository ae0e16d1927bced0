/*
 * Receives the submission result on the handler's thread. It first closes the loading dialog if
 * one is showing. For message 38 it finishes the screen and toasts the text in msg.obj, for 39 it
 * toasts a failure, and it ignores any other code.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.view.ToastHelper;

class ComplaintSubmitHandler extends Handler {
    final ComplaintActivity activity;

    ComplaintSubmitHandler(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The null check covers a message that arrives before any submit has built the dialog.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 38:
                activity.finish();
                // msg.obj must be a String here, or the cast throws.
                ToastHelper.getInstance().show((String) msg.obj, activity);
                break;
            case 39:
                ToastHelper.getInstance().show("提交失败", activity);
                break;
            default:
                break;
        }
    }
}
