/*
 * Stores the new password untrimmed and marks it valid from 6 characters on, the same rule as
 * registration. The submit listener reads only the cached flag.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;

/**
 * Keeps the new password (at least 6 characters).
 */
class UpdatePassPasswordWatcher extends InputWatcher {
	final UserCommonUpdatePass activity;

	UpdatePassPasswordWatcher(UserCommonUpdatePass activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.passwordText = s.toString();
		activity.passwordValid = activity.passwordText.length() >= 6;
	}
}
