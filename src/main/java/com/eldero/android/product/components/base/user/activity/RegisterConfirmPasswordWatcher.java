/*
 * Stores the repeated password untrimmed and compares it with the current password.
 * RegisterPasswordWatcher repeats the comparison, so confirmValid stays right whichever field is
 * edited last.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;

/**
 * Keeps the repeated password, valid when it equals the password.
 */
class RegisterConfirmPasswordWatcher extends InputWatcher {
	final UserCommonRegister activity;

	RegisterConfirmPasswordWatcher(UserCommonRegister activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.confirmPassword = s.toString();
		activity.confirmValid = activity.password.equals(activity.confirmPassword);
	}
}
