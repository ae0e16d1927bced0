/*
 * Closes the register screen when back is tapped; no input is kept and no request is cancelled
 * here.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

/**
 * Back: leaves the screen.
 */
class RegisterBackClickListener implements View.OnClickListener {
	final UserCommonRegister activity;

	RegisterBackClickListener(UserCommonRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
