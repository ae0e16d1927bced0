/*
 * Opens the detail screen for a tapped favorite and remembers which entry it was, for use when the
 * result comes back.
 */
package com.eldero.android.product.components.base.favorite.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.ActivityRouter;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteListActivity activity;

	FavoriteItemClickListener(FavoriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表第一项为头部视图
		activity.clickedIndex = position - 1;
		// onActivityResult later removes entities[clickedIndex]; for example, list position 1
		// becomes entry 0.
		Intent intent = ActivityRouter.buildIntent(activity,
				activity.entities.get(activity.clickedIndex), "", "");
		// When the router returns no intent, the tap does nothing.
		if (intent != null) {
			activity.startActivityForResult(intent, 3);
		}
	}
}
