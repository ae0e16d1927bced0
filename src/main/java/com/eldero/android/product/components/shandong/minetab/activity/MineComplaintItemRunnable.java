/*
 * Runs after the delay posted by a complaint row click. It dismisses the progress dialog, then
 * opens ServiceLinkContentActivity with a detail URL built from the user's name, the user's type
 * and the chosen item's question code.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.content.Intent;

import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;
import com.eldero.android.product.components.shandong.minetab.data.ComplaintItem;

class MineComplaintItemRunnable implements Runnable {
    final MineComplaintItemClickListener owner;
    final ComplaintItem item;

    MineComplaintItemRunnable(MineComplaintItemClickListener owner, ComplaintItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.activity.loadingDialog.dismiss();
        Intent intent = new Intent();
        // An explicit intent: the target class is named directly, so the web page URL and title
        // travel as the "webapplyurl" and "title" extras.
        intent.setClass(owner.activity, ServiceLinkContentActivity.class);
        // item was taken at the click, so a refresh during the 1500 ms delay does not change it.
        intent.putExtra("webapplyurl",
            ApiUrls.getInstance().getComplainDetailUrl(owner.activity.userName, owner.activity.userType, item.getQuestionCode()));
        intent.putExtra("title", "投诉内容");
        owner.activity.startActivity(intent);
    }
}
