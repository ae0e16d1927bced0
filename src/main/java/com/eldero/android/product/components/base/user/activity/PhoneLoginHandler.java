/*
 * Receives the model's replies on the phone login screen. Every reply first closes the progress
 * dialog and clears loginStarted; only a REQUEST_LOGIN reply then goes to
 * UserLoginChecks.loginDone with the screen's target.
 */
package com.eldero.android.product.components.base.user.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Login replies: on success the user and the login type "1" are stored and the target opens.
 */
class PhoneLoginHandler extends Handler {
	final UserPhoneLogin activity;

	PhoneLoginHandler(UserPhoneLogin activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.loginStarted = false;
		if (msg.what == com.eldero.android.product.components.base.user.model.UserLoginModel.REQUEST_LOGIN) {
			UserLoginChecks.loginDone(activity, activity.accountModel, msg.obj, "1", activity.targetName, activity.targetBundle);
		}
	}
}
