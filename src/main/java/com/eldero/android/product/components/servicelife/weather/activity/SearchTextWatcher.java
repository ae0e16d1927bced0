/*
 * Runs a fresh city filter on every text change and brings up the result list in place of the
 * chosen-city grid.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final WeatherAddCity activity;

	SearchTextWatcher(WeatherAddCity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 根据输入的信息匹配市名,并显示
		activity.filterCities(s.toString());
		// 匹配到后，然后显示控件
		activity.cityList.setVisibility(View.VISIBLE);
		// The list replaces the grid even before any cities are queried, when filterCities leaves
		// the old results in place.
		activity.cityGrid.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
