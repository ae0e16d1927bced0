package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class InfoListRefreshListener implements SingleLayoutListView.OnRefreshListener{
	
	final InfoListFragment fragment;
	
	InfoListRefreshListener(InfoListFragment f){
		this.fragment=f;
	}

	@Override
	public void onRefresh() {
		// Both flags are set before requestList, which reads them to pick loadType 1; the banner
		// request then reuses that loadType.
		fragment.refreshing = true;
		fragment.loadingMore = false;
		fragment.requestList();
		fragment.requestBanner();
	}
}
