/*
 * Top-bar back for SettingActivity: returns result code 56 with the current user, possibly null,
 * under "userback" and finishes, just as the system back key does there.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.content.Intent;
import android.view.View;

class SettingBackListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingBackListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("userback", activity.user);
		activity.setResult(56, intent);
		activity.finish();
	}
}
