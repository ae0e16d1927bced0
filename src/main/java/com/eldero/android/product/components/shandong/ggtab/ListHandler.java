/*
 * Receives the outcome of each list request on the thread it was created on and updates
 * GgListFragment. Message 666 carries a list of GgTabBean to show, 777 means no rows came back,
 * and 500 means a network, server or parse failure. Each of the three cases ends the list's
 * refresh and load-more states, so the widget accepts the next pull.
 */
package com.eldero.android.product.components.shandong.ggtab;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.platform.view.ToastHelper;

import java.util.ArrayList;

class ListHandler extends Handler {
    final GgListFragment fragment;

    ListHandler(GgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 500:
                // A load-more that brought nothing asks for the same page next time.
                if (fragment.loadType == 1) {
                    fragment.page.backPage();
                }
                // On failure the empty image becomes the list's empty view and the spinner stops.
                fragment.listView.setEmptyView(fragment.emptyView);
                fragment.progressWheel.stopSpinning();
                fragment.progressWheel.setVisibility(View.GONE);
                fragment.listView.onRefreshComplete();
                fragment.listView.onLoadMoreComplete();
                break;
            case 666:
                // A refresh (loadType 0) replaces the rows and a load-more appends to them; for
                // example, 20 rows shown plus 20 received gives 40.
                if(fragment.loadType == 0) {
                    fragment.items.clear();
                }

                fragment.items.addAll((ArrayList)message.obj);
                // If the combined list is still empty, the spinner keeps spinning and stays
                // visible.
                if(fragment.items.size() > 0) {
                    fragment.progressWheel.stopSpinning();
                    fragment.progressWheel.setVisibility(View.GONE);
                } else {
                    fragment.progressWheel.spin();
                    fragment.progressWheel.setVisibility(View.VISIBLE);
                }

                fragment.adapter.notifyDataSetChanged();
                fragment.listView.onRefreshComplete();
                fragment.listView.onLoadMoreComplete();
                break;
            case 777:
                // getCount() is the size of items, so 0 means nothing is listed and the user gets
                // the no-notices toast; otherwise the toast says there are no more notices.
                if(fragment.adapter.getCount() == 0) {
                    ToastHelper.getInstance().show("暂无公告信息", fragment.getActivity());
                } else {
                    ToastHelper.getInstance().show("没有更多公告信息", fragment.getActivity());
                }
                // A load-more that brought nothing asks for the same page next time.
                if (fragment.loadType == 1) {
                    fragment.page.backPage();
                }
                fragment.listView.setEmptyView(fragment.emptyView);
                fragment.progressWheel.stopSpinning();
                fragment.progressWheel.setVisibility(View.GONE);
                fragment.listView.onRefreshComplete();
                fragment.listView.onLoadMoreComplete();
                break;
            default:
                break;
        }

    }
}
