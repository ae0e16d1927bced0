/*
 * On pull-to-refresh, resets the page counter to its start and sets pageIndex to 0, so
 * MineMessageHandler clears the old rows before adding, then requests that first page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MineMessageRefreshListener implements SingleLayoutListView.OnRefreshListener {
	final MineMessageActivity activity;

	MineMessageRefreshListener(MineMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Refresh data.
		activity.page.setPageStart();
		activity.pageIndex = 0;
		activity.dataLoader.getMessageList(activity.userUuid, activity.userType, activity.page.getCurrentPage());
	}
}
