/*
 * Switches the city list to the tapped group and moves the group highlight to it.
 */
package com.eldero.android.product.components.shandong.citychange;

import android.view.View;
import android.widget.AdapterView;

class CityGroupClickListener implements AdapterView.OnItemClickListener {

    final JnCityChangeActivity activity;

    CityGroupClickListener(JnCityChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.groupId = activity.groups.get(position).getGroupId();
        activity.loadCities();
        activity.groupAdapter.setSelectedId(activity.groupId);
        // Needed because loadCities put a new list into activity.cities while the adapter still
        // held the old one.
        activity.cityAdapter.setCities(activity.cities);
    }
}
