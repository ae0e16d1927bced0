package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the code, valid when not empty.
 */
class UpdatePassCodeWatcher implements TextWatcher {
	final UserCommonUpdatePass activity;

	UpdatePassCodeWatcher(UserCommonUpdatePass activity) {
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
		activity.codeText = s.toString().trim();
		activity.codeValid = activity.codeText.length() > 0;
	}
}
