/*
 * Stores the untrimmed password and marks it valid from 6 characters on. It also rechecks the
 * match with the repeated password, so changing the password after confirming it can undo
 * confirmValid.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;

/**
 * Keeps the password (at least 6 characters).
 */
class RegisterPasswordWatcher extends InputWatcher {
	final UserCommonRegister activity;

	RegisterPasswordWatcher(UserCommonRegister activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.password = s.toString();
		activity.passwordValid = activity.password.length() >= 6;
		activity.confirmValid = activity.password.equals(activity.confirmPassword);
	}
}
