package com.eldero.android.product.components.shandong.ggtab;

import android.content.Intent;

import com.eldero.android.product.api.ApiUrls;

/**
 * ItemClickListener posts this with the clicked list position. items is read when it runs, 1500 ms
 * after the click, not at the moment of the click.
 */
class ShowDetailRunnable implements Runnable {
    final ItemClickListener listener;
    final int position;

    ShowDetailRunnable(ItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // This closes the dialog stored by the most recent click, before the detail screen starts.
        listener.fragment.loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(listener.fragment.getActivity(), GgContentWithMarquee.class);
        // 列表带有下拉刷新头部，位置需减一
        intent.putExtra("webapplyurl", ApiUrls.getInstance().getNoticeDetailUrl(listener.fragment.items.get(this.position - 1).getProjectId()));
        intent.putExtra("title", listener.fragment.items.get(this.position - 1).getProjectName());
        listener.fragment.startActivity(intent);
    }
}
