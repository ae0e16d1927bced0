/*
 * Keeps the weather home screen in step with the pager. Each selected page updates the shared
 * index, the title and the background switcher animations. A drag that ends on the first page
 * without any reported scroll movement is treated as a request to go back, and the back button is
 * clicked.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.AnimationUtils;

import com.eldero.android.R;

class CityPageChangeListener implements ViewPager.OnPageChangeListener {
	final WeatherHomeFragment home;
	// 用来判断是否是滑动到尽头
	int pageScrollOffset;
	
	CityPageChangeListener(WeatherHomeFragment home) {
		this.home = home;
		pageScrollOffset = 0;
	}

	@Override
	public void onPageSelected(int position) {
		home.currentIndex = position;
		home.titleText.setText(WeatherHomeFragment.cities.get(home.currentIndex)
				.getCityName() + "天气");
		// 界面切换动画
		WeatherHomeFragment.bgSwitcher.setInAnimation(AnimationUtils.loadAnimation(
				home.getActivity(), R.anim.imageswitcher_enter));
		WeatherHomeFragment.bgSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
				home.getActivity(), R.anim.imageswitcher_out));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Stays zero only while no callback has reported pixel movement during the gesture. It is
		// reset when the pager goes idle.
		if (pageScrollOffset == 0) {
			pageScrollOffset = Math.max(pageScrollOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (pageScrollOffset == 0 && home.pager.getCurrentItem() == 0
					&& home.pager.getChildCount() != 1) {
				home.backButton.performClick();
			}
			pageScrollOffset = 0;
		}
	}
}
