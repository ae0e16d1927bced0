/*
 * Handles the department-picker click on ZxItemSearchActivity through the activity's shared
 * fields. On first use it shows a progress dialog and asks the presenter for departments, and once
 * deptNames holds entries it opens the scope dialog directly.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.view.View;

import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class ZxDepartmentLoadClickListener implements View.OnClickListener {
    final ZxItemSearchActivity activity;

    ZxDepartmentLoadClickListener(ZxItemSearchActivity owner){
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        // The org list is fetched only while deptNames is missing or empty. After that, clicks go
        // straight to showScopeDialog.
        if (activity.deptNames == null || activity.deptNames.length == 0) {
            // The dialog is kept in activity.dialog and is non-cancelable, so ZxSearchHandler is
            // what dismisses it on its next message.
            activity.dialog = new MaterialDialog.Builder(activity)
                    .theme(DialogTheme.LIGHT)
                    .content("正在获取部门列表...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            activity.presenter.loadDepartments(1, activity.webId);
        } else {
            activity.showScopeDialog();
        }
    }
}
