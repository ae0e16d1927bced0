/*
 * Hides the comment input bar when page 0, the live tab, is selected and shows it for any other
 * page; scroll callbacks are ignored.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class VipContentPageListener implements ViewPager.OnPageChangeListener {
    final VipContentActivity activity;

    VipContentPageListener(VipContentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        if(i==0){
            activity.commentLayout.setVisibility(View.GONE);
        }else {
            activity.commentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
