/*
 * Lets other screens drive the weather home screen: message 1 rereads the chosen cities and
 * rebuilds the pager, and message 0 jumps to the page given in arg1.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.os.Handler;
import android.os.Message;

class WeatherHomeHandler extends Handler {

	final WeatherHomeFragment home;

	WeatherHomeHandler(WeatherHomeFragment home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			home.refreshCities();
		} else if (msg.what == 0) {
			home.currentIndex = msg.arg1;
			home.pager.setCurrentItem(home.currentIndex);
		}
	}
}
