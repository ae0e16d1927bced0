/*
 * Handles the register reply on UserCommonRegister. The progress dialog always closes, and a
 * REQUEST_REGISTER reply is read as a Bundle with "message" and "result".
 */
package com.eldero.android.product.components.base.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.base.user.model.UserLoginModel;

/**
 * Register reply: its message is shown; on success the screen closes so the user can log in.
 */
class RegisterHandler extends Handler {
	final UserCommonRegister activity;

	RegisterHandler(UserCommonRegister activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		if (msg.what == UserLoginModel.REQUEST_REGISTER) {
			Bundle bundle = (Bundle) msg.obj;
			String message = bundle.getString("message");
			boolean done = "true".equals(bundle.getString("result"));
			// An empty or missing server message falls back to a local string chosen by the
			// outcome; for example, result "true" with no message shows user_register_ok.
			if (message == null || "".equals(message)) {
				message = activity.getString(done ? R.string.user_register_ok : R.string.user_register_fail);
			}
			ToastHelper.getInstance().show(message, activity);
			if (done) {
				activity.finish();
			}
		}
	}
}
