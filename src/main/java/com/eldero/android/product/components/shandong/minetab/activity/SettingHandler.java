/*
 * Receives results for SettingActivity and writes them into it, choosing by msg.what. 1 shows a
 * cache size string, 789 ends cache clearing, 13 installs a new user, and 15 clears the user and
 * asks for a new login.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

class SettingHandler extends Handler {

	final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be a String here, or the cast throws.
			activity.cacheSizeText.setText((String) msg.obj);
			break;

		// Ends the clearing dialog, then calls measureSize() again, the same call onResume makes.
		case 789:
			activity.progressDialog.dismiss();
			activity.cacheCleaner.measureSize();
			break;

		case 13:
			// msg.obj must be a UserInfo or null; refreshUserInfo then redraws the header to
			// match.
			activity.user = (UserInfo) msg.obj;
			activity.refreshUserInfo();
			break;

		case 15:
			activity.user = null;
			activity.refreshUserInfo();
			// The dialog is stored in progressDialog as well. autoDismiss(false) leaves closing it
			// to LoginDialogCallback, which dismisses it and opens login.
			activity.progressDialog = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).autoDismiss(false).title("安全提示").content("身份验证失败，请您重新登录!")
					.contentColor(Color.parseColor("#333333")).positiveText(R.string.sure).autoDismiss(false).callback(new LoginDialogCallback(this)).show();
			break;
		}
	}

}
