/*
 * Login screen with two tabs in a ViewPager linked to a TabLayout. Each page is a LoginFragment
 * built from its position, and each tab is titled from the string resources gmyh and fryh.
 * onCreate must find the views before it builds the tabs, and the top back bar goes through
 * SdLoginBackListener.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.shandong.minetab.fragment.LoginFragment;

/**
 * 登录
 */
public class SdLoginActivity extends BaseActivity {
    private TextView  titleText;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private ImageView      backImage;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain top_title_txt, ac_tab_layout, ac_tab_vp, top_arrow_back_img and
        // top_back_rl, or initViews fails when it uses them.
        setContentView(R.layout.sd_activity_moreservice);
        // initViews must run first: setupTabs uses viewPager and tabLayout, which stay null until
        // initViews finds them.
        initViews();
        setupTabs();
    }

    private void setupTabs() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per adapter page and labels it with getPageTitle, so
        // it has to come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED spreads both tabs across the full width, with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.top_title_txt);
        titleText.setText("登录");
        tabLayout = (TabLayout) findViewById(R.id.ac_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.ac_tab_vp);
        backImage = (ImageView) findViewById(R.id.top_arrow_back_img);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backImage.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new SdLoginBackListener(this));//返回
    }

    /**
     * Supplies exactly two pages; FragmentPagerAdapter calls getItem only when it has no fragment
     * for that position yet.
     */
    private class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position, 0 or 1, is passed to the fragment and matches the tab titles below.
            return LoginFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets gmyh, and any other position, which here means only 1, gets fryh.
            return position == 0 ? getResources().getString(R.string.gmyh) : getResources().getString(R.string
                    .fryh);
        }
    }
}
