/*
 * Exercises the VIP interview screen against the stub server, opening VipContentActivity with an
 * item id. Because loading runs in the background, the tests poll the views and files it fills.
 * They cover the live item's header, both list tabs and the comment bar, and a comment sent after
 * logging out while the screen was paused. They also cover the picture block before and after the
 * item loads, the photo pager it opens, and an item not yet started whose block plays a video.
 * Helpers open the screen, read a view's text and count a tab's data rows.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipContentTest {

    /**
     * Started once for the class; every test needs it for the item, the lists and the comment
     * post.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startInThisJvm();
    }

    /** The header, both tabs and the comment bar load from the server; the cover is saved. */
    @Test
    public void liveItemLoadsTabsAndTakesComment() {
        VipContentActivity vip = open("501");
        waitFor(() -> "直播中".equals(text(vip, R.id.live_state_txt)));
        assertEquals("128人参与", text(vip, R.id.txt_peonum));
        assertEquals("2026-12-15 ", text(vip, R.id.chat_mynewtime2));
        assertEquals("点击查看多图", text(vip, R.id.txt_little));
        // The cover image is saved in the background, so the test polls for the file instead of
        // checking once.
        waitFor(() -> new File(AppPaths.rootPath + "res40/info501/zb501.png.png").exists());

        waitFor(() -> rows(vip, 0) == 10);
        // The comment bar belongs to the second tab: it is hidden while the first tab shows and
        // visible after switching.
        assertEquals(View.GONE, vip.commentLayout.getVisibility());
        ((ViewPager) vip.findViewById(R.id.vipchart_view_pager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, vip.commentLayout.getVisibility());
        waitFor(() -> rows(vip, 1) == 3);

        // An empty box is refused with a toast before any request is sent; once text is set, the
        // post goes out and the box is cleared on success.
        vip.findViewById(R.id.send_txt).performClick();
        assertEquals("请输入发言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) vip.findViewById(R.id.write_txt)).setText("供暖什么时候开始？");
        vip.findViewById(R.id.send_txt).performClick();
        waitFor(() -> "发言成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(vip, R.id.write_txt));
    }

    /** A user who logs out elsewhere and comes back comments as a guest. */
    @Test
    public void commentAfterLogoutGoesAsGuest() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks a platform login and saves a user, so the screen starts out logged in.
        app.getSharedPreferences("config_info", Context.MODE_PRIVATE).edit().putString("login_type", "1").commit();
        UserInfoEntity user = new UserInfoEntity();
        user.setType("1");
        user.setUserId("101");
        user.setHeadUrl("");
        new UserLoginModel(app, null).saveUserInfo(user);
        ActivityController<VipContentActivity> controller = Robolectric.buildActivity(VipContentActivity.class,
                new Intent().putExtra("id", "501")).setup();
        // The logout falls between pause and resume, so only the resume path can pick up the
        // change before the comment is sent.
        controller.pause();
        new UserLoginModel(app, null).logoutPlatform("1");
        controller.resume();
        ((EditText) controller.get().findViewById(R.id.write_txt)).setText("还有名额吗");
        controller.get().findViewById(R.id.send_txt).performClick();
        waitFor(() -> "发言成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The picture/video block does nothing before the item has loaded. */
    @Test
    public void pictureBlockBeforeLoadOpensNothing() {
        // Pointing the HTTP proxy port at 1 makes the item request fail, so the screen stays
        // without data; the finally block restores the old value for later tests.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            VipContentActivity vip = open("501");
            // With no item loaded, the tap starts nothing.
            vip.findViewById(R.id.li_showpicvid).performClick();
            assertNull(shadowOf(vip).getNextStartedActivity());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** The pictures open in the photo pager with their counter, title and text. */
    @Test
    public void picturesOpenInPhotoPager() {
        VipContentActivity vip = open("501");
        // infoEntity is set once the item has arrived, and only then does the picture block open
        // the pager.
        waitFor(() -> vip.infoEntity != null);
        vip.findViewById(R.id.li_showpicvid).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipChat_Photo.class.getName(), next.getComponent().getClassName());
        VipChat_Photo photo = Robolectric.buildActivity(VipChat_Photo.class, next).setup().get();
        // Runs the tasks the photo screen posted during setup so that its counter and title are
        // filled.
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", photo.pageText.getText().toString());
        assertEquals("访谈现场", photo.titleText.getText().toString());
        // A single confirmed tap hides the top bar.
        new VipChatPhotoTapListener(photo).onSingleTapConfirmed(null);
        assertEquals(View.GONE, photo.topView.getVisibility());
    }

    /** An item not started, with a video and no intro: its block plays the video. */
    @Test
    public void videoItemPlaysVideo() {
        VipContentActivity vip = open("502");
        waitFor(() -> "未开始".equals(text(vip, R.id.live_state_txt)));
        assertEquals("暂无简介", text(vip, R.id.content_text));
        assertEquals("点击观看视频", text(vip, R.id.txt_little));
        vip.findViewById(R.id.li_showpicvid).performClick();
        Intent play = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
    }

    /**
     * The fragment index equals the tab index, and each tab's view is its ListView; two adapter
     * rows are not data, so an adapter count of 12 means 10 entries.
     */
    private static int rows(VipContentActivity vip, int tab) {
        ListView list = (ListView) vip.getSupportFragmentManager().getFragments().get(tab).getView();
        return list.getAdapter().getCount() - 2;
    }

    private static VipContentActivity open(String id) {
        return Robolectric.buildActivity(VipContentActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static String text(VipContentActivity vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }
}
