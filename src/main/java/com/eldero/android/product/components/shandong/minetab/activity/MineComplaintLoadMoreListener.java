/*
 * On load-more, advances the shared page counter, marks the request as an append for the handler,
 * then asks the data loader for the complaint list at the new page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MineComplaintLoadMoreListener implements SingleLayoutListView.OnLoadListener {
    final MineComplaintActivity activity;

    MineComplaintLoadMoreListener(MineComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.page.addPage();
        // Must be set before the request so that the returned page is appended instead of
        // replacing the list.
        activity.pageIndex = 1;
        activity.dataLoader.getComplaintList(activity.userName, activity.userType, activity.page.getCurrentPage());
    }
}
