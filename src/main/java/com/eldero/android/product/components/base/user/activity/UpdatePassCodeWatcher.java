/*
 * Stores the trimmed code on the password change screen. A code of only spaces becomes empty and
 * stays invalid, which the submit listener reports as user_code_empty.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;

/**
 * Keeps the code, valid when not empty.
 */
class UpdatePassCodeWatcher extends InputWatcher {
	final UserCommonUpdatePass activity;

	UpdatePassCodeWatcher(UserCommonUpdatePass activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.codeText = s.toString().trim();
		activity.codeValid = activity.codeText.length() > 0;
	}
}
