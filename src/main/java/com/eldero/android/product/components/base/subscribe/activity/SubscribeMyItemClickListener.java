/*
 * Opens the detail page of a tapped entry on the my-subscriptions list. It copies the entry's
 * fields into a ColumnEntity and sends it to WrapFragmentActivity under the same extras the browse
 * screen uses.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

class SubscribeMyItemClickListener implements AdapterView.OnItemClickListener{
 final SubscribeMyListActivity activity;
             
 SubscribeMyItemClickListener(SubscribeMyListActivity activity)
    {
        this.activity = activity;
    }
 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id)
     {
           // The list position runs one ahead of subscribeList, so position 1 maps to index 0. The
           // long-press listener applies the same offset.
           SubscribeEntity entity = activity.subscribeList.get(position-1);
           // Only the fields set below are copied; every other ColumnEntity field is left as the
           // constructor set it.
           ColumnEntity columnsEntity = new ColumnEntity();
           columnsEntity.setResourceId(entity.getResourceId());
           columnsEntity.setResourceName(entity.getResourceName());
           columnsEntity.setResourceType(entity.getResourceType());
           columnsEntity.setCommonType(entity.getCommonType());
           columnsEntity.setHudongType(entity.getHudongType());
           columnsEntity.setHudongUrl(entity.getHudongUrl());
           columnsEntity.setIslogin(entity.getIslogin());
           columnsEntity.setBannerid(entity.getBannerid());
           columnsEntity.setWeibotype(entity.getWeibotype());
           columnsEntity.setIssearch(entity.getIssearch());

           Intent intent = new Intent(activity,WrapFragmentActivity.class);
           intent.putExtra("from", "classify");
           intent.putExtra("classifyEntity", columnsEntity);
           activity.startActivity(intent);  
     }
}
