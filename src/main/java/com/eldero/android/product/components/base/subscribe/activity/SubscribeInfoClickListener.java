/*
 * Opens the detail page of a tapped subscription item on the subscribe screen. It copies the
 * item's fields into a new ColumnEntity and passes that to WrapFragmentActivity.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

class SubscribeInfoClickListener implements AdapterView.OnItemClickListener{
    final SubscribeListActivity activity;
    SubscribeInfoClickListener(SubscribeListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes infoList directly, so the adapter must show infoList with no extra
        // rows before it.
        SubscribeEntity entity = activity.infoList.get(position);
        // Only the fields set below are copied; every other ColumnEntity field keeps the value the
        // constructor gave it.
        ColumnEntity columnEntity = new ColumnEntity();

        columnEntity.setResourceId(entity.getResourceId());
        columnEntity.setResourceName(entity.getResourceName());
        columnEntity.setResourceType(entity.getResourceType());
        columnEntity.setCommonType(entity.getCommonType());
        columnEntity.setHudongType(entity.getHudongType());
        columnEntity.setHudongUrl(entity.getHudongUrl());
        columnEntity.setIslogin(entity.getIslogin());
        columnEntity.setBannerid(entity.getBannerid());
        columnEntity.setWeibotype(entity.getWeibotype());
        columnEntity.setIssearch(entity.getIssearch());

        // The extras are "from" set to "classify" and "classifyEntity" holding the copy, the same
        // pair the my-subscriptions list sends for this page.
        Intent intent = new Intent(activity,WrapFragmentActivity.class);
        intent.putExtra("from", "classify");
        intent.putExtra("classifyEntity", columnEntity);
        activity.startActivity(intent);
    }
}
