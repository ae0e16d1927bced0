/*
 * Opens UserCommonUpdatePass for the typed account. The text goes through the model's
 * normalizeLoginId and travels as "loginid", with the target name as "tragetName"; unlike the
 * register path, the target bundle is not passed on.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.Intent;
import android.view.View;

/**
 * Forgot password: the typed account gets a new password with a code from the server.
 */
class PhoneLoginUpdatePassClickListener implements View.OnClickListener {
	final UserPhoneLogin activity;

	PhoneLoginUpdatePassClickListener(UserPhoneLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserCommonUpdatePass.class);
		intent.putExtra("loginid", activity.accountModel.normalizeLoginId(activity.accountInput.getText().toString()));
		intent.putExtra("tragetName", activity.targetName);
		activity.startActivity(intent);
	}
}
