/*
 * Applies presenter replies to ReportListFragment state on the handler's thread, choosing by
 * msg.what: a report page, the sort list, or any other value as a failure. For report pages, the
 * fragment's isRefreshing and isLoadingMore flags decide whether the list is replaced or extended,
 * and the flag used is cleared afterwards.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportListPresenter;
import com.eldero.android.product.components.interaction.report.model.ReportSortEntity;

import java.util.ArrayList;

class ReportListHandler extends Handler {

    final ReportListFragment fragment;

    ReportListHandler(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ReportListPresenter.MSG_REPORTS) {
            fragment.infoList.setLoadFailed(false);
            fragment.progressBar.setVisibility(View.GONE);
            // A refresh reply replaces reportList; the no-data panel shows when that reply is null
            // or empty.
            if (fragment.isRefreshing) {
                fragment.infoList.onRefreshComplete();
                fragment.reportList = (ArrayList<ReportEntity>) msg.obj;
                if (null != fragment.reportList&&fragment.reportList.size() > 0) {
                    fragment.noDataLayout.setVisibility(View.GONE);
                } else {
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                }
                // setupAdapter and appendItems use getActivity(), so they run only while the
                // fragment is attached; the received list is stored either way.
                if (null != fragment.getActivity()) {
                    fragment.setupAdapter();
                }
                fragment.isRefreshing = false;
            } else if (fragment.isLoadingMore) {
                fragment.infoList.onLoadMoreComplete();
                fragment.moreList = (ArrayList<ReportEntity>) msg.obj;
                if (null != fragment.getActivity()) {
                    fragment.appendItems();
                }
                fragment.isLoadingMore = false;
            } else {
                // With neither flag set, the reply still replaces the list, but no gesture is
                // ended.
                fragment.reportList = (ArrayList<ReportEntity>) msg.obj;
                fragment.noDataLayout.setVisibility(fragment.reportList.size() > 0 ? View.GONE : View.VISIBLE);
                if (null != fragment.getActivity()) {
                    fragment.setupAdapter();
                }
            }
        } else if (msg.what == ReportListPresenter.MSG_SORTS) {
            // Sorts are only stored here; the send button passes them to the next screen.
            fragment.sortList = (ArrayList<ReportSortEntity>) msg.obj;
        } else {
            // On failure the gesture in progress is closed and its flag cleared, so the next
            // success is handled as the kind of request that made it.
            fragment.infoList.setLoadFailed(true);
            if (fragment.isRefreshing) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                fragment.infoList.onRefreshComplete();
                fragment.isRefreshing = false;
            }
            if (fragment.isLoadingMore) {
                fragment.infoList.onLoadMoreComplete();
                fragment.isLoadingMore = false;
            }
        }

        super.handleMessage(msg);
    }
}
