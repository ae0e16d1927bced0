/*
 * Exercises the notices list tab hosted alone in a plain FragmentActivity against the stub server.
 * It covers the first page, load more, the end of the list, pull to refresh, opening a notice,
 * reloading on resume, a screen turn during the loading dialog, a failed load more, and the empty
 * view's retry. The fragment's items, adapter, listView, loadingDialog and emptyView fields are
 * read directly. A data set observer counts adapter changes so tests can wait for both first-page
 * answers, not just the first. The last test drives GgListParser alone and checks which message
 * code it sends for rows, empty answers and bad input.
 */
package com.eldero.android.product.components.shandong.ggtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.components.shandong.ggtab.model.GgTabBean;
import com.eldero.android.product.components.shandong.ggtab.request.GgListParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;
import static com.eldero.android.product.components.base.Waits.recorder;

@RunWith(RobolectricTestRunner.class)
public class GgListFragmentTest {

    private FragmentActivity activity;
    private GgListFragment fragment;
    /**
     * Counts adapter onChanged calls since the observer in openTab was registered. A new test
     * instance starts it at zero.
     */
    private int firstPageReplies;

    @Before
    public void setUp() throws Exception {
        StubServer.startInThisJvm();
    }

    private void openTab() {
        // hosted as the main screen hosts its tabs
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new GgListFragment();
        // commitNow runs the transaction at once, so fragment.adapter exists before the observer
        // is registered on it below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                firstPageReplies++;
            }
        });
        // Runs work already posted to the main looper, such as the first requests' callbacks.
        ShadowLooper.idleMainLooper();
    }

    /** The tab asks for the first page when it is created and again when it resumes: both answers are in. */
    private void waitForFirstPage() {
        // Waiting for five items alone could pass after the first answer, and the second answer
        // would then land mid-test. Counting two adapter changes rules that out.
        waitFor(() -> firstPageReplies == 2 && fragment.items.size() == 5);
    }

    @Test
    public void listPagesRefreshesAndOpensNotice() throws Exception {
        openTab();
        waitForFirstPage();
        assertEquals(5, fragment.adapter.getCount());
        View row = fragment.adapter.getView(0, null, fragment.listView);
        assertEquals("个体工商户设立登记", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("HZ20261101001", ((TextView) row.findViewById(R.id.tv_sbh)).getText().toString());
        assertEquals("准予许可", ((TextView) row.findViewById(R.id.tv_result)).getText().toString());

        // load more appends the second page, then there is no more
        new LoadMoreListener(fragment).onLoadMore();
        waitFor(() -> fragment.items.size() == 7);
        assertEquals(7, fragment.items.size());
        // Reset so the wait below sees only the toast from this load.
        ShadowToast.reset();
        new LoadMoreListener(fragment).onLoadMore();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多公告信息", ShadowToast.getTextOfLatestToast());
        assertEquals(7, fragment.items.size());

        // pull to refresh starts again at the first page
        new RefreshListener(fragment).onRefresh();
        waitFor(() -> fragment.items.size() == 5);
        assertEquals(5, fragment.items.size());

        // a tap (the list's header is position 0) opens the notice after the loading dialog
        fragment.listView.performItemClick(null, 1, 1);
        assertTrue(fragment.loadingDialog.isShowing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GgContentWithMarquee.class.getName(), next.getComponent().getClassName());
        assertEquals("个体工商户设立登记", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("webapplyurl").contains("noticedetail.do?doid=HZ20261101001&"));

        // coming back reloads from the first page, without doubled rows
        new LoadMoreListener(fragment).onLoadMore();
        waitFor(() -> fragment.items.size() == 7);
        fragment.onResume();
        waitFor(() -> fragment.items.size() == 5);
        assertEquals(5, fragment.items.size());
    }

    @Test
    public void screenTurnedDuringTheLoadingDialogOpensNothing() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new GgListFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // No observer is registered here, so the wait is only on the item count.
        waitFor(() -> fragment.items.size() == 5);
        fragment.listView.performItemClick(null, 1, 1);
        // Recreated while the dialog's delay is still pending. After 1500 ms the new activity must
        // have started nothing.
        controller.recreate();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        openTab();
        waitForFirstPage();
        // The proxy port is saved and restored in finally so the requests of later steps and tests
        // work again. Port 1 is what makes this load fail.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            new LoadMoreListener(fragment).onLoadMore();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // After the failure the same page two must be fetched, ending at 7 rather than skipping a
        // page or staying at 5.
        new LoadMoreListener(fragment).onLoadMore();
        waitFor(() -> fragment.items.size() == 7);
        assertEquals(7, fragment.items.size());
    }

    @Test
    public void emptyRegionAndFailedRequestOfferRetry() throws Exception {
        // The region id is stored before the tab opens, so the first request already uses it. With
        // the request failing, the empty view and the bad_net toast must appear.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "webid", "999999");
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            openTab();
            waitFor(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        ShadowToast.reset();
        // The retry runs with the network restored. This region has no notices, so it shows a
        // toast and items stays empty.
        fragment.emptyView.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无公告信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fragment.items.size());
    }

    @Test
    public void parserAnswersRowsEmptyOrError() {
        List<Message> messages = new ArrayList<>();
        // recorder collects every message the handler receives, in order, into messages.
        Handler handler = recorder(messages);
        GgListParser parser = new GgListParser();
        // The second row has only projid, and the fields it lacks come back as empty strings.
        parser.parse("{\"resource\":[{\"resourcetitle\":[{\"applicant\":\"张伟\",\"doneresult\":\"准予许可\","
                + "\"occurtimestr\":\"2026-11-28\",\"projectname\":\"登记\",\"projid\":\"P1\"},{\"projid\":\"P2\"}]}]}", handler);
        parser.parse("{\"resource\":[]}", handler);
        parser.parse("{\"resource\":[{\"resourcetitle\":[]}]}", handler);
        parser.parse("{}", handler);
        parser.parse("<html>", handler);
        // The parser's messages reach the list only once the main looper is idled.
        ShadowLooper.idleMainLooper();
        // Each input maps to one code. Rows give 666 with the row list as obj. An empty resource
        // array, an empty resourcetitle, and a missing resource key each give 777. Text that is
        // not JSON gives 500.
        assertEquals(666, messages.get(0).what);
        List<GgTabBean> rows = (List<GgTabBean>) messages.get(0).obj;
        assertEquals(2, rows.size());
        assertEquals("张伟", rows.get(0).getApplicant());
        assertEquals("准予许可", rows.get(0).getDoneResult());
        assertEquals("2026-11-28", rows.get(0).getOccurTime());
        assertEquals("登记", rows.get(0).getProjectName());
        assertEquals("P1", rows.get(0).getProjectId());
        assertEquals("", rows.get(1).getApplicant());
        assertEquals(777, messages.get(1).what);
        assertEquals(777, messages.get(2).what);
        assertEquals(777, messages.get(3).what);
        assertEquals(500, messages.get(4).what);
    }
}
