/*
 * Receives the favorites list that a background load posts and hands it to the activity, which
 * swaps in the new list and redraws.
 */
package com.eldero.android.product.components.base.favorite.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

class FavoriteHandler extends Handler {
	final FavoriteListActivity activity;

	FavoriteHandler(FavoriteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 123 matches the code FavoriteLoadTask sends.
		if (msg.what == 123){
			activity.entities = (ArrayList<InfoListEntity>) msg.obj;
			activity.refreshList();
		}
		super.handleMessage(msg);
	}
}
