/*
 * Shows each search-result city in Android's built-in one-line row as the name, two spaces, then
 * its spelling.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.components.servicelife.weather.model.WeatherCityEntity;

import java.util.ArrayList;

/**
 * Search results on the add-city screen: the city's name and spelling.
 */
public class CityListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<WeatherCityEntity> cities;

	public CityListAdapter(Context context, ArrayList<WeatherCityEntity> cities) {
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
		// Ids are positions, so they do not stay with a city when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, and the cast below relies on that.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		WeatherCityEntity city = cities.get(position);
		((TextView) convertView).setText(city.getCityName() + "  " + city.getSpellName());
		return convertView;
	}
}
