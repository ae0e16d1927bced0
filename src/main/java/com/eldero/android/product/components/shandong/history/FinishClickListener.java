/*
 * Closes the activity hosting the inquiry fragment when its back control is tapped, looking the
 * activity up at click time.
 */
package com.eldero.android.product.components.shandong.history;

import android.view.View;

/**
 * 点击返回的按钮结束当前页面
 */

class FinishClickListener implements View.OnClickListener {
    final InquiryFragment fragment;

    FinishClickListener(InquiryFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
