/*
 * Sends message 0 with the tapped position in arg1 to the static WeatherHomeFragment.handler, then
 * finishes the add-city activity.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.servicelife.weather.fragment.WeatherHomeFragment;

/**
 * A chosen city tapped in the grid: the weather pages turn to it and this screen closes.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	final WeatherAddCity activity;

	GridItemClickListener(WeatherAddCity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the index is sent, so the receiver must read the same city order the grid shows.
		WeatherHomeFragment.handler.sendMessage(WeatherHomeFragment.handler.obtainMessage(0, position, 0));
		activity.finish();
	}
}
