/*
 * Applies weather load results to its city fragment. Any message closes the loading dialog and
 * ends the pull-to-refresh state. A loaded result becomes a new list adapter and resets the shared
 * header background to transparent, while message 0 starts another load.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.servicelife.weather.model.WeatherCityModel;
import com.eldero.android.product.components.servicelife.weather.model.WeatherInfo;
import com.eldero.android.product.components.servicelife.weather.adapter.CityWeatherAdapter;

class WeatherDataHandler extends Handler {
	
	final CityWeatherFragment fragment;
	
	WeatherDataHandler(CityWeatherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loadingDialog.dismiss();
		fragment.refreshList.onRefreshComplete();
		if (msg.what == WeatherCityModel.MSG_WEATHER_LOADED) {
			fragment.weatherInfo = (WeatherInfo) msg.obj;
			fragment.weatherAdapter = new CityWeatherAdapter(fragment.getActivity(), fragment.weatherInfo,
					fragment.handler);
			fragment.refreshList.setAdapter(fragment.weatherAdapter);
			// Undoes the fade that CityScrollListener applies while scrolling.
			WeatherHomeFragment.backgroundView.getBackground().setAlpha(0);
		} else if (msg.what == 0) {
			fragment.loadWeather();
		}
	}
}
