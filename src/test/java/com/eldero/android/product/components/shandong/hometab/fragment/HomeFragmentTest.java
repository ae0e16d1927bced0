/*
 * Starts the main tab screen against the stub server and checks the home tab. Its banner and two
 * service grids load and are written to sdzw.db together with each channel's flag. They come back
 * from the database when a second start cannot reach the server. The test then clicks each home
 * entry point and reads the intent it starts. The text helper is also used by the other screen
 * tests.
 */
package com.eldero.android.product.components.shandong.hometab.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.shandong.MainTabActivity;
import com.eldero.android.product.components.shandong.citychange.JnCityChangeActivity;
import com.eldero.android.product.components.shandong.history.InquiryFragment;
import com.eldero.android.product.components.shandong.hometab.activity.MoreServiceActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceListActivity;
import com.eldero.android.product.components.shandong.hometab.entity.HomeGridEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startInThisJvm();
    }

    /**
     * Reads a TextView's text by id; a missing id or a view of another type makes it throw.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the main screen (home is its first tab) and waits for the home lists to load. */
    public static HomeFragment openHome(MainTabActivity activity) throws Exception {
        // Home is fragment 0 of the support manager. The wait needs 8 rows in the first grid, 6 in
        // the second and at least one banner, the counts this data gives.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> home.grlist.size() == 8 && home.frlist.size() == 6 && !home.bannerList.isEmpty());
        return home;
    }

    @Test
    public void bannerAndGridsLoadAreCachedAndOpenTheirScreens() throws Exception {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        HomeFragment home = openHome(activity);
        assertEquals("户籍办理", home.grlist.get(0).getResourcename());
        assertEquals("设立变更", home.frlist.get(0).getResourcename());
        assertEquals(3, home.bannerList.size());
        assertEquals(3, home.dianLinear.getChildCount());
        // The banner pager starts at item 1500, three banners times 500, and one indicator dot is
        // added per banner.
        assertEquals(3 * 500, home.bannerViewpager.getCurrentItem());
        assertEquals("菏泽市", text(home.getActivity(), R.id.tx_citychange));
        assertEquals(View.VISIBLE, home.tv_more_gr.getVisibility());

        // The rows and each channel's flag are kept in the database.
        DbUtils db = DbUtils.create(activity, "sdzw.db", 2, null);
        assertEquals(8, db.findAll(Selector.from(HomeGridEntity.class).where("servicetype", "=", "1")).size());
        // getFlag returns an empty string for a key that was never saved, so a non-empty value
        // shows that this channel's flag was stored.
        String flag = new FlagStore(activity, db).getFlag("2", "1");
        assertTrue(flag.length() > 0);
        // A second start without the server shows the same lists again from the database.
        String port = System.getProperty("http.proxyPort");
        // With the proxy port set to 1 the second start cannot load anything, so the lists it
        // waits for can only come from the database. The finally block restores the port for the
        // clicks below.
        System.setProperty("http.proxyPort", "1");
        try {
            HomeFragment again = openHome(Robolectric.setupActivity(MainTabActivity.class));
            assertEquals("户籍办理", again.grlist.get(0).getResourcename());
            assertEquals(3, again.bannerList.size());
        } finally {
            System.setProperty("http.proxyPort", port);
        }

        ((AdapterView<?>) home.getView().findViewById(R.id.home_gridview_gr)).performItemClick(null, 1, 1);
        // The click on grid position 1 started the list for the first grid's second row, id c102,
        // titled 社会保障.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("c102", list.getStringExtra("id"));
        assertEquals("社会保障", list.getStringExtra("title"));
        // The second grid's more link opens the full service list with channel id 102 and
        // servicetype 1.
        home.tv_more_fr.performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreServiceActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("102", more.getStringExtra("id"));
        assertEquals(1, more.getIntExtra("servicetype", 0));
        home.getView().findViewById(R.id.tx_citychange).performClick();
        assertEquals(JnCityChangeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The search opens the query page on its own screen, where back closes it.
        home.getView().findViewById(R.id.rl_serch).performClick();
        // The search click starts a WrapFragmentActivity; building it from that intent exposes the
        // query fragment it hosts in main_fram.
        WrapFragmentActivity search = Robolectric.buildActivity(WrapFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Fragment query = search.getSupportFragmentManager().findFragmentById(R.id.main_fram);
        assertTrue(query instanceof InquiryFragment);
        query.getView().findViewById(R.id.top_back_rl).performClick();
        assertTrue(search.isFinishing());
    }
}
