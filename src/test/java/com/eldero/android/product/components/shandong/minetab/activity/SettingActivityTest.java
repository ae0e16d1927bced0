/*
 * Robolectric tests drive the settings screen through its user header, cache sizing and clearing,
 * the guide and about pages, social account binding and the invalid-session path. Each test builds
 * a fresh SettingActivity through settings(), which passes the user from MineListTest.zhangsan()
 * as the "userEntity" extra. started() clicks a row and reads which activity the click launched.
 * Asynchronous work is awaited with Waits.waitFor on visible state, and StubServer is started once
 * before any test of the class runs.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.product.application.control.activity.HelpGuidActivity;
import com.eldero.android.product.application.control.activity.SocialAccountBindActivity;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.eldero.android.product.components.shandong.minetab.activity.MineListTest.findText;
import static com.eldero.android.product.components.shandong.minetab.activity.MineListTest.zhangsan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.eldero.android.product.components.base.Waits.waitFor;
import static com.eldero.android.product.components.base.Waits.recorder;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Runs once for the whole class, because every test below relies on requests such as the
     * update check, binding and login being answered.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startInThisJvm();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * onCreate work has begun before a test touches them.
     */
    private static ActivityController<SettingActivity> settings() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("userEntity", zhangsan())).setup();
    }

    /**
     * Returns the class name of the next activity the click started. getNextStartedActivity
     * consumes that intent, so a second read for the same click gets null and getComponent()
     * throws.
     */
    private static String started(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsUserAndMeasuresAndClearsTheCache() throws Exception {
        // The directory and a 4096-byte file are written before the activity starts, so the size
        // measurement has something to count and the label can end in KB.
        new File(AppPaths.webCacheDir).mkdirs();
        File page = new File(AppPaths.webCacheDir, "page.html");
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write(new byte[4096]);
        }
        SettingActivity activity = settings().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_loginname)).getText().toString());
        assertEquals("公民用户", ((TextView) activity.findViewById(R.id.tv_usertype)).getText().toString());
        // The size is shown asynchronously, so the label is polled rather than read right after
        // setup.
        waitFor(() -> activity.cacheSizeText.getText().toString().endsWith("KB"));

        activity.findViewById(R.id.rl_clear).performClick();
        // Clearing counts as done only when the progress dialog has closed and the size label is
        // empty; the file must then be gone from disk.
        waitFor(() -> !activity.progressDialog.isShowing() && activity.cacheSizeText.getText().length() == 0);
        assertFalse(page.exists());
    }

    @Test
    public void opensGuidesAndAboutWhichChecksForAnUpdate() {
        SettingActivity activity = settings().get();
        // The help and use guide rows both open HelpGuidActivity. That activity is then built on
        // its own, and its pager must hold three pages.
        assertEquals(HelpGuidActivity.class.getName(), started(activity, R.id.rl_helpguide));
        assertEquals(HelpGuidActivity.class.getName(), started(activity, R.id.rl_useguide));
        HelpGuidActivity guide = Robolectric.buildActivity(HelpGuidActivity.class).setup().get();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.guidePages)).getAdapter().getCount());

        assertEquals(AboutUsActivity.class.getName(), started(activity, R.id.rl_aboutus));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version check reports through a dialog; the test waits until that dialog's decor
        // view holds the new version text.
        about.findViewById(R.id.checkvison).performClick();
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本 1.1") != null);
    }

    @Test
    public void bindsAndUnbindsASocialAccount() {
        assertEquals(SocialAccountBindActivity.class.getName(), started(settings().get(), R.id.rl_socialaccount));
        SocialAccountBindActivity bind = Robolectric.buildActivity(SocialAccountBindActivity.class).setup().get();
        ListView rows = bind.findViewById(R.id.bindaccount_list);
        // Idling the main looper lets the list lay out its rows; without it getChildAt(0) returns
        // null.
        ShadowLooper.idleMainLooper();
        // The first click binds the first account; after the success toast and another idle, the
        // row must show the unbind label.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(rows.getChildAt(0), "取消绑定"));

        // Clicking a bound row only asks for confirmation; the account is unbound once the confirm
        // button in that dialog is pressed.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        findText(ask.getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "已取消绑定".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(rows.getChildAt(0), "绑定"));
    }

    @Test
    public void invalidSessionDeletesTheUserAndAsksForLogin() {
        ActivityController<SettingActivity> controller = settings();
        SettingActivity activity = controller.get();
        // Request 53 with result 54 is fed straight into onActivityResult; the screen must then
        // drop its user and have created a progress dialog.
        activity.onActivityResult(53, 54, null);
        waitFor(() -> activity.user == null && activity.progressDialog != null);
        assertEquals("立即登录", ((TextView) activity.findViewById(R.id.tv_loginname)).getText().toString());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "身份验证失败，请您重新登录!"));
        // Confirming the failure dialog must start SdLoginActivity.
        findText(ask.getWindow().getDecorView(), "确定").performClick();
        assertEquals(SdLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // logging in again: back on this screen the stored user shows
        List<Message> got = new ArrayList<>();
        // The login stores the user. The wait on got must finish before pause and resume, because
        // resuming is what makes the screen reload the stored user.
        new MineTabRequester(activity, recorder(got)).login("zhangsan", "123456", "1");
        waitFor(() -> got.size() == 1);
        controller.pause().resume();
        waitFor(() -> activity.user != null);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_loginname)).getText().toString());

        // Back must finish with result code 56 and the reloaded user serialized under "userback".
        activity.findViewById(R.id.top_back_rl).performClick();
        assertEquals(56, shadowOf(activity).getResultCode());
        UserInfo back = (UserInfo) shadowOf(activity).getResultIntent().getSerializableExtra("userback");
        assertEquals("zhangsan", back.getLoginName());
    }
}
