/*
 * Back on UserPhoneLogin only finishes the activity; nothing is saved and no target is opened.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

/**
 * Back: leaves the screen.
 */
class PhoneLoginBackClickListener implements View.OnClickListener {
	final UserPhoneLogin activity;

	PhoneLoginBackClickListener(UserPhoneLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
