/*
 * Stores the trimmed nickname, so a name of only spaces becomes empty and counts as invalid. The
 * submit listener reads the cached flag.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;

/**
 * Keeps the nickname, valid when not empty.
 */
class RegisterNicknameWatcher extends InputWatcher {
	final UserCommonRegister activity;

	RegisterNicknameWatcher(UserCommonRegister activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.nickname = s.toString().trim();
		activity.nicknameValid = activity.nickname.length() > 0;
	}
}
