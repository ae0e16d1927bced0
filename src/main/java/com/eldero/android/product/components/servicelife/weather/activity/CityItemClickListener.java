/*
 * Handles a tap on a search result. It hides the keyboard and adds that city to the chosen list
 * unless it is already there. It then sends message 1 to the activity's handler, so the grid is
 * rebuilt and the weather screen reloads.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final WeatherAddCity activity;
	
	CityItemClickListener(WeatherAddCity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 关闭软键盘
		InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);

		// 点击搜索结果
		String cityid = activity.filteredCities.get(position).getCityid();
		WeatherCityChooseEntity cityEntity = new WeatherCityChooseEntity();
		cityEntity.setCityid(cityid);
		cityEntity.setCityName(activity.filteredCities.get(position).getCityName());
		cityEntity.setMaxtemp("");
		cityEntity.setMintemp("");
		cityEntity.setPicurl("");
		if (!activity.cityModel.isCityChosen(cityid)) {
			activity.cityModel.addCity(cityEntity);// 添加城市
		} else {
			ToastHelper.getInstance().show("此城市已添加过", activity);
		}
		// Sent from both branches, so the search list closes and the grid returns even when the
		// city was a duplicate.
		activity.handler.sendEmptyMessage(1);
	}
}
