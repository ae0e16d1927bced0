package com.eldero.android.product.components.shandong.zxtab;

import android.view.View;

class ZxCancelClickListener implements View.OnClickListener {
    final ZxTabFragment activity;

    ZxCancelClickListener(ZxTabFragment owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Finishes the hosting activity, not just this fragment.
        activity.getActivity().finish();
    }
}
