/*
 * Pull-to-refresh resets page to its start and sets loadType 0, so ListHandler replaces the
 * current rows with the response.
 */
package com.eldero.android.product.components.shandong.ggtab;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
    final GgListFragment fragment;

    RefreshListener(GgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadType = 0;
        fragment.page.setPageStart();
        fragment.request.requestList(fragment.page.getCurrentPage(), fragment.webId);
    }
}
