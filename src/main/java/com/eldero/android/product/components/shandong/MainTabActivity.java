/*
 * Hosts five bottom tabs, each backed by a lazily created fragment in content_frame, and switches
 * between them by hiding every existing fragment and adding or showing the chosen one in one
 * transaction. onClick maps clicks on the tab layouts to positions 0 to 4, and switchTab repaints
 * the tab backgrounds so only the selected one uses the pressed color. Fragments are tagged with
 * their position so onCreate can find them again after recreation. Back must be pressed twice
 * within two seconds to finish.
 */
package com.eldero.android.product.components.shandong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.product.components.shandong.ggtab.GgListFragment;
import com.eldero.android.product.components.shandong.history.InquiryFragment;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragment;
import com.eldero.android.product.components.shandong.minetab.fragment.MineFragment;
import com.eldero.android.product.components.shandong.zxtab.ZxTabFragment;

public class MainTabActivity extends BaseActivity implements View.OnClickListener {

    // 底部表示栏
    private android.widget.LinearLayout homeTab;
    private android.widget.LinearLayout cxTab;
    private android.widget.LinearLayout zxTab;
    private android.widget.LinearLayout ggTab;
    private android.widget.LinearLayout mineTab;

    // 底部表示栏图片
    private android.widget.ImageView homeIcon;
    private android.widget.ImageView cxIcon;
    private android.widget.ImageView zxIcon;
    private android.widget.ImageView ggIcon;
    private android.widget.ImageView mineIcon;

    // 底部表示栏文字
    private android.widget.TextView homeLabel;
    private android.widget.TextView cxLabel;
    private android.widget.TextView zxLabel;
    private android.widget.TextView ggLabel;
    private android.widget.TextView mineLabel;

