/*
 * Binds the chosen cities to weather_grid_item rows, each showing the city name and a temperature
 * range.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;

import java.util.ArrayList;

/**
 * The chosen cities on the add-city screen, each with its last loaded temperatures.
 */
public class CityGridAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The caller's list itself; its order is the grid order, which the item click passes on as a
	 * position.
	 */
	private final ArrayList<WeatherCityChooseEntity> cities;

	public CityGridAdapter(Context context, ArrayList<WeatherCityChooseEntity> cities, Handler handler) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.weather_grid_item, parent, false);
		}
		WeatherCityChooseEntity city = cities.get(position);
		((TextView) convertView.findViewById(R.id.weather_grid_name)).setText(city.getCityName());
		((TextView) convertView.findViewById(R.id.weather_grid_temp)).setText(
				"".equals(city.getMintemp()) ? "" : city.getMintemp() + "~" + city.getMaxtemp() + "℃");
		return convertView;
	}
}
