/*
 * Fades in the weather home header background as the city list is dragged, setting the alpha by
 * how far the list is scrolled.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import com.eldero.android.platform.widget.pullToRefresh.PushRefreshListView;

class CityScrollListener implements PushRefreshListView.TouchListener {
	
	final CityWeatherFragment fragment;
	
	CityScrollListener(CityWeatherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(int maxScrollY, int scrollY, int scrollState) {
		if (scrollState == 1 && maxScrollY != 0) {
			// For example, scrollY 150 of 300 gives alpha 50. The zero check above avoids dividing
			// by zero.
			float percentValue = (float) scrollY / maxScrollY;
			if (WeatherHomeFragment.backgroundView != null) {
				WeatherHomeFragment.backgroundView.getBackground().setAlpha(
						(int) (percentValue * 100));
			}
		}
	}
}
