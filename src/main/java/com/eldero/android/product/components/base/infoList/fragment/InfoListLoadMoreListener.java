/*
 * Switches the fragment into load-more mode before calling requestList, which reads both flags to
 * send loadType 2 with a cursor taken from the last loaded item.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class InfoListLoadMoreListener implements SingleLayoutListView.OnLoadListener{
	
	final InfoListFragment fragment;
	
	InfoListLoadMoreListener(InfoListFragment f){
		fragment=f;
	}
	
	@Override
	public void onLoadMore() {
		fragment.loadingMore = true;
		fragment.refreshing = false;
		fragment.requestList();
	}
}
