package com.eldero.android.product.components.servicelife.weather.activity;

import android.view.View;

class CancelSearchClickListener implements View.OnClickListener {
	
	final WeatherAddCity city;
	
	CancelSearchClickListener(WeatherAddCity city) {
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		// 点击搜索右侧X
		city.cityList.setVisibility(View.GONE);
		// Only swaps visibility. The search text and the last results stay unchanged.
		city.cityGrid.setVisibility(View.VISIBLE);
	}

}
