/*
 * Handles the confirm button of the re-login dialog that SettingHandler shows: it closes the
 * dialog and opens SdLoginActivity.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.content.Intent;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class LoginDialogCallback extends MaterialDialog.ButtonCallback {

	final SettingHandler handler;

	LoginDialogCallback(SettingHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent();
		// Set before login starts, so that SettingActivity.onResume queries the user again on
		// return.
		handler.activity.loginPending = true;
		intent.setClass(handler.activity, SdLoginActivity.class);
		handler.activity.startActivity(intent);
	}

}
