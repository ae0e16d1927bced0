/*
 * Decodes the chosen image off the main thread and reports back through the activity's handler.
 * Code 300 carries the decoded text and 303 carries an error string; ResultHandler handles both.
 */
package com.eldero.android.product.components.base.googleQRCode;

import android.os.Message;

import com.google.zxing.Result;
import com.eldero.android.R;

class DecodeRunnable implements Runnable {
	final QRCodeActivity activity;
	DecodeRunnable(QRCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		Result decodeResult = activity.decodeImage(activity.imagePath);
		if (decodeResult != null) {
			Message m = activity.handler.obtainMessage();
			m.what = 300;
			m.obj = decodeResult.getText();
			activity.handler.sendMessage(m);
		} else {
			Message m = activity.handler.obtainMessage();
			m.what = 303;
			m.obj = activity.getString(R.string.QR_error);
			activity.handler.sendMessage(m);
		}
	}
}
