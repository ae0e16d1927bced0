/*
 * Applies the results of letter list loads to MineLetterActivity, choosing by msg.what. 666
 * carries a page of ProjectItem rows, 500 ends loading without data, and 777 reports that no more
 * rows exist. Every case ends both the list's refresh and its load-more indicators, so neither
 * gesture stays stuck.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.shandong.minetab.data.ProjectItem;

import java.util.ArrayList;

class MineLetterHandler extends Handler {

	final MineLetterActivity activity;

	MineLetterHandler(MineLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 666:
			// pageIndex 0 marks a first-page refresh, so the old rows are dropped; load-more sets
			// it to 1, so the new rows are appended.
			if (activity.pageIndex == 0) {
				activity.items.clear();
			}
			activity.newItems = (ArrayList<ProjectItem>) msg.obj;
			// A null payload counts as an empty page, so addAll below never gets null.
			if (activity.newItems == null) {
				activity.newItems = new ArrayList<ProjectItem>();
			}
			activity.items.addAll(activity.newItems);
			// The wheel keeps spinning only while no rows exist at all, e.g. a refresh that
			// returns 0 rows.
			if (activity.items.size() > 0) {
				activity.progressWheel.stopSpinning();
				activity.progressWheel.setVisibility(View.GONE);
			} else {
				activity.progressWheel.spin();
				activity.progressWheel.setVisibility(View.VISIBLE);
			}
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
			break;
		case 500:
			activity.progressWheel.stopSpinning();
			activity.progressWheel.setVisibility(View.GONE);
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
			break;
		case 777:
			// Picks the toast by row count: 0 rows means there is nothing at all, otherwise only
			// the end of the list was reached.
			if (activity.adapter.getCount() == 0) {
				ToastHelper.getInstance().show("暂无办件信息", BaseActivity.context);
			} else {
				ToastHelper.getInstance().show("没有更多办件信息", BaseActivity.context);
			}
			activity.listView.setEmptyView(activity.emptyView);
			activity.progressWheel.stopSpinning();
			activity.progressWheel.setVisibility(View.GONE);
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
			break;
		}
	}
}
