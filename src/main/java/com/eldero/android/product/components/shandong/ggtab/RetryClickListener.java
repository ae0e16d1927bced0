package com.eldero.android.product.components.shandong.ggtab;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final GgListFragment fragment;

    RetryClickListener(GgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The empty image and the list are hidden while the spinner shows during the reload.
        fragment.emptyView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.GONE);
        fragment.progressWheel.setVisibility(View.VISIBLE);
        fragment.progressWheel.spin();
        fragment.loadType = 0;
        fragment.page.setPageStart();
        fragment.request.requestList(fragment.page.getCurrentPage(), fragment.webId);
    }
}
