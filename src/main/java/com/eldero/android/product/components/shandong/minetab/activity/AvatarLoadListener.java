/*
 * Receives the result of an asynchronous image load and, on success, puts the bitmap into
 * SettingActivity's avatar view.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.graphics.Bitmap;
import android.view.View;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final SettingActivity activity;

	AvatarLoadListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		activity.userAvatar.setImageBitmap(bitmap);
	}

	/**
	 * Does nothing, so on a failed load this listener gives the avatar view no image.
	 */
	@Override
	public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}
}
