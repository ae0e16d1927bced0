package com.eldero.android.product.components.shandong.minetab.activity;

import android.content.Intent;

import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;

class MineComplaintItemRunnable implements Runnable {
    final MineComplaintItemClickListener owner;
    final int position;

    MineComplaintItemRunnable(MineComplaintItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(owner.activity, ServiceLinkContentActivity.class);
        // position is shifted down by one, so position 0 would index -1. items is read when this
        // runs, 1500 ms after the click, not at click time.
        intent.putExtra("webapplyurl",
            ApiUrls.getInstance().getComplainDetailUrl(owner.activity.userName, owner.activity.userType, owner.activity.items.get(position - 1).getQuestionCode()));
        intent.putExtra("title", "投诉内容");
        owner.activity.startActivity(intent);
    }
}
