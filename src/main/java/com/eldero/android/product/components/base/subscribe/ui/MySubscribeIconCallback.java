/*
 * Image-loader listener that, after the base listener's handling, sets the finished bitmap on the
 * view it loaded into. That view must be an ImageView, or the cast throws.
 */
package com.eldero.android.product.components.base.subscribe.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded resource icon on its row.
 */
class MySubscribeIconCallback extends SimpleImageLoadingListener {
	final MySubscribeAdapter adapter;

	MySubscribeIconCallback(MySubscribeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		((ImageView) view).setImageBitmap(loadedImage);
	}
}
