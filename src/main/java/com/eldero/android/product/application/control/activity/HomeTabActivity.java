/*
 * Home screen with a bottom bar: the left and right tabs swap two fragments inside one container,
 * and the center button opens the robot page in WrapFragmentActivity. selectTab creates each
 * fragment the first time its tab is chosen. After that it hides and shows the existing fragments,
 * so their state survives tab switches. Leaving the screen needs two back presses within two
 * seconds.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.application.control.leftmenu.RightMenuFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * <p>首页标签页</p>
 *
 */
@ContentView(R.layout.product_tab_home)
public class HomeTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initWidget before the first selectTab call, which starts a transaction on it.
     */
    private FragmentManager fragmentManager;

    @ViewInject(R.id.left_tv)
    private TextView leftText;
    @ViewInject(R.id.right_tv)
    private TextView rightText;
    @ViewInject(R.id.left_linear)
    private LinearLayout leftTab;
    @ViewInject(R.id.right_linear)
    private LinearLayout rightTab;
    @ViewInject(R.id.tab_center)
    private ImageView centerTab;

    /**
     * Each tab fragment stays null until its tab is first selected. Once added, it is reused and
     * never recreated.
     */
    private HomeFragment homeFragment;
    private RightMenuFragment secondFragment;

    /**
     * 点击两次退出
     */
    private long lastBackPressTime = 0;

    @Override
    public void initWidget() {
        super.initWidget();
        // The manager must be assigned before selectTab(0), so the left tab is showing before any
        // click can arrive.
        fragmentManager = getSupportFragmentManager();
        selectTab(0);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        centerTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_linear:
                selectTab(0);
                break;
            case R.id.right_linear:
                selectTab(1);
                break;
            case R.id.tab_center:
                // The URL and an empty title travel in a Bundle under the "bundle" extra,
                // alongside a "type" extra of 9.
                Intent robintent = new Intent(this, WrapFragmentActivity.class);
                Bundle robotArgs = new Bundle();
                robotArgs.putString("hudongurl", "http://service.example/jrobot/robot/m/index.do?webid=1&app=1");
                robotArgs.putString("title", "");
                robintent.putExtra("bundle", robotArgs);
                robintent.putExtra("type", 9);
                showActivity(this, robintent);
                break;
            default:
                break;
        }
    }

    /**
     * Greys both labels and hides every added fragment, then highlights one label and adds or
     * shows its fragment, so one page is visible after commit. Example: clicking left, right, left
     * adds HomeFragment, then adds RightMenuFragment while hiding it, then shows HomeFragment
     * again. An index other than 0 or 1 leaves all pages hidden and both labels grey.
     */
    private void selectTab(int index) {
        resetTabColors();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                leftText.setTextColor(Color.parseColor("#FFA200"));
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.home_tab_content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                rightText.setTextColor(Color.parseColor("#FFA200"));
                if (secondFragment == null) {
                    secondFragment = new RightMenuFragment();
                    transaction.add(R.id.home_tab_content, secondFragment);
                } else {
                    transaction.show(secondFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void resetTabColors() {
        leftText.setTextColor(Color.parseColor("#999999"));
        rightText.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Only fragments already added are hidden. A null field means that tab was never opened.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Same two-second rule as the sliding home screen. Because lastBackPressTime starts at 0,
        // the first press only shows the toast.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else
            finish();
    }
}
