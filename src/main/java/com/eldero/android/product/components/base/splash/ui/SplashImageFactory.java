/*
 * Builds the child views for the splash ImageSwitcher: each makeView call returns a full-size
 * ImageView.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class SplashImageFactory implements ViewSwitcher.ViewFactory {
	
	final SplashFragment fragment;
	
	SplashImageFactory(SplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View makeView() {
		ImageView image = new ImageView(fragment.getActivity());
		// CENTER_CROP fills the switcher and crops the overflow instead of leaving bars.
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return image;
	}

}
