/*
 * Closes the complaint screen when the bound view is clicked, by calling finish on the activity
 * given at construction.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;

class ComplaintFinishClickListener implements android.view.View.OnClickListener {
    final ComplaintActivity activity;

    ComplaintFinishClickListener(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
