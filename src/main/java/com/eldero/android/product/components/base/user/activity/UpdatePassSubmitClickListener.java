/*
 * Checks the cached flags of the code and password watchers, code first, and toasts the first
 * failure; only when both hold is the change sent.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;

/**
 * Submit: code and new password are checked, then the account's password is changed.
 */
class UpdatePassSubmitClickListener implements View.OnClickListener {
	final UserCommonUpdatePass activity;

	UpdatePassSubmitClickListener(UserCommonUpdatePass activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.codeValid) {
			ToastHelper.getInstance().show(activity.getString(R.string.user_code_empty), activity);
		} else if (!activity.passwordValid) {
			ToastHelper.getInstance().show(activity.getString(R.string.user_password_short), activity);
		} else {
			// The entity carries the account from loginId, the new password and the code. Its type
			// stays at the default empty string, and the reply reaches UpdatePassHandler as
			// REQUEST_UPDATE_INFO.
			UserInfoEntity entity = new UserInfoEntity();
			entity.setUserId(activity.loginId);
			entity.setPassword(activity.passwordText);
			entity.setCode(activity.codeText);
			activity.progressDialog.show();
			activity.accountModel.updateInfo(entity);
		}
	}
}
