/*
 * On load-more, advances the page counter and sets pageIndex to 1, so MineMessageHandler appends
 * the new rows, then requests that page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MineMessageLoadMoreListener implements SingleLayoutListView.OnLoadListener {
	final MineMessageActivity activity;

	MineMessageLoadMoreListener(MineMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page.addPage();
		activity.pageIndex = 1;
		activity.dataLoader.getMessageList(activity.userUuid, activity.userType, activity.page.getCurrentPage());
	}
}
