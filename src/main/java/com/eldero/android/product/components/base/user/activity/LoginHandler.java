/*
 * Every message first closes the progress dialog and clears loginStarted, so a failure reply also
 * ends the wait. Only REQUEST_LOGIN goes on to UserLoginChecks.loginDone, with the reply object
 * and the target kept on the activity.
 */
package com.eldero.android.product.components.base.user.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Login replies: on success the user and the login type "2" are stored and the target opens.
 */
class LoginHandler extends Handler {
	final UserCommonLogin activity;

	LoginHandler(UserCommonLogin activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.loginStarted = false;
		if (msg.what == com.eldero.android.product.components.base.user.model.UserLoginModel.REQUEST_LOGIN) {
			UserLoginChecks.loginDone(activity, activity.accountModel, msg.obj, "2", activity.targetName, activity.targetBundle);
		}
	}
}
