/*
 * Checks the city picker end to end. setUp imports the city data through CityDataManager and
 * blocks until its completion message arrives. The test then opens the home tab, picks a city in
 * JnCityChangeActivity, and follows the change through the saved preferences, AppConfig.webId, the
 * home banner dots and a service list of the new region.
 */
package com.eldero.android.product.components.shandong.citychange;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.shandong.MainTabActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceListActivity;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragment;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class JnCityChangeActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startInThisJvm();
        // A one-element array lets the anonymous handler set a flag that the waiting lambda can
        // read.
        boolean[] imported = {false};
        new CityDataManager(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Only a message whose what is 888 marks the import done. Any other message sets
                // the flag back to false.
                imported[0] = msg.what == 888;
            }
        }).loadCityData();
        waitFor(() -> imported[0]);
    }

    @Test
    public void pickingACityChangesTheHomeRegion() throws Exception {
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        HomeFragment home = HomeFragmentTest.openHome(main.get());
        LinearLayout dots = home.getView().findViewById(R.id.dian);
        // Before the change the home banner shows three dots. After the change the count must drop
        // to two once the new area's banner arrives.
        assertEquals(3, dots.getChildCount());

        JnCityChangeActivity picker = Robolectric.setupActivity(JnCityChangeActivity.class);
        ListView groups = picker.findViewById(R.id.city_chooes_list);
        ListView cities = picker.findViewById(R.id.city_list);
        assertEquals(2, groups.getAdapter().getCount());
        // Tapping group row 1 fills the city list with that group's two cities. Tapping city 0
        // then picks it and finishes the picker with result code 33.
        groups.performItemClick(null, 1, 1);
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(33, shadowOf(picker).getResultCode());
        assertEquals("德州市", PreferenceUtils.get(picker, "city_user", ""));
        assertEquals("371400", PreferenceUtils.get(picker, "webid", ""));
        assertEquals("371400", AppConfig.webId);

        // Back on the home screen: the new city, and the banner of its area.
        main.pause().resume();
        assertEquals("德州市", HomeFragmentTest.text(home.getActivity(), R.id.tx_citychange));
        waitFor(() -> dots.getChildCount() == 2);
        assertEquals(2, dots.getChildCount());

        // The region's service lists.
        Intent intent = new Intent(picker, ServiceListActivity.class).putExtra("id", "c101").putExtra("tabpos", 0);
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        waitFor(() -> list.listview.getAdapter().getCount() > 2);
        assertEquals(4, list.listview.getAdapter().getCount());
    }
}
