package com.eldero.android.product.components.base.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the nickname, valid when not empty.
 */
class RegisterNicknameWatcher implements TextWatcher {
	final UserCommonRegister activity;

	RegisterNicknameWatcher(UserCommonRegister activity) {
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
		activity.nickname = s.toString().trim();
		activity.nicknameValid = activity.nickname.length() > 0;
	}
}
