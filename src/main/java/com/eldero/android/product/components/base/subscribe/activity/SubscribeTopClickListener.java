/*
 * Toggles the pin of the selected subscription from the operation dialog, then reloads the list
 * from the model.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;

class SubscribeTopClickListener implements View.OnClickListener{
 final SubscribeMyListActivity activity;
 SubscribeTopClickListener(SubscribeMyListActivity activity){
     this.activity = activity;
 }
 @Override
 public void onClick(View v) {
     int order;
     activity.dialog.dismiss();
     // A pinned entry is set to order 0. An unpinned one goes one past the highest order; for
     // example, a highest order of 3 gives 4.
     if(activity.selectedEntity.getTopid()!=0){
         order = 0;
         activity.subscribeModel.setTopOrder(activity.selectedEntity.getResourceId(), order);
     }else{
         order = activity.subscribeModel.getMaxTopOrder()+1;
         activity.subscribeModel.setTopOrder(activity.selectedEntity.getResourceId(), order);
     }
     activity.loadSubscribes();
 }
}
