/*
 * Sets hasMore and the static pageIndex on ReportMyListActivity, then asks reportManager for 10
 * reports. ReportListHandler appends the answer because hasMore is set.
 */
package com.eldero.android.product.components.interaction.report.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * Asks for the page after the order id of the last loaded report; an empty list has no cursor,
 * so the gesture just ends.
 */
class LoadMoreListener implements SingleLayoutListView.OnLoadListener {
	final ReportMyListActivity activity;

	LoadMoreListener(ReportMyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.reportList.size() == 0) {
			activity.reportListView.onLoadMoreComplete();
			return;
		}
		// Set before the request, because ReportListHandler appends only while hasMore is true.
		activity.hasMore = true;
		// The order id must be numeric. For example, a last id of "120" asks for the 10 reports
		// after 120.
		ReportMyListActivity.pageIndex = Integer.parseInt(
				activity.reportList.get(activity.reportList.size() - 1).getOrderId());
		activity.reportManager.requestMyReports("10", ReportMyListActivity.pageIndex, activity.userId);
	}
}
