/*
 * Sizes a staggered-grid image once its bitmap has loaded: the cell is half of the screen width
 * minus 30 dp wide, and its height keeps the bitmap's aspect ratio.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.android.platform.utils.DisplayUtil;

class StaggeredImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final StaggeredAdapter adapter;
	final ImageView imageView;
	
	StaggeredImageListener(StaggeredAdapter adapter,ImageView pView){
		this.adapter=adapter;
		this.imageView = pView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		((ImageView)view).setImageBitmap(loadedImage);
		int screenWidth = DisplayUtil.getScreenWidth(adapter.activity);
		int gridIaconWidth = (screenWidth-DisplayUtil.dipToPx(adapter.activity, 2*10+10))/2;
		// On a 1080 px screen at density 3, (1080 - 90) / 2 = 495 px wide; a 400x300 bitmap then
		// gives 495 * 300 / 400 = 371 px high, the multiplication coming first so integer division
		// loses little.
		int gridIaconHeight = gridIaconWidth * loadedImage.getHeight() / loadedImage.getWidth();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridIaconWidth, gridIaconHeight);
		imageView.setLayoutParams(param);
	}
}
