/*
 * Reads account and password as typed, without trimming, then marks loginStarted, shows the
 * progress dialog and calls accountModel.login; LoginHandler later closes the dialog and clears
 * the flag.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;


/**
 * Login: sends account and password with login type "0".
 */
class LoginClickListener implements View.OnClickListener {
	final UserCommonLogin activity;

	LoginClickListener(UserCommonLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String account = activity.accountInput.getText().toString();
		activity.loginStarted = true;
		activity.progressDialog.show();
		activity.accountModel.login(account, activity.passwordInput.getText().toString(), "0");
	}
}
