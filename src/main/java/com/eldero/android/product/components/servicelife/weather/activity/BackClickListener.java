package com.eldero.android.product.components.servicelife.weather.activity;

import android.view.View;

import com.eldero.android.platform.utils.ActivityExitHelper;

class BackClickListener implements View.OnClickListener {
	
	final WeatherAddCity activity;
	
	BackClickListener(WeatherAddCity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The exit helper runs before finish(), while the activity is still running.
		new ActivityExitHelper().exit(activity);
	    activity.finish();
	}

}
