/*
 * On every touch of the drag layout, recomputes the positions and collapses the header once the
 * pager has reached collapseLimit, also disabling touch mode.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.view.MotionEvent;
import android.view.View;

class VipContentTouchListener implements View.OnTouchListener {
    final VipContentActivity activity;

    VipContentTouchListener(VipContentActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.updateLocation();
        if(activity.topPosition<=activity.collapseLimit){
            activity.dragLayout.closeTopView(true);
            activity.dragLayout.setTouchMode(false);
            activity.expanded = false;
        }
        // Returning false leaves the touch for the layout to handle as well.
        return false;
    }
}
