/*
 * Handles the back button of the card list header. Inside a SlideMenuActivity it toggles the
 * sliding menu; otherwise it finishes the hosting activity.
 */
package com.eldero.android.product.components.base.cardInfoList.controller;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * 返回按钮点击事件处理
 */
class BackClickListener implements View.OnClickListener {
    final CardInfoFragment fragment;

    BackClickListener(CardInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        if(fragment.inSlidingMenu) {
            ((SlideMenuActivity) fragment.getActivity()).toggle();
        } else {
            fragment.getActivity().finish();
        }
    }
}
