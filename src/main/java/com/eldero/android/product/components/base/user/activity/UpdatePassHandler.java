/*
 * Handles the model's replies on the password change screen, closing the progress dialog for each
 * one.
 */
package com.eldero.android.product.components.base.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.base.user.model.UserLoginModel;

/**
 * A refused code request stops the countdown; a changed password closes the screen.
 */
class UpdatePassHandler extends Handler {
	final UserCommonUpdatePass activity;

	UpdatePassHandler(UserCommonUpdatePass activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		// Because && binds tighter than ||, the countdown stops on a REQUEST_QUERY_USER reply
		// whose obj is not the string "true", or on any reply with what 500. After cancel,
		// onFinish is called directly to run its end-of-countdown step at once.
		if (msg.what == UserLoginModel.REQUEST_QUERY_USER && !"true".equals(msg.obj)
				|| msg.what == 500) {
			UserCommonUpdatePass.sendCodeTimer.cancel();
			UserCommonUpdatePass.sendCodeTimer.onFinish();
		} else if (msg.what == UserLoginModel.REQUEST_UPDATE_INFO) {
			Bundle bundle = (Bundle) msg.obj;
			String message = bundle.getString("message");
			boolean done = "true".equals(bundle.getString("result"));
			// An empty message falls back to user_updatepass_ok on success or to server_error
			// otherwise.
			if (message == null || "".equals(message)) {
				message = activity.getString(done ? R.string.user_updatepass_ok : R.string.server_error);
			}
			ToastHelper.getInstance().show(message, activity);
			if (done) {
				activity.finish();
			}
		}
	}
}
