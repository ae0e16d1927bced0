/*
 * On a back click, runs ActivityExitHelper.exit on the login activity, then finishes it.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;

import com.eldero.android.platform.utils.ActivityExitHelper;

class SdLoginBackListener implements View.OnClickListener {

	final SdLoginActivity activity;

	SdLoginBackListener(SdLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ActivityExitHelper().exit(activity);
		activity.finish();
	}
}
