/*
 * Applies SubscribeModel replies to the my-subscriptions screen. A subscriptions reply ends the
 * refresh animation, shows the list and reloads it together with the empty view. A message whose
 * what is 500 does the same without reloading. An operation reply closes the dialog and calls
 * onResume.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class SubscribeMyListHandler extends Handler{
 final SubscribeMyListActivity activity; 
 SubscribeMyListHandler(SubscribeMyListActivity activity){
     this.activity = activity;
 }
 @Override
 public void handleMessage(Message msg){
     if(msg.what==SubscribeModel.MSG_SUBSCRIBES_LOADED){
         activity.listView.onRefreshComplete();
         activity.progressBar.setVisibility(View.GONE);
         activity.listView.setVisibility(View.VISIBLE);
         activity.loadSubscribes();
         activity.updateEmptyView();
     }
     else if(msg.what==500){
         activity.listView.onRefreshComplete();
         activity.progressBar.setVisibility(View.GONE);
         activity.listView.setVisibility(View.VISIBLE);
         activity.updateEmptyView();
     }
     else if(msg.what==SubscribeModel.MSG_OPERATION_DONE){
         activity.dialog.dismiss();
         // onResume reloads only while needRefresh is true, so this call has an effect only if
         // that flag has been set.
         activity.onResume();
     }
 }
}
