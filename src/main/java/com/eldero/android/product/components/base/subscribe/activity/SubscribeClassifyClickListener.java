/*
 * Switches the category on the subscribe screen when a category row is tapped. It repaints the
 * category list and reloads the subscription items for the newly chosen category id.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;
import android.widget.AdapterView;

class SubscribeClassifyClickListener implements AdapterView.OnItemClickListener{
    final SubscribeListActivity activity;
    SubscribeClassifyClickListener(SubscribeListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected does nothing, so an unchanged category is never
        // reloaded.
        if(SubscribeListActivity.classifyPosition!=position){
            SubscribeListActivity.classifyPosition = position;
            activity.classifyAdapter.notifyDataSetChanged();
            activity.classifyId = activity.classifyList.get(position).getClassid();
            activity.loadSubscribeInfos();
        }
    }
}
