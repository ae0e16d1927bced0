/*
 * Handles the login button of UserPhoneLogin: the typed account must pass
 * UserLoginChecks.checkPhone, or its message is toasted and nothing is sent. A good number marks a
 * login as started, shows the progress dialog and asks the model to log in.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

import com.eldero.android.platform.view.ToastHelper;

/**
 * Login: sends account and password with login type "1".
 */
class PhoneLoginClickListener implements View.OnClickListener {
	final UserPhoneLogin activity;

	PhoneLoginClickListener(UserPhoneLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String account = activity.accountInput.getText().toString();
		String message = UserLoginChecks.checkPhone(activity, account);
		if (message != null) {
			ToastHelper.getInstance().show(message, activity);
			return;
		}
		activity.loginStarted = true;
		activity.progressDialog.show();
		activity.accountModel.login(account, activity.passwordInput.getText().toString(), "1");
	}
}
