/*
 * Saves the tapped city as the user's choice and closes the screen with it as the result.
 */
package com.eldero.android.product.components.shandong.citychange;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.api.AppConfig;

class CitySelectListener implements AdapterView.OnItemClickListener {

    final JnCityChangeActivity activity;

    CitySelectListener(JnCityChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // "groupid" gets the city's parentCode, which loadData reads so the next visit opens on
        // this city's group.
        PreferenceUtils.put(activity, "city_user", activity.cities.get(position).getCityName());
        PreferenceUtils.put(activity, "webid", activity.cities.get(position).getWebId());
        PreferenceUtils.put(activity, "areacode", activity.cities.get(position).getAreaCode());
        PreferenceUtils.put(activity, "groupid", activity.cities.get(position).getParentCode());

        // Also written to AppConfig's static fields, which hold them for the rest of the process.
        AppConfig.webId = activity.cities.get(position).getWebId();
        AppConfig.areaCode = activity.cities.get(position).getAreaCode();

        Intent it = activity.getIntent();
        it.putExtra("cityname", activity.cities.get(position).getCityName());
        // Reuses the intent that started this activity to carry the city name back under result
        // code 33.
        activity.setResult(33, it);
        activity.finish();
    }
}
