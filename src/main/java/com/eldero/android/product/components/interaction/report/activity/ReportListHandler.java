/*
 * Reads isLoading and hasMore, which RefreshListener and LoadMoreListener set before their
 * requests. It clears each flag once that answer is applied.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportListPresenter;

import java.util.ArrayList;

/**
 * Receives the user's report pages: a first page or refresh (isLoading) replaces the list, a
 * load-more (hasMore) appends to it; a failure only closes the gesture in progress.
 */
class ReportListHandler extends Handler {
	final ReportMyListActivity activity;

	ReportListHandler(ReportMyListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// The progress bar hides on every answer, success or failure.
		activity.progressBar.setVisibility(View.GONE);
		if (msg.what == ReportListPresenter.MSG_REPORTS) {
			activity.reportListView.setLoadFailed(false);
			// isLoading takes precedence over hasMore, and with neither set the reply is dropped.
			if (activity.isLoading) {
				activity.reportListView.onRefreshComplete();
				activity.reportList = (ArrayList<ReportEntity>) msg.obj;
				activity.noDataLayout.setVisibility(activity.reportList.size() > 0 ? View.GONE : View.VISIBLE);
				activity.bindAdapter();
				activity.isLoading = false;
			} else if (activity.hasMore) {
				activity.reportListView.onLoadMoreComplete();
				activity.newReportList = (ArrayList<ReportEntity>) msg.obj;
				activity.appendReports();
				activity.hasMore = false;
			}
		} else {
			activity.reportListView.setLoadFailed(true);
			if (activity.isLoading) {
				// The no-data view depends on the list already shown, so a failed refresh keeps an
				// existing list visible.
				activity.noDataLayout.setVisibility(activity.reportList.size() > 0 ? View.GONE : View.VISIBLE);
				activity.reportListView.onRefreshComplete();
				activity.isLoading = false;
			}
			// Checked separately from isLoading, so both gestures are closed if both were open.
			if (activity.hasMore) {
				activity.reportListView.onLoadMoreComplete();
				activity.hasMore = false;
			}
		}
	}
}
