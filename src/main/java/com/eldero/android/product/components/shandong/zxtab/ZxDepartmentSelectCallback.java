package com.eldero.android.product.components.shandong.zxtab;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

/**
 * which indexes deptNames and deptCodes in parallel, so both arrays must match the dialog list.
 */
class ZxDepartmentSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    final ZxItemSearchActivity activity;

    ZxDepartmentSelectCallback(ZxItemSearchActivity owner){
        this.activity = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Entry 0 is "所有部门", so the stored selection is shifted down by one: -1 means none.
        activity.selection = which - 1;
        activity.departmentCode = activity.deptCodes[which];
        activity.deptName = activity.deptNames[which];
        // Entry 0 gets the grey border and any other entry gets red.
        if (which == 0) {
            activity.deptNameView.setBorderColor(Color.parseColor("#4F4F4F"));
        } else {
            activity.deptNameView.setBorderColor(Color.parseColor("#EB413D"));
        }
        activity.deptNameView.setText(activity.deptNames[which]);
        // Picking a department immediately reruns the item search with the trimmed search text.
        activity.presenter.searchItems(activity.departmentCode, activity.keywordEdit.getText().toString().trim());
        return true;
    }
}
