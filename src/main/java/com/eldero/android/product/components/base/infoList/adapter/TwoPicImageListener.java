/*
 * Loading listener for TwoPicAdapter images that, after the base listener runs, puts the loaded
 * bitmap into the view the loader reports, leaving the view's size as getView set it.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class TwoPicImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{
final TwoPicAdapter adapter;

TwoPicImageListener(TwoPicAdapter adapter){
	this.adapter=adapter;
}

@Override
public void onLoadingComplete(String imageUri, View view,
		Bitmap loadedImage) {
	super.onLoadingComplete(imageUri, view, loadedImage);
	((ImageView)view).setImageBitmap(loadedImage);
}
}
