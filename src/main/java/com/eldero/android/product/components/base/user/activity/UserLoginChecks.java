/*
 * Helpers shared by the login and register screens. checkPhone validates a number before any
 * request, and loginDone finishes a login once the model replies.
 */
package com.eldero.android.product.components.base.user.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;

/**
 * What the login screens share: the phone number check and the end of a login.
 */
class UserLoginChecks {

	/** The message for a wrong phone number, null for a good one (11 digits from 13, 15 or 18). */
	static String checkPhone(Context context, String account) {
		// Checks run in order: empty, then length, then prefix. For example, a 10-character number
		// fails on length before its prefix is looked at.
		if (account == null || "".equals(account)) {
			return "请输入手机号！";
		} else if (account.length() != 11) {
			return "手机号长度应为11位！";
		}
		// The length check above guarantees substring(0, 2) has two characters to take.
		String prefix = account.substring(0, 2);
		if (!"13".equals(prefix) && !"15".equals(prefix) && !"18".equals(prefix)) {
			return context.getString(R.string.user_phone_error);
		}
		return null;
	}

	/**
	 * A login reply: its message is shown; on success the user and the login type are stored, and
	 * the target screen (if any) opens with its bundle.
	 */
	static void loginDone(Activity activity, UserLoginModel model, Object reply, String loginType,
			String targetName, Bundle targetBundle) {
		Bundle bundle = (Bundle) reply;
		// A missing reply bundle counts as a failed login.
		if (bundle == null) {
			ToastHelper.getInstance().show(activity.getString(R.string.user_login_fail), activity);
			return;
		}
		String message = bundle.getString("message");
		if (message != null && !"".equals(message)) {
			ToastHelper.getInstance().show(message, activity);
		}
		// Only a "result" of "true" stores the user, sets login_type and marks
		// UserLoginModel.active; any other value leaves the screen open after the message.
		if ("true".equals(bundle.getString("result"))) {
			model.saveUserInfo((UserInfoEntity) bundle.getSerializable("userInfoEntity"));
			PreferenceUtils.put(activity, "login_type", loginType);
			UserLoginModel.active = true;
			// With no target name the screen just closes. Otherwise the target class is started by
			// name within this app's package, with the bundle under "tragetBundle".
			if (!(targetName == null || "".equals(targetName))) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(activity.getPackageName(), targetName));
				intent.putExtra("tragetBundle", targetBundle);
				activity.startActivity(intent);
			}
			activity.finish();
		}
	}
}
