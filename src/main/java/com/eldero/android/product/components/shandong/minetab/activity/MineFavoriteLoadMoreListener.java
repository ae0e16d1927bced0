/*
 * On load-more, advances the shared page counter, marks the request as an append, then asks the
 * data loader for the favorites list at the new page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MineFavoriteLoadMoreListener implements SingleLayoutListView.OnLoadListener {
    final MineFavoriteActivity activity;

    MineFavoriteLoadMoreListener(MineFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.page.addPage();
        // Set before the request so that the handler appends the returned page.
        activity.pageIndex = 1;
        activity.dataLoader.getCollectList(activity.userName, activity.userType, activity.page.getCurrentPage());
    }
}
