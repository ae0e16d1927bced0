/*
 * When a result row is tapped, sends that ConsultItem's name, code and organisation back to the
 * caller with result code 57, then closes ZxItemSearchActivity. Unlike ZxItemConfirmClickListener,
 * these values come from the tapped item rather than the keyword field.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.utils.ActivityExitHelper;

class ZxItemSelectClickListener implements AdapterView.OnItemClickListener {
    final ZxItemSearchActivity activity;

    ZxItemSelectClickListener(ZxItemSearchActivity owner){
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("val_itemname", activity.resultList.get(position).getName());
        intent.putExtra("val_itemcode", activity.resultList.get(position).getCode());
        intent.putExtra("val_orgname", activity.resultList.get(position).getOrgName());
        intent.putExtra("val_orgcode", activity.resultList.get(position).getOrgCode());
        // The selection sent here still reflects the department dialog, not the tapped item's own
        // organisation.
        intent.putExtra("val_selection", activity.selection);
        activity.setResult(57, intent);
        new ActivityExitHelper().exit(activity);
        activity.finish();
    }
}
