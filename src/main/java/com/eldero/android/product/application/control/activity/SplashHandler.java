/*
 * Receives messages for SplashActivity, whose handler CityDataManager holds. Code 888 records in
 * preferences that the city table exists and clears the city-change flag, code 500 shows a
 * save-failure toast, and other codes are ignored.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.view.ToastHelper;

class SplashHandler extends Handler {
 final SplashActivity activity;

SplashHandler(SplashActivity activity) {
 super();
 this.activity = activity;
}

@Override
public void handleMessage(Message msg) {
	if (msg.what == 888) {
		activity.preferenceUtils.put(activity,"iscitytable", true);
		activity.preferenceUtils.put(activity,"citychange", false);
    }else if(msg.what == 500){
    	ToastHelper.getInstance().show("存储城市列表失败", activity);
    }
}
}
