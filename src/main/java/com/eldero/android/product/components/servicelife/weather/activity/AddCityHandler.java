/*
 * Receives messages from the city model and from the city click listener, and writes the results
 * straight into the activity's fields. A load-complete message starts a city query, and the query
 * result replaces the searchable city list. Message 1 rebuilds the chosen-city grid and tells the
 * weather home screen to reload its cities.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.servicelife.weather.fragment.WeatherHomeFragment;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityModel;

import java.util.ArrayList;

class AddCityHandler extends Handler {

	final WeatherAddCity activity;

	AddCityHandler(WeatherAddCity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 读取城市数据完成
		if (msg.what == WeatherCityModel.MSG_CITIES_LOADED) {
			activity.cityModel.queryCities();
		}
		// 查询城市完成，将城市列表数据给对应的变量
		else if (msg.what == WeatherCityModel.MSG_CITIES_QUERIED) {
			activity.allCities = (ArrayList<WeatherCityEntity>) msg.obj;
		}
		// 刷新已经保存的城市列表
		else if (msg.what == 1) {
			activity.refreshGrid();
			activity.cityList.setVisibility(View.GONE);
			activity.cityGrid.setVisibility(View.VISIBLE);
			// 更换了城市，然后刷新天气
			WeatherHomeFragment.handler.sendEmptyMessage(1);
		}
	}
}
