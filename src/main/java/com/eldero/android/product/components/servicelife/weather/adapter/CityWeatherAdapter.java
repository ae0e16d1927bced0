/*
 * Lays out one WeatherInfo as a list. Position 0 is the current-conditions row with the add and
 * reload buttons; positions 1 and up are the days in order. Two view types stop recycling from
 * handing a day row to the header or the reverse. The adapter is the click listener for both
 * header buttons and tells them apart by view id.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.servicelife.weather.activity.WeatherAddCity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherInfo;

/**
 * A city's weather page: the conditions now (with the add-city and reload buttons), then one row
 * per coming day. Reload sends message 0 to the page's handler.
 */
public class CityWeatherAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final WeatherInfo info;
	private final Handler handler;

	public CityWeatherAdapter(Context context, WeatherInfo info, Handler handler) {
		this.context = context;
		this.info = info;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// One header row plus one per day, so 5 days give 6 rows; getDays must not return null.
		return 1 + info.getDays().size();
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the whole WeatherInfo; any other position returns the Day at position
		// - 1.
		return position == 0 ? info : info.getDays().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Matches getViewTypeCount: type 0 is the header and 1 a day, and both must stay below 2.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (position == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.weather_now_item, parent, false);
				// Listeners are set only when the row is inflated; a recycled header already has
				// them.
				convertView.findViewById(R.id.weather_add_btn).setOnClickListener(this);
				convertView.findViewById(R.id.weather_reload_btn).setOnClickListener(this);
			}
			// The texts are refilled on every call, so a recycled header shows this info.
			text(convertView, R.id.weather_now_temp, info.getTemp() + "℃");
			text(convertView, R.id.weather_now_desc, info.getWeather());
			text(convertView, R.id.weather_now_wind, info.getWind() + "  湿度" + info.getHumidity());
			text(convertView, R.id.weather_now_time, info.getUpdatetime() + "发布");
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.weather_day_item, parent, false);
			}
			// Position 1 is the first day, at index 0.
			WeatherInfo.Day day = info.getDays().get(position - 1);
			text(convertView, R.id.weather_day_date, day.getDate() + " " + day.getWeek());
			text(convertView, R.id.weather_day_desc, day.getWeather());
			text(convertView, R.id.weather_day_temp, day.getMintemp() + "~" + day.getMaxtemp() + "℃");
		}
		return convertView;
	}

	private static void text(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.weather_add_btn) {
			context.startActivity(new Intent(context, WeatherAddCity.class));
		} else {
			// Any other view, which here is the reload button, sends message 0.
			handler.sendEmptyMessage(0);
		}
	}
}
