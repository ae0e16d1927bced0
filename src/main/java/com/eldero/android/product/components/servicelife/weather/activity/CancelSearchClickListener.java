/*
 * Closes the search results by hiding the filtered city list and showing the chosen-city grid
 * again, without clearing the typed text.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.view.View;

class CancelSearchClickListener implements View.OnClickListener {
	
	final WeatherAddCity activity;
	
	CancelSearchClickListener(WeatherAddCity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击搜索右侧X
		activity.cityList.setVisibility(View.GONE);
		activity.cityGrid.setVisibility(View.VISIBLE);
	}

}
