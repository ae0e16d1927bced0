/*
 * Receives results from CardInfoModel, CardInfoParser and CardTagQueryThread on the thread that
 * created it, and applies them to the fragment. SUCCESS_WHAT ends the pending refresh or
 * load-more, marks the data as loaded and merges the page. Code 123 merges cached cards without
 * touching the loading state. Any other code, such as 500, counts as a failure.
 */
package com.eldero.android.product.components.base.cardInfoList.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.cardInfoList.model.CardInfoItem;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoModel;

import java.util.ArrayList;

class CardInfoHandler extends Handler {
    final CardInfoFragment fragment;

    CardInfoHandler(CardInfoFragment f) {
        fragment = f;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        //成功
        if(msg.what == CardInfoModel.SUCCESS_WHAT) {
            if(fragment.loadType == 1) {
                fragment.listView.onRefreshComplete();
            } else if(fragment.loadType == 2) {
                // Clears the failed state left behind by an earlier failed load-more.
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            }
            fragment.loaded = true;

            ArrayList<CardInfoItem> pageItems = (ArrayList<CardInfoItem>) msg.obj;
            fragment.updateList(pageItems);
        }
        //更新缓存数据
        else if(msg.what == 123) {
            // Cached cards leave loaded false, so an empty cache does not show the no-data layout.
            ArrayList<CardInfoItem> pageItems = (ArrayList<CardInfoItem>) msg.obj;
            fragment.updateList(pageItems);
        } else {
            if(fragment.loadType == 1) {
                fragment.listView.onRefreshComplete();
            } else if(fragment.loadType == 2) {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
                // Undoes the increment made by LoadMoreListener, so the counter matches the pages
                // actually loaded.
                fragment.page -= 1;
            }
            // On failure the list keeps its previous contents, and the no-data layout only
            // reflects whether anything is already shown.
            if(fragment.items.size()>0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
