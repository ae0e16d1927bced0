/*
 * Requests the next page of reports when the list reaches its end, passing the last loaded item's
 * order id as the page index.
 */
package com.eldero.android.product.components.interaction.report.list;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class ReportLoadMoreListener implements SingleLayoutListView.OnLoadListener {
    final ReportListFragment fragment;

    ReportLoadMoreListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded, no request is sent; otherwise an order id of "57" becomes pageIndex
        // 57.
        if (fragment.reportList.size() != 0) {
            fragment.isLoadingMore = true;
            // The next page starts after the order id of the last loaded item
            ReportListFragment.pageIndex = Integer.parseInt(fragment.reportList.get(
                    fragment.reportList.size() - 1).getOrderId());
            fragment.presenter.requestReportList(
                    "10", ReportListFragment.pageIndex, "");
        }

    }
}
