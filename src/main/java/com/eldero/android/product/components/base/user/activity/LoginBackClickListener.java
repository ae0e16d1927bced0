/*
 * Finishes UserCommonLogin, going back to the screen below without opening the login target.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

/**
 * Back: leaves the screen.
 */
class LoginBackClickListener implements View.OnClickListener {
	final UserCommonLogin activity;

	LoginBackClickListener(UserCommonLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
