/*
 * Switches the fragment into load-more mode, advances its page counter and requests the next
 * network page. The handler rolls the page back if the request fails.
 */
package com.eldero.android.product.components.base.cardInfoList.controller;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * 加载事件
 */
class LoadMoreListener implements SingleLayoutListView.OnLoadListener {
    final CardInfoFragment fragment;

    LoadMoreListener(CardInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        fragment.loadType = 2;
        fragment.page += 1;
        fragment.loadNetworkData();
    }
}
