/*
 * Closes the password change screen when back is tapped and leaves the shared send-code countdown
 * as it is.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

/**
 * Back: leaves the screen.
 */
class UpdatePassBackClickListener implements View.OnClickListener {
	final UserCommonUpdatePass activity;

	UpdatePassBackClickListener(UserCommonUpdatePass activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
