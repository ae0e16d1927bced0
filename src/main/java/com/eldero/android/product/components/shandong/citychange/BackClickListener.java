/*
 * Closes the city-change screen when the top back bar is tapped; JnCityChangeActivity attaches it
 * in loadData.
 */
package com.eldero.android.product.components.shandong.citychange;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final JnCityChangeActivity activity;

    BackClickListener(JnCityChangeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
