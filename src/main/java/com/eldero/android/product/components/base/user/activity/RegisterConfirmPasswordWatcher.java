package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the repeated password, valid when it equals the password.
 */
class RegisterConfirmPasswordWatcher implements TextWatcher {
	final UserCommonRegister activity;

	RegisterConfirmPasswordWatcher(UserCommonRegister activity) {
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
		activity.confirmPassword = s.toString();
		activity.confirmValid = activity.password.equals(activity.confirmPassword);
	}
}
