/*
 * Runs the offline-package screen against the in-process stub server. It waits for the package
 * list, taps the second entry and waits for the completion toast. It then checks the entry's new
 * label and that both the zip and its unpacked list file exist on disk.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.widget.ListView;

import com.eldero.android.product.application.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineMyListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startInThisJvm();
    }

    /** The server's packages are listed; a tap downloads and unpacks one, which then shows as downloaded. */
    @Test
    public void packageIsDownloadedAndUnpacked() {
        OfflineMyList offline = Robolectric.buildActivity(OfflineMyList.class).setup().get();
        ListView list = offline.listView;
        // Loading is asynchronous, so waitFor polls until the adapter exists and holds both
        // packages.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("在线直播  未下载", list.getAdapter().getItem(1));
        // Position 1 is the entry still marked as not downloaded.
        list.performItemClick(null, 1, 1);
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("在线直播  已下载", list.getAdapter().getItem(1));
        assertTrue(new File(MyApplication.offlineDir, "40/list.json").exists());
        assertTrue(new File(MyApplication.zipDir, "40.zip").exists());
    }
}
