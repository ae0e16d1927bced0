/*
 * On load-more, advances the page counter and sets pageIndex to 1, so MineLetterHandler appends
 * the new rows instead of replacing them, then requests that page for the current user.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MineLetterLoadMoreListener implements SingleLayoutListView.OnLoadListener {
	final MineLetterActivity activity;

	MineLetterLoadMoreListener(MineLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page.addPage();
		activity.pageIndex = 1;
		activity.dataLoader.getTaskList(activity.userEntity.getUuid(), activity.userEntity.getType(), activity.page.getCurrentPage());
	}
}
