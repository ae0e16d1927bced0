/*
 * Handles the decode result for a picked image on the main thread: it closes the progress dialog,
 * then opens the result screen for decoded text or shows the error as a toast.
 */
package com.eldero.android.product.components.base.googleQRCode;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResultHandler extends Handler {
    final QRCodeActivity activity;

    ResultHandler(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed for every message, before the code is checked.
        activity.progressDialog.dismiss();
        switch (msg.what) {
            case 300:
                activity.showResult((String) msg.obj, activity.scanBitmap);
                break;
            case 303:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
