/*
 * Opens the secondary menu of the hosting activity when the header menu button is tapped. Outside
 * a SlideMenuActivity the type check fails and the tap does nothing.
 */
package com.eldero.android.product.components.base.cardInfoList.controller;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * 侧边栏点击事件处理
 */
class MenuClickListener implements View.OnClickListener {
    final CardInfoFragment fragment;

    MenuClickListener(CardInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        if(fragment.getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) fragment.getActivity()).showSecondaryMenu();
        }
    }
}
