/*
 * Stores the trimmed email on the register screen and caches the result of its isValidEmail check.
 * The submit listener reads that flag instead of checking again.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;

/**
 * Keeps the email and whether it is a valid address.
 */
class RegisterEmailWatcher extends InputWatcher {
	final UserCommonRegister activity;

	RegisterEmailWatcher(UserCommonRegister activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.email = s.toString().trim();
		activity.emailValid = activity.isValidEmail(activity.email);
	}
}
