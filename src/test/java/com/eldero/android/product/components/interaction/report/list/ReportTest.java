/*
 * Tests the citizen report feature against the stub server. Setup opens the report list inside
 * WrapFragmentActivity and waits for ten reports and three categories, so every test starts from a
 * filled list. The tests page the list, send a new user through login first, and send a report as
 * a logged-in user, then find it in both lists. They also read a report's detail page and post a
 * comment, check that markup in a title is escaped in the detail HTML, and recover from a refresh
 * that cannot reach the server. Helpers find a report by id, read the last HTML loaded into a
 * WebView and store a logged-in user.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.eldero.android.product.components.interaction.report.activity.ReportDetailActivity;
import com.eldero.android.product.components.interaction.report.activity.ReportMyListActivity;
import com.eldero.android.product.components.interaction.report.activity.ReportSendActivity;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportListPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.recorder;
import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * The shell and the list fragment it shows; both are rebuilt before every test.
     */
    private WrapFragmentActivity host;
    private ReportListFragment list;

    @Before
    public void open() throws Exception {
        StubServer.startInThisJvm();
        Bundle bundle = new Bundle();
        bundle.putString("title", "报料");
        Intent intent = new Intent().putExtra("type", 12).putExtra("bundle", bundle);
        host = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        // Keeps the last fragment the shell holds; the cast fails setup if that fragment is of
        // another type.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            list = (ReportListFragment) f;
        }
        // The report page and the category list arrive separately and asynchronously, and the
        // tests rely on both.
        waitFor(() -> list.reportList.size() == 10 && list.sortList.size() == 3);
    }

    /** The list pages by order id, ends with its toast, and a row opens its detail. */
    @Test
    public void listPagesAndOpensDetail() {
        assertEquals("报料", ((TextView) list.getView().findViewById(R.id.top_title_txt)).getText().toString());
        assertEquals(View.GONE, list.progressBar.getVisibility());
        // The first load-more adds a page; the second finds nothing more and only shows the end
        // toast.
        new ReportLoadMoreListener(list).onLoadMore();
        waitFor(() -> list.reportList.size() > 10);
        new ReportLoadMoreListener(list).onLoadMore();
        waitFor(() -> "没有更多项了".equals(ShadowToast.getTextOfLatestToast()));

        // Position 0 is a header row, so position 1 is reportList.get(0), and its id must travel
        // in the intent.
        list.infoList.performItemClick(null, 1, 1);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(list.reportList.get(0).getId(), ((ReportEntity) detail.getSerializableExtra("listEntity")).getId());
    }

    /** A new user is sent to the login screen first, with the form named and its categories. */
    @Test
    public void wantToReportAsksNewUserToLogIn() {
        // With no saved user, the tap goes to UserGroupLogin, carrying the target screen's name
        // and its bundle, which includes the three categories, under the keys as spelled here.
        list.getView().findViewById(R.id.wantask).performClick();
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(UserGroupLogin.class.getName(), login.getComponent().getClassName());
        assertEquals(ReportSendActivity.class.getName(), login.getStringExtra("tragetName"));
        assertEquals(3, ((ArrayList<?>) login.getBundleExtra("tragetBundle").getSerializable("sortList")).size());
        // The my-reports button takes the same login detour and names ReportMyListActivity as the
        // target.
        list.getView().findViewById(R.id.oldask).performClick();
        assertEquals(ReportMyListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra("tragetName"));
    }

    /** A logged-in user sends a report (category, no emoji, counter) and the list shows it. */
    @Test
    public void sendReportShowsInListAndMyReports() {
        // Saved before the click so that the form opens directly instead of the login screen.
        logIn();
        list.getView().findViewById(R.id.wantask).performClick();
        Intent form = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportSendActivity.class.getName(), form.getComponent().getClassName());
        ReportSendActivity send = Robolectric.buildActivity(ReportSendActivity.class, form).setup().get();
        EditText content = (EditText) send.findViewById(R.id.report_content);
        TextView count = (TextView) send.findViewById(R.id.report_word_count);
        content.setText("路口积水");
        // Four characters leave 246, so the counter counts down from 250.
        assertEquals("还可以输入246字", count.getText().toString());
        // Appending a surrogate-pair character is undone with a toast, and the earlier text stays
        // unchanged.
        content.append("\uD83D\uDE00");
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
        assertEquals("路口积水", content.getText().toString());
        // Sending without a chosen category is refused with a toast; the group holds one button
        // per category.
        send.findViewById(R.id.top_btn_rl).performClick();
        assertEquals("请选择报料类型", ShadowToast.getTextOfLatestToast());
        RadioGroup sorts = (RadioGroup) send.findViewById(R.id.report_sort_group);
        assertEquals(3, sorts.getChildCount());
        sorts.check(sorts.getChildAt(1).getId());
        send.findViewById(R.id.top_btn_rl).performClick();
        // The form finishes once the server has accepted the report.
        waitFor(send::isFinishing);
        assertEquals("报料成功", ShadowToast.getTextOfLatestToast());

        // Calling onResume by hand reloads the list, as coming back from the form would, so the
        // new report comes first.
        list.onResume();
        waitFor(() -> "路口积水".equals(list.reportList.get(0).getTitle()));

        list.getView().findViewById(R.id.oldask).performClick();
        Intent mine = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportMyListActivity.class.getName(), mine.getComponent().getClassName());
        ReportMyListActivity my = Robolectric.buildActivity(ReportMyListActivity.class, mine).setup().get();
        waitFor(() -> my.findViewById(R.id.report_progressbar).getVisibility() == View.GONE);
        String titles = "";
        // Positions 0 and count-1 are the header and footer, so only the rows between them are
        // read; joining titles with ';' lets whole titles be matched.
        for (int i = 1; i < ((ListView) my.findViewById(R.id.revelation_infolist)).getCount() - 1; i++) {
            titles += ((ReportEntity) ((ListView) my.findViewById(R.id.revelation_infolist)).getItemAtPosition(i)).getTitle() + ";";
        }
        assertTrue(titles.contains("路口积水;") && titles.contains("小区门口路灯坏了一个月;"));
        // This stub report is not in the user's own list and must not appear.
        assertFalse(titles.contains("公交站台遮雨棚破损"));
    }

    /** The detail shows content, reply and comments; a written comment is stored and shown. */
    @Test
    public void detailShowsReplyAndTakesComment() {
        // byId only searches the loaded page, so report 12 must be among the first ten.
        Intent intent = new Intent().putExtra("listEntity", byId("12"));
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.fact_content_webview);
        // Polls until the loaded HTML contains a comment, then checks the same page for the reply
        // and the video placeholder image.
        waitFor(() -> html(page).contains("同样遇到过"));
        assertTrue(html(page).contains("已转交相关部门办理") && html(page).contains("video_default.png"));

        detail.findViewById(R.id.comment_write_linear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("我也看到了");
        // Five characters leave 245 of the same 250-character limit.
        assertEquals("还可以输入245字", ((TextView) dialog.findViewById(R.id.change_text_num)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        // After submit, the page is loaded again with the new comment, and a toast confirms it.
        waitFor(() -> html(page).contains("我也看到了"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    /** Markup in a report's text is shown as text, not run as part of the page. */
    @Test
    public void detailShowsReportMarkupAsText() {
        List<Message> sent = new ArrayList<>();
        // Posts straight through the presenter; recorder collects the handler's messages, so the
        // wait ends once the single reply has arrived.
        new ReportListPresenter(host, recorder(sent)).sendReport("101", "李华", "", 1, "民生", "水深<b>30cm</b>");
        waitFor(() -> sent.size() == 1);
        new ReportRefreshListener(list).onRefresh();
        waitFor(() -> "水深<b>30cm</b>".equals(list.reportList.get(0).getTitle()));
        Intent intent = new Intent().putExtra("listEntity", list.reportList.get(0));
        WebView page = (WebView) Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get()
                .findViewById(R.id.fact_content_webview);
        waitFor(() -> html(page).contains("水深"));
        // The angle brackets come out as entities, so the markup is shown as text.
        assertTrue(html(page).contains("水深&lt;b&gt;30cm&lt;/b&gt;"));
    }

    /** A refresh that cannot reach the server shows the network error and the list's no-data state; a load-more then appends. */
    @Test
    public void failedRefreshShowsNetworkError() {
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the refresh fail; finally restores the old value before the load-more,
        // which must then reach the server again.
        System.setProperty("http.proxyPort", "1");
        try {
            new ReportRefreshListener(list).onRefresh();
            waitFor(() -> host.getString(R.string.bad_net).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // A failed refresh leaves the no-data layout visible.
        assertEquals(View.VISIBLE, list.noDataLayout.getVisibility());
        new ReportLoadMoreListener(list).onLoadMore();
        // Waits for any change and then requires growth, so a load that replaced the list instead
        // of appending would fail.
        waitFor(() -> list.reportList.size() != 10);
        assertTrue(list.reportList.size() > 10);
    }

    /**
     * Throws with the id when the report is not on the loaded page, so the failure names what was
     * missing.
     */
    private ReportEntity byId(String id) {
        for (ReportEntity report : list.reportList) {
            if (report.getId().equals(id)) {
                return report;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Returns an empty string until HTML has been loaded with a base URL, so the waits can call
     * contains without a null check.
     */
    private static String html(WebView page) {
        return shadowOf(page).getLastLoadDataWithBaseURL() == null ? ""
                : shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Writes the platform login type and saves user 101 with the name later sent as the report's
     * author.
     */
    private static void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("config_info", Context.MODE_PRIVATE).edit().putString("login_type", "1").commit();
        UserInfoEntity user = new UserInfoEntity();
        user.setType("1");
        user.setUserId("101");
        user.setUserName("李华");
        user.setHeadUrl("");
        new UserLoginModel(app, null).saveUserInfo(user);
    }
}
