/*
 * Tests the more services screen, which is opened with a service type and a channel id. The first
 * test checks the title and the two tab names, waits for each tab's grid to load from the stub
 * server, and follows grid taps to ServiceListActivity with the id, title and tab position passed
 * on. The second uses an unknown channel to reach the empty view and its retry. page finds a tab's
 * child fragment by its tabpos argument.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragmentTest;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceZTEntity;
import com.eldero.android.product.components.shandong.hometab.fragment.MoreServiceChildFragment;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startInThisJvm();
    }

    /**
     * servicetype chooses the screen's title: 0 and 1 give the two titles checked below. id is the
     * channel whose rows are loaded.
     */
    private static MoreServiceActivity open(int servicetype, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreServiceActivity.class)
                .putExtra("servicetype", servicetype).putExtra("id", id);
        return Robolectric.buildActivity(MoreServiceActivity.class, intent).setup().get();
    }

    /**
     * Returns null when no MoreServiceChildFragment with that tabpos has been added.
     */
    private static View page(MoreServiceActivity activity, int tabpos) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreServiceChildFragment && f.getArguments().getInt("tabpos") == tabpos) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void themeAndDepartmentTabsLoadAndOpenServiceLists() throws Exception {
        MoreServiceActivity activity = open(0, "101");
        assertEquals("个人服务", HomeFragmentTest.text(activity, R.id.top_title_txt));
        TabLayout tabs = activity.findViewById(R.id.ac_tab_layout);
        assertEquals("主题分类", tabs.getTabAt(0).getText().toString());
        assertEquals("部门分类", tabs.getTabAt(1).getText().toString());

        GridView themes = page(activity, 0).findViewById(R.id.gridview);
        // Waits until all ten theme rows from the stub are in the grid.
        waitFor(() -> themes.getAdapter().getCount() == 10);
        assertEquals(10, themes.getAdapter().getCount());
        // The tab's rows are kept in the database, which the next visit shows first.
        assertEquals(10, DbUtils.create(activity, "sdzw.db", 2, null).findAll(MoreServiceZTEntity.class).size());
        // Item 1 is the second theme, which passes id c102 and its name as the title.
        themes.performItemClick(null, 1, 1);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("c102", list.getStringExtra("id"));
        assertEquals("社会保障", list.getStringExtra("title"));

        GridView depts = page(activity, 1).findViewById(R.id.gridview);
        waitFor(() -> depts.getAdapter().getCount() == 3);
        assertEquals(3, depts.getAdapter().getCount());
        // Item 2 is the third department. Department taps pass tabpos 1 along with the department
        // id.
        depts.performItemClick(null, 2, 2);
        list = shadowOf(activity).getNextStartedActivity();
        assertEquals("HZGAJ", list.getStringExtra("id"));
        assertEquals(1, list.getIntExtra("tabpos", 0));
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewWhichRetries() throws Exception {
        // The unknown channel makes the first tab's load end on the empty view.
        MoreServiceActivity activity = open(1, "no-such-channel");
        assertEquals("法人服务", HomeFragmentTest.text(activity, R.id.top_title_txt));
        View view = page(activity, 0);
        View empty = view.findViewById(R.id.emptyview);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Tapping the empty view retries: the progress bar shows at once, and since the channel
        // still fails, the empty view comes back.
        empty.performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.progressbar).getVisibility());
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
