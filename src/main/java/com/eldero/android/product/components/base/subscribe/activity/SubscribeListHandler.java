/*
 * Receives SubscribeModel messages for the subscribe screen and refreshes it, hiding the progress
 * bar first for every message. A category reply reloads both lists and marks the data as loaded,
 * and an info reply reloads only the items. Any other message shows the content view or the
 * no-data view, depending on whether categories exist.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class SubscribeListHandler extends Handler{
    final SubscribeListActivity activity;
    SubscribeListHandler(SubscribeListActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg){
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == SubscribeModel.MSG_CLASSIFY_LOADED) {
            activity.loadClassifies();
            activity.loadSubscribeInfos();
            // This is set after loadClassifies, so only later loads can switch to the no-data view
            // when the category list is empty.
            activity.dataLoaded = true;
        }
        else if(msg.what == SubscribeModel.MSG_INFO_LOADED){
            activity.loadSubscribeInfos();
        }
        else {
            if (activity.classifyList != null && activity.classifyList.size() > 0) {
                
                activity.noDataLayout.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);                
            } else {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);    
              
            }            
        }         
    }
}
