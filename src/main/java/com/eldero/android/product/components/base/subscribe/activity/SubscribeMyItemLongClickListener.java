/*
 * On a long press, records the pressed entry of the my-subscriptions list in the activity and
 * opens its operation dialog, which reads that selection.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;
import android.widget.AdapterView;

class SubscribeMyItemLongClickListener implements AdapterView.OnItemLongClickListener{
 final SubscribeMyListActivity activity;
 SubscribeMyItemLongClickListener(SubscribeMyListActivity activity){
     this.activity = activity;
 }
 @Override
 public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long arg3) {
     activity.selectedPosition = position - 1;
     activity.selectedEntity = activity.subscribeList.get(activity.selectedPosition);
     activity.showOperateDialog();    
     // Returning true consumes the press, so no ordinary item click follows it.
     return true;
 }
}
