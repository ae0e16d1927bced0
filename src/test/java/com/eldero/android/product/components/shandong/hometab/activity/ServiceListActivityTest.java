/*
 * Exercises the paged service list against the stub server. The first page shows 10 rows, load
 * more appends the last 2 of 12, a further load more only shows a toast, and pulling down reloads
 * page 1. The data of a tapped row chooses between a web page and the guide screen. A failed load
 * more must leave the page counter alone so that the retry asks for the same page. A category with
 * no rows shows a toast and the empty view.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startInThisJvm();
    }

    /**
     * Returns as soon as rows arrive or any toast shows, so it also returns for an empty category
     * or a failed request. Callers check which case they got.
     */
    static ServiceListActivity open(String id, String title, int tabpos) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class)
                .putExtra("id", id).putExtra("title", title).putExtra("tabpos", tabpos);
        ServiceListActivity activity = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        waitFor(() -> activity.datalist.size() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Clicks the list's load-more footer. */
    static void loadMore(ListView list) {
        // The load-more footer is the adapter's last view and its first child is the clickable
        // control; the cast assumes that the footer is a ViewGroup.
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    @Test
    public void pagesThroughACategoryAndOpensItsRows() throws Exception {
        ServiceListActivity activity = open("c101", "户籍办理", 0);
        assertEquals("户籍办理", HomeFragmentTest.text(activity, R.id.top_title_txt));
        assertEquals(10, activity.datalist.size());
        ListView list = activity.listview;
        loadMore(list);
        waitFor(() -> activity.datalist.size() > 10);
        assertEquals(12, activity.datalist.size());
        // Cleared so that the wait below sees only the toast from this second load more.
        ShadowToast.reset();
        loadMore(list);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多服务信息", ShadowToast.getTextOfLatestToast());
        assertEquals(12, activity.datalist.size());
        // Pulling the list down starts again from page 1.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        waitFor(() -> activity.datalist.size() == 10);
        assertEquals(10, activity.datalist.size());

        // Position 0 is the pull-to-refresh header: the row of item 2 ("出生登记", isbm 1) is at 3.
        list.performItemClick(null, 3, 3);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceLinkContentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("[通知公告]出生登记", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("withshare", false));
        // Position 1 is the first row, HZ101, which opens the guide screen with its item code and
        // name.
        list.performItemClick(null, 1, 1);
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceBanShiContentActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("HZ101", guide.getStringExtra("itemcode"));
        assertEquals("户口迁入办理", guide.getStringExtra("itemname"));
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        ServiceListActivity activity = open("c101", "户籍办理", 0);
        // Setting http.proxyPort to 1 makes the load-more request fail. The finally block restores
        // the saved port so that the retry and later tests reach the server.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            loadMore(activity.listview);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // If the failure had advanced the page counter, the retry would ask for page 3 and the
        // list would stay at 10; 12 rows show that page 2 was requested again.
        loadMore(activity.listview);
        waitFor(() -> activity.datalist.size() == 12);
        assertEquals(12, activity.datalist.size());
    }

    @Test
    public void aDepartmentListsItsRowsAndAnEmptyListSaysSo() throws Exception {
        ServiceListActivity dept = open("HZGAJ", "菏泽市公安局", 1);
        assertEquals(10, dept.datalist.size());
        ShadowToast.reset();
        // c110 has no rows: open() returns on the toast alone, and the list's empty view is shown.
        ServiceListActivity empty = open("c110", "出入境", 0);
        assertEquals("暂无服务信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.emptyview.getVisibility());
    }
}
