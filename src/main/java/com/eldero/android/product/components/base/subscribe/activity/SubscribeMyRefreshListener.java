/*
 * Handles pull-to-refresh on the my-subscriptions list by requesting the user's subscriptions
 * again, leaving the model caches uncleared, unlike requestSubscribes.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class SubscribeMyRefreshListener implements SingleLayoutListView.OnRefreshListener{
 final SubscribeMyListActivity activity;
 SubscribeMyRefreshListener(SubscribeMyListActivity activity){
     this.activity = activity;
 }
 
 @Override
 public void onRefresh() {
     activity.subscribeModel.requestSubscribes(activity.userId); 
 }
}
