package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the email and whether it is a valid address.
 */
class RegisterEmailWatcher implements TextWatcher {
	final UserCommonRegister activity;

	RegisterEmailWatcher(UserCommonRegister activity) {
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
		activity.email = s.toString().trim();
		activity.emailValid = activity.isValidEmail(activity.email);
	}
}
