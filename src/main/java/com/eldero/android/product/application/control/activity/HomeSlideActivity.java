/*
 * Main screen built on a sliding menu. The left menu fragment and its behind offset are picked
 * from AppConfig.leftMenuType, the right menu is always RightMenuFragment, and the back key must
 * be pressed twice within two seconds to leave.
 */
package com.eldero.android.product.application.control.activity;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.application.control.leftmenu.LeftOneFragment;
import com.eldero.android.product.application.control.leftmenu.LeftThreeFragment;
import com.eldero.android.product.application.control.leftmenu.LeftTwoFragment;
import com.eldero.android.product.application.control.leftmenu.RightMenuFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.api.AppConfig;

/**
 * <p>主页面</p>
 *
 */
public class HomeSlideActivity extends SlideMenuActivity {

    /**
     * Starts as an empty placeholder fragment. It is returned unchanged when leftMenuType is none
     * of 1, 2 or 3.
     */
    Fragment currentFragment = new Fragment();

    /**
     * 左侧边栏
     */
    @Override
    public Fragment leftMenuFragment() {
        // Type 1 uses the offset_two dimension, while types 2 and 3 use offset_one. Any other type
        // leaves the offset as it was and returns the placeholder.
        if (AppConfig.leftMenuType == 1) {
            currentFragment = new LeftOneFragment();
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_two);
        }
        if (AppConfig.leftMenuType == 2) {
            currentFragment = new LeftTwoFragment();
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
        }
        if (AppConfig.leftMenuType == 3) {
            currentFragment = new LeftThreeFragment();
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
        }
        return currentFragment;
    }


    @Override
    public Fragment rightMenuFragment() {
        return new RightMenuFragment();
    }


    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always only shows the toast. Example:
        // a press at t=10000 arms the timer. A press at 11500 is 1500 ms later, not over 2000, so
        // the activity finishes. A press at 12500 would be 2500 ms later, so it only re-arms the
        // toast.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else
            finish();
    }
}
