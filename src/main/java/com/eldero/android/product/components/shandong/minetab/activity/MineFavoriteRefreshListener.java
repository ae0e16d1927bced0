/*
 * On pull-to-refresh, resets the page counter to its start and requests the favorites list for
 * that first page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MineFavoriteRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final MineFavoriteActivity activity;

    MineFavoriteRefreshListener(MineFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page.setPageStart();
        // pageIndex 0 makes the handler clear the current items before adding the returned page.
        activity.pageIndex = 0;
        activity.dataLoader.getCollectList(activity.userName, activity.userType, activity.page.getCurrentPage());
    }
}
