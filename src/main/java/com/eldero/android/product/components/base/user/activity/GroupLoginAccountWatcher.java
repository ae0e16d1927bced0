/*
 * Text watcher for UserGroupLogin that, after every edit, reads both fields from the activity's
 * views by id and enables loginButton only when neither is empty.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.widget.EditText;

import com.eldero.android.R;

/**
 * The login button is enabled once both account and password hold text.
 */
class GroupLoginAccountWatcher extends InputWatcher {
	final UserGroupLogin activity;

	GroupLoginAccountWatcher(UserGroupLogin activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.loginButton.setEnabled(((EditText) activity.findViewById(R.id.user_login_account)).getText().length() > 0
				&& ((EditText) activity.findViewById(R.id.user_login_password)).getText().length() > 0);
	}
}
