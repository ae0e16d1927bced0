/*
 * Closes the complaint list screen when the bound view is clicked, by calling finish on the stored
 * activity.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;

class MineComplaintBackClickListener implements View.OnClickListener {
    final MineComplaintActivity activity;

    MineComplaintBackClickListener(MineComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
