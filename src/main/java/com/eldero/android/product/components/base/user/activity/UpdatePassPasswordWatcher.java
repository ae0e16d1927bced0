package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the new password (at least 6 characters).
 */
class UpdatePassPasswordWatcher implements TextWatcher {
	final UserCommonUpdatePass activity;

	UpdatePassPasswordWatcher(UserCommonUpdatePass activity) {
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
		activity.passwordText = s.toString();
		activity.passwordValid = activity.passwordText.length() >= 6;
	}
}
