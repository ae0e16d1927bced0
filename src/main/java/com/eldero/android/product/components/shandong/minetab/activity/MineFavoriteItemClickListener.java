/*
 * Handles a tap on a favorites row. It records which entry was opened, then starts the item detail
 * screen through ServiceBanShiContentActivity.actionIntentCallBack with the entry's code and name.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.shandong.hometab.activity.ServiceBanShiContentActivity;
import com.eldero.android.product.components.shandong.minetab.data.CollectItem;

class MineFavoriteItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MineFavoriteActivity activity;

    MineFavoriteItemClickListener(MineFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the items index, not the list position: row 3 in the list gives removePosition 2.
        // It is set before navigation.
        activity.removePosition = position - 1;
        CollectItem collectItem = activity.items.get(position - 1);
        // A null or empty code or name becomes "" before being passed on, so the detail screen
        // never receives null for either.
        String itemCode = TextUtils.isEmpty(collectItem.getDCode()) ? "" : collectItem
            .getDCode();
        String itemName = TextUtils.isEmpty(collectItem.getItemName()) ? ""
            : collectItem.getItemName();
        ServiceBanShiContentActivity.actionIntentCallBack(
            activity, itemCode, "", itemName, "");
    }
}
