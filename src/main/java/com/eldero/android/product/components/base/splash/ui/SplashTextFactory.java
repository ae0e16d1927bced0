/*
 * ViewSwitcher calls makeView to create its children, here TextViews made with the fragment's
 * activity as context; the 16 is in sp, the default unit of setTextSize.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Builds each caption child of the title switcher: white text over the picture.
 */
class SplashTextFactory implements ViewSwitcher.ViewFactory {

	final SplashFragment fragment;

	SplashTextFactory(SplashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View makeView() {
		TextView text = new TextView(fragment.getActivity());
		text.setTextColor(Color.WHITE);
		text.setTextSize(16);
		text.setGravity(Gravity.CENTER_VERTICAL);
		// FrameLayout params because a ViewSwitcher is a FrameLayout; full size lets
		// CENTER_VERTICAL put the caption in the middle of the switcher's height.
		text.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return text;
	}
}
