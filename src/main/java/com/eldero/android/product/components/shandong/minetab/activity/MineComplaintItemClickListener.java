package com.eldero.android.product.components.shandong.minetab.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class MineComplaintItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MineComplaintActivity activity;

    MineComplaintItemClickListener(MineComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The non-cancelable dialog blocks further clicks. Only MineComplaintItemRunnable
        // dismisses it, 1500 ms later, through the Handler created here.
        activity.loadingDialog = new MaterialDialog.Builder(activity)
            .theme(DialogTheme.LIGHT)
            .content("正在查询，请稍后...")
            .progress(true, 0)
            .cancelable(false)
            .show();
        // open the detail page of the row tapped now after a short delay while the progress
        // dialog is shown; list position 1 is items index 0
        new Handler().postDelayed(new MineComplaintItemRunnable(this, activity.items.get(position - 1)),
            1500L);
    }
}
