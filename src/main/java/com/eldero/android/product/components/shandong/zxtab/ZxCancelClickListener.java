/*
 * On click, finishes the activity currently hosting the owning ZxTabFragment, so getActivity()
 * must not be null at that point.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.view.View;

class ZxCancelClickListener implements View.OnClickListener {
    final ZxTabFragment fragment;

    ZxCancelClickListener(ZxTabFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
