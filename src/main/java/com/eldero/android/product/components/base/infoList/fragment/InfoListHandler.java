/*
 * Applies InfoListModel results to the fragment by message code. MSG_BANNER and 456 show a banner
 * list when it is non-empty. MSG_LIST marks the fragment loaded, ends the refresh or load-more
 * indicator and shows the list. 123 shows a list without touching the indicators or the loaded
 * flag, and any other code is handled as a failed request.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;

class InfoListHandler extends Handler{
	
	final InfoListFragment fragment;
	
	InfoListHandler(InfoListFragment f){
		fragment = f;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == InfoListModel.MSG_BANNER){
			ArrayList<InfoListEntity> entities = (ArrayList<InfoListEntity>) msg.obj;
			if(entities != null && entities.size() > 0){
				fragment.showBanner(entities);
			}
		}else if(msg.what == InfoListModel.MSG_LIST){
			fragment.loaded = true;
			if (fragment.loadingMore) {
				fragment.listView.setLoadFailed(false);
				fragment.listView.onLoadMoreComplete();
			} else {
				fragment.listView.onRefreshComplete();
			}
			ArrayList<InfoListEntity> entities = (ArrayList<InfoListEntity>) msg.obj;
			fragment.showList(entities);
		}else if(msg.what == 123){
			ArrayList<InfoListEntity> entities = (ArrayList<InfoListEntity>) msg.obj;
			fragment.showList(entities);
		}else if(msg.what == 456){
			ArrayList<InfoListEntity> entities = (ArrayList<InfoListEntity>) msg.obj;
			if(entities != null && entities.size() > 0){
				fragment.showBanner(entities);
			}
		}else{
			// A failed load-more is flagged on the list view, and either indicator is stopped.
			// Once a request has been made, the no-data layout appears only when both the list and
			// the banners are empty.
			if (fragment.loadingMore) {
				fragment.listView.setLoadFailed(true);
				fragment.listView.onLoadMoreComplete();
			} else {
				fragment.listView.onRefreshComplete();
			}
			if(fragment.requested){
				if(fragment.items.size() <= 0 && fragment.bannerItems.size() <= 0){
					fragment.noDataLayout.setVisibility(View.VISIBLE);
				}else{
					fragment.noDataLayout.setVisibility(View.GONE);
				}
			}
		}
		super.handleMessage(msg);
	}
}
