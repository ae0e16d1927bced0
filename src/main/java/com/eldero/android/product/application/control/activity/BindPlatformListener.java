/*
 * Relays a ShareSDK authorization result to SocialAccountBindActivity by posting a message to its
 * handler. Only success is reported.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class BindPlatformListener implements PlatformActionListener {
final SocialAccountBindActivity activity;

	BindPlatformListener(SocialAccountBindActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {

	}

	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> arg2) {

		// Code 0 marks a completed bind. Errors and cancellations post nothing, so the activity
		// gets no message for them.
		Message msg = new Message();
		msg.what = 0;
		activity.handler
				.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int arg1) {

	}

}
