/*
 * Recomputes the login button's enabled state after each edit by reading both inputs afresh rather
 * than the edited text alone, so the result is right whichever field changed.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;

/**
 * The login button is enabled once both account and password hold text.
 */
class PhoneLoginPasswordWatcher extends InputWatcher {
	final UserPhoneLogin activity;

	PhoneLoginPasswordWatcher(UserPhoneLogin activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.loginButton.setEnabled(activity.accountInput.getText().length() > 0
				&& activity.passwordInput.getText().length() > 0);
	}
}
