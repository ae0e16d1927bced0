/*
 * Builds the views that the background image switcher alternates between: image views that fill
 * their frame and crop the picture to cover it without distortion.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageViewFactory implements ViewSwitcher.ViewFactory {
	
	final WeatherHomeFragment home;
	
	ImageViewFactory(WeatherHomeFragment home) {
		this.home = home;
	}

	@Override
	public View makeView() {
		ImageView view = new ImageView(home.getActivity());
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		return view;
	}
}
