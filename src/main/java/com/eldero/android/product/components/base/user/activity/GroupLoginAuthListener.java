/*
 * One instance per sign-in platform, with type fixed when it is made. On success it fills the
 * activity's shared userInfo from the platform's stored user and hands on through the activity
 * handler. An error removes the platform's saved account so that the next attempt authorizes
 * again. A cancel does nothing and leaves the screen as it was.
 */
package com.eldero.android.product.components.base.user.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * A third-party sign-in: the platform's user becomes userInfo (with the platform's type), and
 * message 0 registers it with the server.
 */
class GroupLoginAuthListener implements PlatformActionListener {
	final UserGroupLogin activity;
	final String type;

	GroupLoginAuthListener(UserGroupLogin activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		activity.userInfo.setUserId(platform.getDb().getUserId());
		activity.userInfo.setUserName(platform.getDb().getUserName());
		activity.userInfo.setType(type);
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		platform.removeAccount();
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
