/*
 * Drives HomeTabActivity and WrapFragmentActivity against the stub server. The tab buttons show
 * and hide fragments, and the user panel opens different screens when logged out and logged in.
 * WrapFragmentActivity picks its page from an int "type" extra and a "bundle" extra. Robolectric
 * does not launch started activities: each one is read with getNextStartedActivity and, where the
 * test goes further, built explicitly from that intent. The static helpers are shared:
 * SlideShellTest uses fromSplash. Panel clicks go through pause so the double-tap guard lets every
 * click through.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ActivityExitHelper;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.leftmenu.RightMenuFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.cardInfoList.controller.CardInfoFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnListFragment;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.eldero.android.product.components.base.webview.ArticleActivity;
import com.eldero.android.product.components.base.webview.ArticleLinkFragment;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class TabShellTest {

    @Before
    public void start() throws Exception {
        StubServer.startInThisJvm();
    }

    /** The splash's skip button with the setting naming this shell starts it. */
    static Intent fromSplash(Class<?> shell) {
        // splashTarget is static and read by the splash. It is saved here and restored once the
        // splash has started its activity, so later tests see the usual target.
        String main = AppConfig.splashTarget;
        AppConfig.splashTarget = shell.getName();
        // Gives the package a signature, as in SplashActivityTest, because the splash reads one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_filpin).performClick();
        AppConfig.splashTarget = main;
        // The shadow keeps the started intent, so it can be read after splashTarget is restored.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(shell.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void fromTheSplashTheTabsSwitchAndTheCentreOpensTheRobot() {
        HomeTabActivity tabs = Robolectric.buildActivity(HomeTabActivity.class, fromSplash(HomeTabActivity.class)).setup().get();
        Fragment home = tabs.getSupportFragmentManager().findFragmentById(R.id.home_tab_content);
        assertTrue(home instanceof HomeFragment);
        // right_linear hides the home fragment and shows the user panel; left_linear reverses
        // this. The main looper is drained after each click because the fragment changes are
        // posted.
        tabs.findViewById(R.id.right_linear).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isHidden());
        assertTrue(userPanel(tabs).isVisible());
        tabs.findViewById(R.id.left_linear).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(home.isHidden());
        assertTrue(userPanel(tabs).isHidden());

        // The centre tab starts WrapFragmentActivity with type 9, which is built here to check
        // that it shows an ArticleLinkFragment.
        tabs.findViewById(R.id.tab_center).performClick();
        Intent robot = shadowOf(tabs).getNextStartedActivity();
        assertEquals(9, robot.getIntExtra("type", 0));
        WrapFragmentActivity page = Robolectric.buildActivity(WrapFragmentActivity.class, robot).setup().get();
        assertTrue(shown(page) instanceof ArticleLinkFragment);
        // the page asks for the back press and closes itself
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void userPanelLogsInAndOutAndOpensItsScreens() {
        // Built without the splash intent; the user panel does not need it.
        HomeTabActivity tabs = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        tabs.findViewById(R.id.right_linear).performClick();
        ShadowLooper.idleMainLooper();
        RightMenuFragment panel = userPanel(tabs);
        View v = panel.getView();
        // Logged out, the name shows the login label and the avatar row opens UserGroupLogin.
        assertEquals("立即登录", ((TextView) v.findViewById(R.id.home_right_user_name)).getText().toString());
        assertEquals(UserGroupLogin.class.getName(), click(tabs, v, R.id.user_avatar_linear).getComponent().getClassName());
        // login_type "1" in the config_info preferences makes login go to UserPhoneLogin.
        // refreshUser reads it again, and "tragetName" names the screen to open after login.
        prefs().putString("login_type", "1").commit();
        panel.refreshUser();
        Intent login = click(tabs, v, R.id.home_right_subscribe);
        assertEquals(UserPhoneLogin.class.getName(), login.getComponent().getClassName());
        assertEquals(SubscribeMyListActivity.class.getName(), login.getStringExtra("tragetName"));
        // The search and message rows start WrapFragmentActivity with types 8 and 7, the same
        // types the search and message pages are built with below.
        assertEquals(8, click(tabs, v, R.id.home_right_search).getIntExtra("type", 0));
        assertEquals(7, click(tabs, v, R.id.home_right_message).getIntExtra("type", 0));
        // rows and screens are parallel arrays: row i must start the activity at screens[i].
        int[] rows = {R.id.home_right_myfavor, R.id.home_right_feedback, R.id.home_right_settings, R.id.home_right_offlinedown};
        Class<?>[] screens = {FavoriteListActivity.class, Opinion.class, SettingActivity.class, OfflineMyList.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), click(tabs, v, rows[i]).getComponent().getClassName());
        }

        // Saving the user and setting the static active flag logs in; onResume makes the panel
        // show the stored name.
        UserInfoEntity user = new UserInfoEntity();
        user.setType("1");
        user.setUserId("13800000000");
        user.setUserName("张三");
        new UserLoginModel(tabs, null).saveUserInfo(user);
        UserLoginModel.active = true;
        panel.onResume();
        assertEquals("张三", ((TextView) v.findViewById(R.id.home_right_user_name)).getText().toString());
        // Once logged in, subscribe opens the list directly, with no login screen first.
        assertEquals(SubscribeMyListActivity.class.getName(), click(tabs, v, R.id.home_right_subscribe).getComponent().getClassName());
        // Logged in, the avatar row starts no activity and shows a confirm dialog. Clicking its
        // button logs out, resets the label and clears the stored user.
        assertNull(click(tabs, v, R.id.user_avatar_linear));
        dialogText("确定").performClick();
        assertEquals("立即登录", ((TextView) v.findViewById(R.id.home_right_user_name)).getText().toString());
        assertNull(new UserLoginModel(tabs, null).getLocalUserInfo());
    }

    @Test
    public void searchFindsNewsByKeywordAndOpensIt() throws Exception {
        // Type 8 with an empty resourceid is the search page.
        WrapFragmentActivity page = wrap(8, "");
        final ListView list = page.findViewById(R.id.infolist);
        ((EditText) page.findViewById(R.id.shell_keyword)).setText("社保");
        page.findViewById(R.id.shell_search_btn).performClick();
        // The stub server returns three results for this keyword.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1);
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
    }

    @Test
    public void channelIndexOpensChannelsColumnsAndExtensionPages() throws Exception {
        // Type 99 is the channel index, a grid of six channels; position 2 opens a
        // ColumnListFragment page.
        WrapFragmentActivity index = wrap(99, "");
        final GridView grid = index.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 2, 2);
        WrapFragmentActivity column = Robolectric.buildActivity(WrapFragmentActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        assertTrue(shown(column) instanceof ColumnListFragment);
        // The column list has no id and is read as the second child of the fragment's root view.
        final ListView columns = (ListView) ((ViewGroup) shown(column).getView()).getChildAt(1);
        waitFor(() -> columns.getAdapter().getCount() == 2);
        // A column row starts a page marked from "classify", which shows a CardInfoFragment.
        columns.performItemClick(null, 1, 1);
        Intent classify = shadowOf(column).getNextStartedActivity();
        assertEquals("classify", classify.getStringExtra("from"));
        assertTrue(shown(Robolectric.buildActivity(WrapFragmentActivity.class, classify).setup().get()) instanceof CardInfoFragment);

        // Type 10 with resourceid "501" lists four extension pages. Position 2 opens a page whose
        // title loads from the server. Type 7 lists five messages.
        WrapFragmentActivity extensions = wrap(10, "501");
        final ListView list = extensions.findViewById(R.id.infolist);
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(null, 2, 2);
        WrapFragmentActivity page = Robolectric.buildActivity(WrapFragmentActivity.class,
                shadowOf(extensions).getNextStartedActivity()).setup().get();
        final TextView title = page.findViewById(R.id.top_title_txt);
        waitFor(() -> "服务时间".equals(title.getText().toString()));
        final ListView messages = wrap(7, "").findViewById(R.id.infolist);
        waitFor(() -> messages.getAdapter().getCount() == 5);
    }

    /**
     * Returns the first RightMenuFragment among the added fragments, or null if the panel has not
     * been added yet.
     */
    static RightMenuFragment userPanel(HomeTabActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof RightMenuFragment) {
                return (RightMenuFragment) f;
            }
        }
        return null;
    }

    /**
     * The "type" extra chooses the page, and the "bundle" extra carries its resourceid and title.
     */
    static WrapFragmentActivity wrap(int type, String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", resourceId);
        bundle.putString("title", "T");
        Intent intent = new Intent().putExtra("type", type).putExtra("bundle", bundle);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    static Fragment shown(WrapFragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    /**
     * Pauses before clicking, then returns the activity the click started, or null if it started
     * none, as for the logged-in avatar.
     */
    static Intent click(HomeTabActivity tabs, View root, int id) {
        pause();
        root.findViewById(id).performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    /** Lets the next tap pass the double-tap guard, whose last tap may come from another test's clock. */
    static void pause() {
        // Records a tap now, then lets 600 ms pass, so the click that follows counts as a new tap.
        ActivityExitHelper.isFastDoubleClick();
        SystemClock.sleep(600);
    }

    /** The view showing this text in the latest dialog. */
    static TextView dialogText(String text) {
        // Searches the decor view of the latest dialog, which holds its buttons.
        return find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches
     * exactly, or null. A match inside a nested group is searched for a second time before it is
     * returned.
     */
    static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
                return find((ViewGroup) child, text);
            }
        }
        return null;
    }

    /**
     * Editor for the config_info preferences in private mode; the caller must commit.
     */
    static android.content.SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config_info", 0).edit();
    }
}
