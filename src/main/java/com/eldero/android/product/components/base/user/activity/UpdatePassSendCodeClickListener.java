/*
 * Disables the send-code button and starts the shared static countdown before asking the model to
 * look up loginId. UpdatePassHandler stops that countdown early if the lookup is refused.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

/**
 * Send code: the server sends a code for the account; the button counts down 60 s.
 */
class UpdatePassSendCodeClickListener implements View.OnClickListener {
	final UserCommonUpdatePass activity;

	UpdatePassSendCodeClickListener(UserCommonUpdatePass activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendCodeButton.setEnabled(false);
		UserCommonUpdatePass.sendCodeTimer.start();
		activity.accountModel.queryUser(activity.loginId);
	}
}
