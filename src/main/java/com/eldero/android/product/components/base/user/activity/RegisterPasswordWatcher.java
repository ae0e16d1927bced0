package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the password (at least 6 characters).
 */
class RegisterPasswordWatcher implements TextWatcher {
	final UserCommonRegister activity;

	RegisterPasswordWatcher(UserCommonRegister activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.password = s.toString();
		activity.passwordValid = activity.password.length() >= 6;
		activity.confirmValid = activity.password.equals(activity.confirmPassword);
	}
}
