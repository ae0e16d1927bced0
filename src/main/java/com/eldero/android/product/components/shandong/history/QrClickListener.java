/*
 * Opens QRCodeActivity from the fragment with a plain startActivity, so no scan result comes back
 * to this fragment.
 */
package com.eldero.android.product.components.shandong.history;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.base.googleQRCode.QRCodeActivity;

// 点击搜索扫描icon，打开扫描页面
class QrClickListener implements View.OnClickListener {
    final InquiryFragment fragment;

    QrClickListener(InquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到二维码扫描界面
        Intent intent = new Intent(fragment.getActivity(), QRCodeActivity.class);
        fragment.startActivity(intent);

    }
}