    /**
     * 管理菜单fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * Tab的fragment
     */
    private BaseFragment homeFragment, cxFragment, zxFragment, ggFragment, mineFragment;
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always toasts, because the current time is far more than 2000 ms past it.
     */
    private long lastBackPressTime = 0L;
    // 当前选中的tab
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_tab_home);
        // initViews assigns fragmentManager, so it must run before the restore lookup below reads
        // it.
        initViews();
        if (savedInstanceState != null) {
            // Fragments restored after a recreation are found again by the tags switchTab gives
            // them, so they are hidden and shown like new ones.
            homeFragment = (BaseFragment) fragmentManager.findFragmentByTag("0");
            cxFragment = (BaseFragment) fragmentManager.findFragmentByTag("1");
            zxFragment = (BaseFragment) fragmentManager.findFragmentByTag("2");
            ggFragment = (BaseFragment) fragmentManager.findFragmentByTag("3");
            mineFragment = (BaseFragment) fragmentManager.findFragmentByTag("4");
        }
        // Tab 0 is selected on every creation, including after a restore. The restored fragments
        // found above are hidden or shown by this call instead of being added a second time.
        switchTab(0);
    }

    /**
     * Looks up the five tab layouts with their icons and labels, and registers this activity as
     * the click listener on each layout.
     */
    private void initViews() {
        this.homeTab = (android.widget.LinearLayout) findViewById(R.id.li_home);
        this.cxTab = (android.widget.LinearLayout) findViewById(R.id.li_cx);
        this.zxTab = (android.widget.LinearLayout) findViewById(R.id.li_zx);
        this.ggTab = (android.widget.LinearLayout) findViewById(R.id.li_gg);
        this.mineTab = (android.widget.LinearLayout) findViewById(R.id.li_mine);

        this.homeIcon = (android.widget.ImageView) findViewById(R.id.img_home);
        this.cxIcon = (android.widget.ImageView) findViewById(R.id.img_cx);
        this.zxIcon = (android.widget.ImageView) findViewById(R.id.img_zx);
        this.ggIcon = (android.widget.ImageView) findViewById(R.id.img_gg);
        this.mineIcon = (android.widget.ImageView) findViewById(R.id.img_mine);

        this.homeLabel = (android.widget.TextView) findViewById(R.id.tv_home);
        this.cxLabel = (android.widget.TextView) findViewById(R.id.tv_cx);
        this.zxLabel = (android.widget.TextView) findViewById(R.id.tv_zx);
        this.ggLabel = (android.widget.TextView) findViewById(R.id.tv_gg);
        this.mineLabel = (android.widget.TextView) findViewById(R.id.tv_mine);

        this.homeTab.setOnClickListener(this);
        this.cxTab.setOnClickListener(this);
        this.zxTab.setOnClickListener(this);
        this.ggTab.setOnClickListener(this);
        this.mineTab.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();

    }

    @Override
    public void onClick(View v) {
        // Clicks on any view other than the five tab layouts are ignored.
        switch (v.getId()) {
            case R.id.li_home: // 首页
                switchTab(0);
                break;
            case R.id.li_cx: // 查询
                switchTab(1);
                break;
            case R.id.li_zx: // 资讯
                switchTab(2);
                break;
            case R.id.li_gg: // 公告
                switchTab(3);
                break;
            case R.id.li_mine: // 我的
                switchTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * Paints only the chosen tab. It relies on resetTabBackgrounds having first set all five to
     * the normal color, and an index outside 0 to 4 leaves every tab unhighlighted.
     */
    private void setTabSelected(int i) {

        switch (i) {
            case 0: // 首页
                homeTab.setBackgroundColor(getResources().getColor(
                        R.color.sd_homebottom_bg_press));
                break;
            case 1: // 查询
                cxTab.setBackgroundColor(getResources().getColor(
                        R.color.sd_homebottom_bg_press));
                break;
            case 2: // 资讯
                zxTab.setBackgroundColor(getResources().getColor(
                        R.color.sd_homebottom_bg_press));
                break;
            case 3: // 公告
                ggTab.setBackgroundColor(getResources().getColor(
                        R.color.sd_homebottom_bg_press));
                break;
            case 4: // 我的
                mineTab.setBackgroundColor(getResources().getColor(
                        R.color.sd_homebottom_bg_press));
                break;
            default:
                break;
        }
    }

    /**
     * Each field stays null until its tab is first opened, so only fragments that already exist
     * are hidden.
     */
    private void hideAllFragments(FragmentTransaction transaction) {

        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (cxFragment != null) {
            transaction.hide(cxFragment);
        }
        if (zxFragment != null) {
            transaction.hide(zxFragment);
        }
        if (ggFragment != null) {
            transaction.hide(ggFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

    }

    /**
     * 切换Tab
     *
     * @param position 0-首页 1-查询 2-资讯 3-公告 4-我的
     */
    private void switchTab(int position) {

        // All the hide, add and show steps go into this one transaction, so they take effect
        // together when it is committed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 首先把所有按钮背景色重置
        resetTabBackgrounds();
        // 然后把所有fragment隐藏
        hideAllFragments(transaction);
        // 然后设置选中的背景色
        setTabSelected(position);
        // 然后显示选中的fragment
        switch (position) {
            case 0: // 首页
                // On the first visit the fragment is created, kept in its field and added with tag
                // "0", which onCreate uses to find it after recreation. Later visits only show it.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content_frame, homeFragment, "0");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1: // 查询
                if (cxFragment == null) {
                    cxFragment = new InquiryFragment();
                    transaction.add(R.id.content_frame, cxFragment, "1");
                } else {
                    transaction.show(cxFragment);
                }
                break;
            case 2: // 资讯
                if (zxFragment == null) {
                    zxFragment = new ZxTabFragment();
                    transaction.add(R.id.content_frame, zxFragment, "2");
                } else {
                    // Hiding and showing a fragment does not run its lifecycle, so onResume is
                    // called directly each time this tab is shown again.
                    zxFragment.onResume();
                    transaction.show(zxFragment);
                }
                break;
            case 3: // 公告
                if (ggFragment == null) {
                    ggFragment = new GgListFragment();
                    transaction.add(R.id.content_frame, ggFragment, "3");
                } else {
                    // currentTab still holds the previous tab here. This is true only when tab 3
                    // is tapped while it is already selected, and the list is then scrolled to the
                    // top.
                    if (currentTab == 3) {
                        ggFragment.srollToTop();
                    }
                    transaction.show(ggFragment);
                }
                break;
            case 4: // 我的
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content_frame, mineFragment, "4");
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }

        transaction.commit();
        // Updated only after the switch, so the re-tap check above sees the old value.
        currentTab = position;
    }

    /**
     * Sets all five tab backgrounds to the normal color, clearing the previous highlight before
     * setTabSelected marks the new one.
     */
    private void resetTabBackgrounds() {
        homeTab.setBackgroundColor(getResources().getColor(R.color.sd_homebottom_bg));
        cxTab.setBackgroundColor(getResources().getColor(R.color.sd_homebottom_bg));
        zxTab.setBackgroundColor(getResources().getColor(R.color.sd_homebottom_bg));
        ggTab.setBackgroundColor(getResources().getColor(R.color.sd_homebottom_bg));
        mineTab.setBackgroundColor(getResources().getColor(R.color.sd_homebottom_bg));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs after passing the result to the superclass; no result is handled here.
        LogUtil.d("onActivityResult MainTabactivity->");
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms finish the activity. A press at 10000 ms shows the toast and
        // records 10000. A second press at 11500, 1500 ms later, finishes. A second press at 12500
        // instead, 2500 ms later, shows the toast again and restarts the window.
        long currentBackPressTime = System.currentTimeMillis();
        if (currentBackPressTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentBackPressTime;
        } else {
            finish();
        }
    }

}
