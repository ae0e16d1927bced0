/*
 * Returns the typed keyword and the chosen department to the caller as a free-text search, with an
 * empty item code, under result code 57, then closes ZxItemSearchActivity.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.content.Intent;
import android.view.View;

import com.eldero.android.platform.utils.ActivityExitHelper;

class ZxItemConfirmClickListener implements View.OnClickListener {
    final ZxItemSearchActivity activity;

    ZxItemConfirmClickListener(ZxItemSearchActivity owner){
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("val_itemname", activity.keywordEdit.getText().toString());
        intent.putExtra("val_itemcode", "");
        // The catch-all entry "所有部门" goes back as an empty org name, while its code is still sent
        // unchanged.
        intent.putExtra("val_orgname", "所有部门".equals(activity.deptName)?"":activity.deptName);
        intent.putExtra("val_orgcode", activity.departmentCode);
        intent.putExtra("val_selection", activity.selection);
        activity.setResult(57, intent);
        new ActivityExitHelper().exit(activity);
        activity.finish();
    }
}
