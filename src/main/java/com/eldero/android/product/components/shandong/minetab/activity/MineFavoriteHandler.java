/*
 * Applies the results of loading the user's favorites list on the handler's thread. Code 666
 * carries a page of CollectItem objects, which replace the list when pageIndex is 0 (refresh) and
 * are appended when it is 1 (load more). Code 777 means there is no further data. Code 500 ends
 * the loading indicators and, here, also attaches the empty view. Each handled code ends both the
 * refresh and the load-more state.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.shandong.minetab.data.CollectItem;

import java.util.ArrayList;

class MineFavoriteHandler extends Handler {
    final MineFavoriteActivity activity;

    MineFavoriteHandler(MineFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 500:
                // Attaching the empty view here lets an empty list show it after a 500 message,
                // without waiting for a 777.
                activity.listView.setEmptyView(activity.emptyView);
                activity.progressWheel.stopSpinning();
                activity.progressWheel.setVisibility(View.GONE);
                activity.listView.onRefreshComplete();
                activity.listView.onLoadMoreComplete();
                break;
            case 666:
                // a refresh replaces the list, loading more appends to it
                if (activity.pageIndex == 0) {
                    activity.items.clear();
                }
                // msg.obj must be an ArrayList of CollectItem or null. Null becomes an empty page
                // so that addAll does not throw.
                activity.newItems = (ArrayList<CollectItem>) msg.obj;
                if (activity.newItems == null) {
                    activity.newItems = new ArrayList<CollectItem>();
                }
                activity.items.addAll(activity.newItems);
                // An empty list after a 666 result keeps the wheel spinning and visible instead of
                // revealing the empty view.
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
            case 777:
                // A zero adapter count means no favorites at all; otherwise earlier pages exist
                // and only more are missing.
                if (activity.adapter.getCount() == 0) {
                    ToastHelper.getInstance().show("暂无收藏信息", BaseActivity.context);
                } else {
                    ToastHelper.getInstance().show("没有更多收藏信息", BaseActivity.context);
                }
                activity.listView.setEmptyView(activity.emptyView);
                activity.progressWheel.stopSpinning();
                activity.progressWheel.setVisibility(View.GONE);
                activity.listView.onRefreshComplete();
                activity.listView.onLoadMoreComplete();
                break;
            default:
                break;
        }
    }
}
