/*
 * Moves page forward and requests it with loadType 1, so ListHandler appends the result and steps
 * page back if it fails or comes back empty.
 */
package com.eldero.android.product.components.shandong.ggtab;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadListener {
    final GgListFragment fragment;

    LoadMoreListener(GgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadType = 1;
        fragment.page.addPage();
        fragment.request.requestList(fragment.page.getCurrentPage(), fragment.webId);
    }
}
