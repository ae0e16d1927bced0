package com.eldero.android.product.components.shandong.citychange;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CityDataManagerTest {

    @Test
    public void assetCitiesLandInTheDatabaseAndAreReadByGroup() throws Exception {
        final List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        CityDataManager manager = new CityDataManager(RuntimeEnvironment.getApplication(), handler);
        manager.loadCityData();
        for (int i = 0; i < 100 && messages.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(888, (int) messages.get(0));

        assertEquals(2, manager.getAllGroups().size());
        assertEquals(4, manager.getAllCities().size());
        ArrayList<CityEntry> heze = manager.getCitiesByParent("371700");
        assertEquals(2, heze.size());
        assertEquals("菏泽市", heze.get(0).getChildCodes());
        assertEquals("371700", heze.get(0).getWebId());
    }
}
