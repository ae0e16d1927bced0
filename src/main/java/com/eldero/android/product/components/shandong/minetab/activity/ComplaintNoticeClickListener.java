/*
 * Shows a light-themed dialog when clicked, titled as the complaint notice, with its text taken
 * from a string resource and a single confirm button.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class ComplaintNoticeClickListener implements View.OnClickListener {
    final ComplaintActivity activity;

    ComplaintNoticeClickListener(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click builds and shows a new dialog and stores it in the activity's tipDialog
        // field, replacing any earlier reference.
        activity.tipDialog = new MaterialDialog.Builder(activity)
            .theme(DialogTheme.LIGHT)
            .title("投诉须知")
            .content(activity.getResources().getString(R.string.tsopinion))
            .positiveText(R.string.sure)
            .show();
    }
}
