/*
 * Opens UserPhoneRegister from the login screen and passes on the target name and bundle under the
 * "tragetName" and "tragetBundle" keys. It sets the login screen's registerStarted flag before the
 * jump.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.Intent;
import android.view.View;

/**
 * Register: opens the register screen, which goes on to the same target.
 */
class PhoneLoginRegisterClickListener implements View.OnClickListener {
	final UserPhoneLogin activity;

	PhoneLoginRegisterClickListener(UserPhoneLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.registerStarted = true;
		Intent intent = new Intent(activity, UserPhoneRegister.class);
		intent.putExtra("tragetName", activity.targetName);
		intent.putExtra("tragetBundle", activity.targetBundle);
		activity.startActivity(intent);
	}
}
