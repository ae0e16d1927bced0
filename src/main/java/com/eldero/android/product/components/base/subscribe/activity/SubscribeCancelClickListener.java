/*
 * Runs the cancel action from the operation dialog of the my-subscriptions screen. It stops
 * outside taps from closing the dialog, shows the dialog's progress bar and asks the model to
 * cancel the long-pressed subscription.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;
import android.widget.ProgressBar;

class SubscribeCancelClickListener implements View.OnClickListener{
 final SubscribeMyListActivity activity;
 final ProgressBar progressBar;
 SubscribeCancelClickListener(SubscribeMyListActivity activity, ProgressBar progressBar){
     this.activity = activity;
     this.progressBar = progressBar;
 }
 @Override
 public void onClick(View v) {
     activity.dialog.setCanceledOnTouchOutside(false);
     progressBar.setVisibility(View.VISIBLE);
     activity.subscribeModel.cancelSubscribe(activity.selectedEntity.getResourceId(),activity.userId,2,activity.selectedPosition,null,progressBar);
 }
}
