/*
 * Turns a tap on a row of the account list into a bind request on the owning
 * SocialAccountBindActivity, mapping the row position to a platform name.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * Row 0 binds Sina Weibo and row 1 QZone, the order SocialAccountAdapter draws them in.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final SocialAccountBindActivity activity;

	AccountItemClickListener(SocialAccountBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every position other than 0 binds QZone, so a third row would also map to QZone; adding
		// a platform needs a new case here.
		activity.bindPlatform(position == 0 ? SinaWeibo.NAME : QZone.NAME);
	}
}
