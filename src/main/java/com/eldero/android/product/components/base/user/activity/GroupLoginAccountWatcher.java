package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The login button is enabled once both account and password hold text.
 */
class GroupLoginAccountWatcher implements TextWatcher {
	final UserGroupLogin activity;

	GroupLoginAccountWatcher(UserGroupLogin activity) {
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
		activity.loginButton.setEnabled(activity.accountInput.getText().length() > 0
				&& activity.passwordInput.getText().length() > 0);
	}
}
