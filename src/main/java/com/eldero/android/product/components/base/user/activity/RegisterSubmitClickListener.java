/*
 * Submits the register form using only the flags and values the field watchers cached; it never
 * rereads the inputs.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;

/**
 * Submit: the fields are checked in order, then the email account (type "0") is registered.
 */
class RegisterSubmitClickListener implements View.OnClickListener {
	final UserCommonRegister activity;

	RegisterSubmitClickListener(UserCommonRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Zero means no error. The first failed check, in the order email, password length, match,
		// nickname, picks the single toast: a good email with a five-character password shows
		// user_password_short.
		int message = 0;
		if (!activity.emailValid) {
			message = R.string.user_email_error;
		} else if (!activity.passwordValid) {
			message = R.string.user_password_short;
		} else if (!activity.confirmValid) {
			message = R.string.user_password_differ;
		} else if (!activity.nicknameValid) {
			message = R.string.user_nickname_empty;
		}
		if (message != 0) {
			ToastHelper.getInstance().show(activity.getString(message), activity);
			return;
		}
		// The email serves as both user id and email.
		UserInfoEntity entity = new UserInfoEntity();
		entity.setType("0");
		entity.setUserId(activity.email);
		entity.setEmail(activity.email);
		entity.setUserName(activity.nickname);
		entity.setPassword(activity.password);
		activity.progressDialog.show();
		activity.accountModel.register(entity);
	}
}
