/*
 * Inherits afterTextChanged unchanged, so the password field runs exactly the account watcher's
 * check.
 */
package com.eldero.android.product.components.base.user.activity;

/**
 * The login button is enabled once both account and password hold text, as for the account.
 */
class GroupLoginPasswordWatcher extends GroupLoginAccountWatcher {

	GroupLoginPasswordWatcher(UserGroupLogin activity) {
		super(activity);
	}
}
