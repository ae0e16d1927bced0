/*
 * Robolectric tests for the feedback (Opinion) and settings screens, with StubServer started
 * before each test. Both poll with waitFor because replies arrive from background requests, and
 * both read activity fields such as opinionAdapter, opinionEdit and loadingDialog directly.
 */
package com.eldero.android.product.application.control.activity;

import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.application.data.entity.OpinionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.eldero.android.product.application.control.activity.TabShellTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackTest {

    @Before
    public void start() throws Exception {
        StubServer.startInThisJvm();
    }

    @Test
    public void feedbackRefusesEmptyAndEmojiStoresASubmissionAndPages() throws Exception {
        final Opinion opinion = Robolectric.buildActivity(Opinion.class).setup().get();
        // The first page fills ten rows; the footer click then brings the count to 12, so the last
        // page holds two.
        waitFor(() -> opinion.opinionAdapter.getCount() == 10);
        // the footer loads the next page, which is the last
        HeaderViewListAdapter rows = (HeaderViewListAdapter) opinion.listView.getAdapter();
        ((LinearLayout) rows.getView(rows.getCount() - 1, null, opinion.listView)).getChildAt(0).performClick();
        waitFor(() -> opinion.opinionAdapter.getCount() == 12);

        submit(opinion, "");
        assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());
        opinion.opinionEdit.getText().append("很好");
        // The edit's filter rejects the appended surrogate-pair escapes with a toast and keeps the
        // earlier text.
        opinion.opinionEdit.getText().append("\uD83D\uDE00");
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
        assertEquals("很好", opinion.opinionEdit.getText().toString());
        // Two characters typed leave 138, so the counter starts from 140.
        assertEquals("还可以输入138字", opinion.sizeText.getText().toString());

        // System.nanoTime makes the text unique per run, so the first submission is not itself a
        // duplicate.
        final String text = "周末也能办理就好了" + System.nanoTime();
        submit(opinion, text);
        assertTrue(opinion.loadingDialog.isShowing());
        // After success the list reloads to its first ten rows with the new opinion on top.
        waitFor(() -> opinion.opinionAdapter.getCount() == 10
                && text.equals(((OpinionItem) opinion.opinionAdapter.getItem(0)).getContent()));
        assertFalse(opinion.loadingDialog.isShowing());
        assertEquals("", opinion.opinionEdit.getText().toString());

        // the same text again is refused by the server: the dialog closes with its message
        submit(opinion, text);
        waitFor(() -> !opinion.loadingDialog.isShowing());
        assertEquals("请勿重复提交", ShadowToast.getTextOfLatestToast());
    }

    private static void submit(Opinion opinion, String text) {
        opinion.opinionEdit.setText(text);
        TabShellTest.pause();
        opinion.findViewById(R.id.top_btn_rl).performClick();
    }

    @Test
    public void settingsKeepTheirChoicesClearTheCacheAndOpenTheirScreens() throws Exception {
        // The 2048-byte file in AppPaths.tempDir gives the cache a nonzero size, so the label
        // shows a KB value.
        File file = new File(AppPaths.tempDir, "page.tmp");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[2048]);
        out.close();
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final TextView size = settings.findViewById(R.id.cache_size);
        waitFor(() -> size.getText().toString().endsWith("KB"));

        // font_pos is read with a default of 1, so reading 0 shows the tap wrote it.
        settings.findViewById(R.id.da).performClick();
        assertEquals(0, PreferenceUtils.get(settings, "font_pos", 1));
        assertEquals(0xffffffff, ((TextView) settings.findViewById(R.id.da)).getCurrentTextColor());
        // push_rl toggles: the first tap stores true and the second false. Each read uses the
        // opposite default, so an assertion fails if nothing was written.
        settings.findViewById(R.id.push_rl).performClick();
        assertTrue(settings.getSharedPreferences("config_info", 0).getBoolean("issetting_pushopen", false));
        settings.findViewById(R.id.push_rl).performClick();
        assertFalse(settings.getSharedPreferences("config_info", 0).getBoolean("issetting_pushopen", true));
        settings.findViewById(R.id.saveflow_rl).performClick();
        assertTrue(settings.getSharedPreferences("config_info", 0).getBoolean("issetting_saveflowopen", false));

        // The first clear empties the label and deletes page.tmp; a second clear on an empty cache
        // only shows the toast.
        settings.findViewById(R.id.rl_clear).performClick();
        waitFor(() -> "".equals(size.getText().toString()) && !file.exists());
        settings.findViewById(R.id.rl_clear).performClick();
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.helpguid_rl).performClick();
        assertEquals(HelpGuidActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.bind_social_number).performClick();
        assertEquals(SocialAccountBindActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.version_rl).performClick();
        // AboutUs is built from the intent that version_rl started, so it runs with that intent's
        // extras.
        AboutUs about = Robolectric.buildActivity(AboutUs.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.aboutus_update_rl).performClick();
        waitFor(() -> dialogText("发现新版本 1.1") != null);
        // the back button is the view with the id that AboutUs gives as a number
        about.findViewById(2131624128).performClick();
        assertTrue(about.isFinishing());
    }
}
