/*
 * Resets the fragment to refresh mode and page 1, then requests the first network page, which
 * replaces the list when it arrives.
 */
package com.eldero.android.product.components.base.cardInfoList.controller;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * 刷新事件
 */
class RefreshListener implements SingleLayoutListView.OnRefreshListener {
    final CardInfoFragment fragment;

    RefreshListener(CardInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.loadType = 1;
        fragment.page = 1;
        fragment.loadNetworkData();
    }
}
