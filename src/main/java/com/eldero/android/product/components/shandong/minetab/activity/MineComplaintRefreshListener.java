/*
 * On pull-to-refresh, resets the page counter to its start and requests the complaint list for
 * that first page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MineComplaintRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final MineComplaintActivity activity;

    MineComplaintRefreshListener(MineComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page.setPageStart();
        // pageIndex 0 makes the handler clear the current items before adding the returned page.
        activity.pageIndex = 0;
        activity.dataLoader.getComplaintList(activity.userName, activity.userType, activity.page.getCurrentPage());
    }
}
