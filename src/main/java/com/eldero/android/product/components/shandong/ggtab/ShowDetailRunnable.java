package com.eldero.android.product.components.shandong.ggtab;

import android.content.Intent;

import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.shandong.ggtab.model.GgTabBean;

/**
 * ItemClickListener posts this with the row clicked, taken at the click, so a refresh during the
 * 1500 ms delay does not change which notice opens.
 */
class ShowDetailRunnable implements Runnable {
    final ItemClickListener listener;
    final GgTabBean item;

    ShowDetailRunnable(ItemClickListener listener, GgTabBean item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        // This closes the dialog stored by the most recent click, before the detail screen starts.
        listener.fragment.loadingDialog.dismiss();
        // The fragment may have left its activity during the delay; then nothing opens.
        if (listener.fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(listener.fragment.getActivity(), GgContentWithMarquee.class);
        intent.putExtra("webapplyurl", ApiUrls.getInstance().getNoticeDetailUrl(item.getProjectId()));
        intent.putExtra("title", item.getProjectName());
        listener.fragment.startActivity(intent);
    }
}
