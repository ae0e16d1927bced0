/*
 * Runs the default completion handling first, then sets the bitmap straight onto the target view;
 * that view must be an ImageView, or the cast throws ClassCastException.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded banner bitmap on its page.
 */
class BannerImageListener extends SimpleImageLoadingListener {
	final BannerPagerAdapter adapter;

	BannerImageListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		((ImageView) view).setImageBitmap(loadedImage);
	}
}
