/*
 * Asks the user to confirm deleting one history record before DeleteDialogCallback removes it. The
 * row position and the shown text are fixed when the row is bound. The dialog text is read from
 * the adapter's record at that position when the icon is tapped.
 */
package com.eldero.android.product.components.shandong.history;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class DeleteClickListener implements View.OnClickListener {

    final HistoryAdapter adapter;
    /**
     * Stays valid because notifyDataSetChanged after any delete rebinds the rows with new
     * listeners.
     */
    final int position;
    final String name;

    DeleteClickListener(HistoryAdapter adapter, int position, String name) {
        this.adapter = adapter;
        this.position = position;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        //删除确认框
        new MaterialDialog.Builder(adapter.context)
                .theme(DialogTheme.LIGHT)
                .cancelable(false)
                .title("删除记录")
                .content("你确定删除记录" + adapter.records.get(position).getBjbh() + "?")
                .callback(new DeleteDialogCallback(this))
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .positiveColor(Color.parseColor("#444344"))
                .show();
    }


}
