/*
 * Dialog callbacks for unbinding a social account. Confirming removes the stored account, sets
 * ShareSDK to clear cookies on authorization and posts code 1 to the activity's handler.
 * Cancelling only closes the dialog.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Message;

import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class UnbindCallback extends MaterialDialog.ButtonCallback {
final SocialAccountBindActivity activity;

	UnbindCallback(SocialAccountBindActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		dialog.dismiss();
		activity.platform.removeAccount();
		ShareSDK.removeCookieOnAuthorize(true);
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
	@Override
	public void onNegative(MaterialDialog dialog) {
		dialog.dismiss();
	}
}
