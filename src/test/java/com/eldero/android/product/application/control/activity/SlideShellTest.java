/*
 * Drives HomeSlideActivity under Robolectric against the stub server. The channel menus fill from
 * server replies, taps replace the fragment in main_fram, and touch drags and the back key open,
 * close and finish the shell. AppConfig.menuMode and leftMenuType are static settings read when an
 * activity is built, so each test sets them before buildActivity and reset() puts them back
 * afterwards. The left menus' static selectedIndex fields also carry over between activities, so
 * start() zeroes them. Server replies finish on other threads, so checks on loaded data go through
 * waitFor, which polls and drains the main looper. ChannelParser and IndexFrameModel are also
 * called directly to record which message codes they send to a handler.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.widget.slidingMenu.SlidingMenu;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.leftmenu.LeftOneFragment;
import com.eldero.android.product.application.control.leftmenu.LeftThreeFragment;
import com.eldero.android.product.application.control.leftmenu.LeftTwoFragment;
import com.eldero.android.product.application.control.leftmenu.RightMenuFragment;
import com.eldero.android.product.components.base.cardInfoList.controller.CardInfoFragment;
import com.eldero.android.product.components.base.indexFrame.model.ChannelParser;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.IndexFrameFragment;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.components.base.webview.SuggestionFragment;
import com.eldero.android.product.components.interaction.report.list.ReportListFragment;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.lidroid.xutils.DbUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SlideShellTest {

    @Before
    public void start() throws Exception {
        // The server must be running before any activity is built, because each shell sends its
        // channel request during setup().
        StubServer.startInThisJvm();
        // selectedIndex is static, so a tap in one test would otherwise choose the opening channel
        // of the next test.
        LeftOneFragment.selectedIndex = 0;
        LeftTwoFragment.selectedIndex = 0;
        LeftThreeFragment.selectedIndex = 0;
    }

    @After
    public void reset() {
        // Restores the settings under which a shell built without setting them has both menus,
        // with LeftOneFragment on the left, as the first test expects.
        AppConfig.menuMode = 3;
        AppConfig.leftMenuType = 1;
    }

    @Test
    public void bothMenusLoadChannelsAndSwitchTheContent() throws Exception {
        // fromSplash clicks the splash's skip button with splashTarget naming this class and
        // returns the intent the splash started, so the shell is built from that exact intent.
        final HomeSlideActivity shell = Robolectric.buildActivity(HomeSlideActivity.class,
                TabShellTest.fromSplash(HomeSlideActivity.class)).setup().get();
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.menu_frame2) instanceof RightMenuFragment);
        // menu_fram holds the left menu and menu_frame2 the right one; with the restored settings
        // both are filled.
        final LeftOneFragment left = (LeftOneFragment) shell.getSupportFragmentManager().findFragmentById(R.id.menu_fram);
        final ListView list = left.getView().findViewById(R.id.listview);
        // the channels come from the server, are stored, and the first one opens
        waitFor(() -> list.getAdapter().getCount() == 6 && main(shell) instanceof InfoListFragment);
        // The first of the six channels has resourceid "101" and opens as an InfoListFragment.
        assertEquals("101", main(shell).getArguments().getString("resourceid"));

        // Opens the menu first so the assertion below can see that choosing a new channel closes
        // it.
        shell.showMenu();
        // Position and id 1 pick the second channel; the view argument is left null.
        list.performItemClick(null, 1, 1);
        // The fragment change is posted, so the main looper is drained before main_fram is read.
        ShadowLooper.idleMainLooper();
        assertTrue(main(shell) instanceof CardInfoFragment);
        assertEquals(1, LeftOneFragment.selectedIndex);
        // the highlight follows the tap
        assertEquals(shell.getResources().getColor(R.color.one_coloum_item_selected), ((ColorDrawable)
                list.getAdapter().getView(1, null, list).findViewById(R.id.item_rl).getBackground()).getColor());
        // Choosing a different channel closes the menu.
        assertFalse(shell.getSlidingMenu().isMenuShowing());
        // the same channel again only toggles the menu
        list.performItemClick(null, 1, 1);
        // Tapping position 1 again reopens the menu and does not replace the content.
        assertTrue(shell.getSlidingMenu().isMenuShowing());
        // interactive channels: a web page at its hudongurl, whose close opens the menu; reports; weather
        list.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        SuggestionFragment web = (SuggestionFragment) main(shell);
        assertEquals("http://service.example/jrobot/robot/m/index.do?webid=1&app=1",
                shadowOf((WebView) web.getView().findViewById(R.id.content_webview)).getLastLoadedUrl());
        // a drag from the left edge opens the menu, one from mid-screen stays with the page
        SlidingMenu sliding = shell.getSlidingMenu();
        // The width comes from the layout pass done by setup(). Both drags move 100 px right at y
        // 200: one starts at mid-width, the other 2 px from the left edge.
        int width = sliding.getWidth();
        drag(sliding, width / 2, width / 2 + 100);
        assertFalse(sliding.isMenuShowing());
        drag(sliding, 2, 102);
        assertTrue(sliding.isMenuShowing());
        // a tap on the page's visible strip closes it again
        drag(sliding, width - 5, width - 5);
        assertFalse(sliding.isMenuShowing());
        // Closing the web page returns to the open menu and does not finish the activity.
        web.closeFragment();
        assertTrue(shell.getSlidingMenu().isMenuShowing());
        assertFalse(shell.isFinishing());
        list.performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();
        assertTrue(main(shell) instanceof ReportListFragment);
        list.performItemClick(null, 5, 5);
        ShadowLooper.idleMainLooper();
        assertTrue(main(shell) instanceof WeatherHomeFragment);

        // The first back press only shows the exit prompt toast; the second finishes the shell.
        shell.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(shell.isFinishing());
        shell.onBackPressed();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void menuModeAndLeftMenuTypePickTheMenus() {
        // Mode 2 has no left menu, only the right one.
        AppConfig.menuMode = 2;
        HomeSlideActivity shell = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        // with no channel menu the channel index stays the content
        assertTrue(main(shell) instanceof IndexFrameFragment);
        assertNull(shell.getSupportFragmentManager().findFragmentById(R.id.menu_fram));
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.menu_frame2) instanceof RightMenuFragment);
        // showMenu targets the absent left menu and leaves the menu closed, while toggle still
        // opens and closes the sliding menu.
        shell.showMenu();
        assertFalse(shell.getSlidingMenu().isMenuShowing());
        shell.toggle();
        assertTrue(shell.getSlidingMenu().isMenuShowing());
        shell.toggle();
        assertFalse(shell.getSlidingMenu().isMenuShowing());

        // Mode 1 has only a left menu, and leftMenuType 2 makes it the grid-based LeftTwoFragment.
        AppConfig.menuMode = 1;
        AppConfig.leftMenuType = 2;
        shell = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.menu_fram) instanceof LeftTwoFragment);
        assertNull(shell.getSupportFragmentManager().findFragmentById(R.id.menu_frame2));
        // With no right menu, showSecondaryMenu leaves the menu closed.
        shell.showSecondaryMenu();
        assertFalse(shell.getSlidingMenu().isMenuShowing());
        // menuMode stays 1, so only the left menu type changes.
        AppConfig.leftMenuType = 3;
        shell = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.menu_fram) instanceof LeftThreeFragment);
    }

    @Test
    public void aSelectionPastTheEndOfAShorterChannelListOpensTheFirst() {
        // the selection was left on the seventh channel of an earlier, longer list; six load now
        LeftOneFragment.selectedIndex = 6;
        // Six channels have indexes 0 to 5, so index 6 is past the end. The shell opens channel 0
        // and writes 0 back to the static field.
        HomeSlideActivity shell = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        waitFor(() -> main(shell) instanceof InfoListFragment);
        assertEquals(0, LeftOneFragment.selectedIndex);
        // The same check for LeftThreeFragment, whose stored selection is also 6.
        AppConfig.menuMode = 1;
        AppConfig.leftMenuType = 3;
        LeftThreeFragment.selectedIndex = 6;
        HomeSlideActivity grid = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        waitFor(() -> main(grid) instanceof InfoListFragment);
        assertEquals(0, LeftThreeFragment.selectedIndex);
    }

    @Test
    public void aGridTapBeforeTheChannelRequestEndsKeepsTheChoice() throws Exception {
        AppConfig.menuMode = 1;
        AppConfig.leftMenuType = 2;
        HomeSlideActivity shell = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        LeftTwoFragment left = (LeftTwoFragment) shell.getSupportFragmentManager().findFragmentById(R.id.menu_fram);
        // Waits for the first load, so the tap below is not replaced by the opening channel.
        waitFor(() -> main(shell) instanceof InfoListFragment);
        ((GridView) left.getView().findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        // Kept so the wait below can tell when the reload has replaced this instance.
        Fragment tapped = main(shell);
        assertTrue(tapped instanceof CardInfoFragment);
        // the channel request ends now and the stored channels load again
        Field handler = LeftTwoFragment.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(left)).sendEmptyMessage(IndexFrameModel.requestCode);
        // After the reload, main_fram must still hold a CardInfoFragment and selectedIndex must
        // still be 1, so the tapped channel is reopened and not the first one.
        waitFor(() -> main(shell) != tapped);
        assertTrue(main(shell) instanceof CardInfoFragment);
        assertEquals(1, LeftTwoFragment.selectedIndex);
    }

    @Test
    public void channelRepliesReportFailuresAs500AndAnUnchangedFlagAsCurrent() {
        Context context = RuntimeEnvironment.getApplication();
        // Holds msg.what of each message in the order the handler receives them.
        final List<Integer> what = new ArrayList<>();
        // The handler is bound to the main looper, so messages collect only when the looper is
        // drained at the idle call below.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what.add(msg.what);
            }
        };
        // The parser writes to the app's "sdzw.db" database through DbUtils at version 2.
        ChannelParser parser = new ChannelParser(context, DbUtils.create(context, "sdzw.db", 2, null));
        // A reply carrying modecode and message is a failure: it sends 500 and shows its message
        // as a toast, which is checked at the end.
        parser.handleResponse("{\"modecode\":\"1\",\"message\":\"站点不存在\"}", handler);
        // A reply with a new flag and channels sends requestCode.
        parser.handleResponse("{\"flag\":\"t1\",\"channels\":[{\"id\":\"9\",\"name\":\"测试\"}]}", handler);
        // The same flag "t1" with an empty list is treated as current and also sends requestCode.
        parser.handleResponse("{\"flag\":\"t1\",\"channels\":[]}", handler);
        // A reply that is not JSON sends 500.
        parser.handleResponse("not json", handler);
        // A network failure reported through onFail sends 500 and shows the bad_net toast.
        new IndexFrameModel(context, handler).onFail(result(AppPaths.NET_ERROR), 0);
        ShadowLooper.idleMainLooper();
        // The five codes must arrive in the order the calls were made.
        assertEquals(Arrays.asList(500, IndexFrameModel.requestCode, IndexFrameModel.requestCode, 500, 500), what);
        assertEquals(context.getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("站点不存在"));
    }

    /**
     * Wraps a value under AppPaths.RESULT_KEY, the form onFail reads its result from.
     */
    private static Bundle result(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(AppPaths.RESULT_KEY, value);
        return bundle;
    }

    /**
     * Sends down, move and up events with one shared timestamp at y 200. Equal fromX and toX make
     * a tap; any other pair makes a one-step drag.
     */
    private static void drag(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /**
     * Returns the fragment shown in main_fram, the shell's content area.
     */
    private static Fragment main(HomeSlideActivity shell) {
        return shell.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }
}
