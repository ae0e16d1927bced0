/*
 * Runs after the delay posted by a consultation row click. It dismisses the progress dialog, then
 * opens ServiceLinkContentActivity with a detail URL built from the user's name and type and three
 * identifiers of the chosen entry.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.content.Intent;

import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;

class MineConsultItemRunnable implements Runnable {
    final MineConsultItemClickListener owner;
    final int position;

    MineConsultItemRunnable(MineConsultItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.loadingDialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(owner.activity, ServiceLinkContentActivity.class);
        // List position 1 maps to items index 0. The same entry supplies the question code,
        // transact id and sys id for the URL.
        intent.putExtra("webapplyurl",
            ApiUrls.getInstance().getConsultDetailUrl(owner.activity.userName, owner.activity.userType, owner.activity.items.get(position - 1).getQuestionCode(),
                owner.activity.items.get(position - 1).getTransactId(),
                owner.activity.items.get(position - 1).getSysId()));
        intent.putExtra("title", "咨询内容");
        owner.activity.startActivity(intent);
    }
}
