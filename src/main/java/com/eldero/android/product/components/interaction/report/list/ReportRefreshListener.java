/*
 * Handles pull-to-refresh by asking for page 0 again as a refresh, but only when the list is
 * scrolled to its top.
 */
package com.eldero.android.product.components.interaction.report.list;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class ReportRefreshListener implements SingleLayoutListView.OnRefreshListener {

    final ReportListFragment fragment;

    ReportRefreshListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ReportListFragment.pageIndex = 0;
        fragment.isRefreshing = true;
        // When the list is scrolled away from the top, the gesture closes at once with no request,
        // though pageIndex is still reset to 0.
        if (fragment.infoList.getFirstVisiblePosition() == 0) {
            fragment.presenter.requestReportList("10", ReportListFragment.pageIndex, "");
        } else {
            fragment.isRefreshing = false;
            fragment.infoList.onRefreshComplete();
        }

    }
}
