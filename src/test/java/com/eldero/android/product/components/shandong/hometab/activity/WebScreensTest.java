/*
 * Opens the simpler screens directly from intents, with no server. The link and notice screens
 * must load the given URL into their WebView and show the title. The scan screen must show the
 * scanned text, and the picture screen must hold one page for one image path. These tests wait on
 * no network reply; they check only what each screen does with its extras.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragmentTest;
import com.eldero.android.product.components.shandong.ggtab.GgContentWithMarquee;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Explicit intent for the screen class, with the test application as context.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void aLinkOpensInTheWebFragmentWithItsTitleAndShare() {
        String url = "http://services-portal.example/jmp/apply.do?itemcode=HZ103";
        ServiceLinkContentActivity activity = Robolectric.buildActivity(ServiceLinkContentActivity.class,
                intent(ServiceLinkContentActivity.class).putExtra("webapplyurl", url)
                        .putExtra("title", "[通知公告]出生登记").putExtra("withshare", true)).setup().get();
        // Runs anything the screen posted to the main looper during setup, so that a posted URL
        // load has been recorded before the assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.content_webview)).getLastLoadedUrl());
        assertEquals("[通知公告]出生登记", HomeFragmentTest.text(activity, R.id.title_txt));
        // withshare set to true makes the share button visible; without an isshowTS extra, li_ts
        // stays GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_content_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.li_ts).getVisibility());
    }

    @Test
    public void aNoticeOpensWithItsMarqueeTitle() {
        String url = "http://services-portal.example/jmp/interfaces/noticedetail.do?doid=1";
        GgContentWithMarquee activity = Robolectric.buildActivity(GgContentWithMarquee.class,
                intent(GgContentWithMarquee.class).putExtra("webapplyurl", url).putExtra("title", "公示")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.content_webview)).getLastLoadedUrl());
        assertEquals("公示", HomeFragmentTest.text(activity, R.id.title_txt));
    }

    @Test
    public void scannedTextAndAPictureAreShown() {
        ScanResultStringActivity scan = Robolectric.buildActivity(ScanResultStringActivity.class,
                intent(ScanResultStringActivity.class).putExtra("title", "扫描结果").putExtra("content", "ABC-123")).setup().get();
        assertEquals("扫描结果", HomeFragmentTest.text(scan, R.id.top_title_txt));
        assertEquals("ABC-123", HomeFragmentTest.text(scan, R.id.tv_scanstr));

        ServicePicActivity pic = Robolectric.buildActivity(ServicePicActivity.class,
                intent(ServicePicActivity.class).putExtra("imgpath", "http://services-portal.example/upload/flow_HZ101.png")).setup().get();
        // The picture screen's first fragment has a ViewPager as its root view, and one imgpath
        // extra gives an adapter with exactly one page.
        ViewPager pager = (ViewPager) pic.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(1, pager.getAdapter().getCount());
    }
}
