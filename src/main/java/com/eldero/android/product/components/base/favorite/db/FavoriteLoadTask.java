/*
 * Reads all favorite rows on a worker thread and posts them as message 123 to the handler that
 * FavoriteDb holds.
 */
package com.eldero.android.product.components.base.favorite.db;

import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

class FavoriteLoadTask extends Thread {

	final FavoriteDb favoriteDb;

	FavoriteLoadTask(FavoriteDb favoriteDb) {
		this.favoriteDb = favoriteDb;
	}

	@Override
	public void run() {
		// The list starts empty, so a failed or empty query still sends an empty list and the
		// screen shows its empty state.
		ArrayList<InfoListEntity> favoriteList = new ArrayList<InfoListEntity>();
		try {
			List<InfoListEntity> results = favoriteDb.database
					.findAll(Selector.from(
							InfoListEntity.class)
							.where("mack", "=", "f").orderBy("collectiontime", true));
			if (results != null && results.size() > 0) {
				favoriteList = (ArrayList<InfoListEntity>) results;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 123;
		msg.obj = favoriteList;
		favoriteDb.handler.sendMessage(msg);
	}
}
