package com.eldero.android.product.components.shandong.ggtab;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final GgListFragment fragment;

    ItemClickListener(GgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is stored on the fragment so ShowDetailRunnable can dismiss it. The detail
        // screen of the row tapped now opens after a 1500 ms delay.
        // 列表带有下拉刷新头部，位置需减一
        fragment.loadingDialog = (new MaterialDialog.Builder(fragment.getActivity())).theme(Theme.LIGHT).content("正在查询，请稍后...").progress(true, 0).cancelable(false).show();
        (new Handler()).postDelayed(new ShowDetailRunnable(this, fragment.items.get(position - 1)), 1500L);
    }
}
