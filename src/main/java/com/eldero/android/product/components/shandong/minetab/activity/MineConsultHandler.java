/*
 * Applies the results of loading the user's consultation list on the handler's thread. Code 666
 * carries a page of ConsultItem objects, which replace the list when pageIndex is 0 (refresh) and
 * are appended when it is 1 (load more). Code 777 means there is no further data, and 500 only
 * ends the loading indicators. Each handled code ends both the refresh and the load-more state, so
 * the list can be pulled again.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.shandong.minetab.data.ConsultItem;

import java.util.ArrayList;

class MineConsultHandler extends Handler {
    final MineConsultActivity activity;

    MineConsultHandler(MineConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Leaves the items and the adapter untouched; only the spinner and the pull states are
            // reset.
            case 500:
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
                // msg.obj must be an ArrayList of ConsultItem or null. Null becomes an empty page
                // so that addAll does not throw.
                activity.newItems = (ArrayList<ConsultItem>) msg.obj;
                if (activity.newItems == null) {
                    activity.newItems = new ArrayList<ConsultItem>();
                }
                activity.items.addAll(activity.newItems);
                // An empty list after a result keeps the wheel spinning and visible. Only code 777
                // attaches the empty view.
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
                // A zero adapter count means nothing was ever loaded (no consultations); otherwise
                // earlier pages exist and only more are missing.
                if (activity.adapter.getCount() == 0) {
                    ToastHelper.getInstance().show("暂无咨询信息", BaseActivity.context);
                } else {
                    ToastHelper.getInstance().show("没有更多咨询信息", BaseActivity.context);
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
