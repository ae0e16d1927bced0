/*
 * Restarts the user's report list at pageIndex 0 with page size "10". Setting isLoading makes
 * ReportListHandler replace the list with the reply.
 */
package com.eldero.android.product.components.interaction.report.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
	final ReportMyListActivity activity;

	RefreshListener(ReportMyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		ReportMyListActivity.pageIndex = 0;
		activity.isLoading = true;
		activity.reportManager.requestMyReports("10", ReportMyListActivity.pageIndex, activity.userId);
	}
}
