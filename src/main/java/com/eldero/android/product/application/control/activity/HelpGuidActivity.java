/*
 * Shows three guide images from assets in a full-screen pager and closes the screen when the user
 * swipes forward past the last page. onPageScrolled records whether the pager moved at all during
 * a drag. onPageScrollStateChanged checks that record when scrolling goes idle, then clears it for
 * the next drag.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.application.control.adapter.GuidePagerAdapter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * <p>使用帮助导航</p>
 *
 */
@ContentView(R.layout.product_help_guid)
public class HelpGuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.guidePages)
    private ViewPager pager;

    /**
     * Stays 0 through a drag only if every scroll callback reported 0 pixels. It is reset to 0
     * each time the pager goes idle.
     */
    private int scrollOffset = 0;

    private String[] guideImages = new String[]{"assets://feature_guide_0.png", "assets://feature_guide_1.png", "assets://feature_guide_2.png"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initWidget() {
        //设置导航图片
        pager.setAdapter(new GuidePagerAdapter(this, guideImages));
        pager.addOnPageChangeListener(this);
        super.initWidget();
    }

    @Override
    public void onPageSelected(int i) {
    }

    /**
     * The first offset is captured and then kept until idle, because Math.max against 0 simply
     * stores offsetPixels. On the last page, a forward drag cannot move the pager, so the value
     * stays 0.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        //最后一页右滑 关闭页面
        if (scrollOffset == 0)
            scrollOffset = Math.max(scrollOffset, offsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: on item 2 of 3, a forward swipe leaves scrollOffset at 0, and getCurrentItem()
        // equals length - 1 = 2, so the screen finishes. A backward swipe records a nonzero offset
        // instead, and the screen stays open.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (scrollOffset == 0) {
                if (pager.getCurrentItem() == guideImages.length - 1) {
                    finish();
                }
            }
            scrollOffset = 0;
        }
    }
}
