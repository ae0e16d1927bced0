package com.eldero.android.product.components.shandong.minetab.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MineLetterRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final MineLetterActivity activity;

    MineLetterRefreshListener(MineLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page.setPageStart();
        activity.pageIndex = 0;
        // Unlike the other refresh listeners, the user's uuid and type are read from userEntity on
        // each refresh rather than from fields.
        activity.dataLoader.getTaskList(activity.userEntity.getUuid(),
            activity.userEntity.getType(), activity.page.getCurrentPage());
    }
}
