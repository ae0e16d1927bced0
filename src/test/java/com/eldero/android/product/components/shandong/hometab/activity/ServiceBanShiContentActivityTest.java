/*
 * Drives the guide screen for one service item against the stub server. The test opens the screen
 * with an item code and waits until the WebView is given HTML built from the server's reply. It
 * then exercises share, collect, the flow-chart bridge call and the WebView's link routing.
 * getNextStartedActivity takes intents off a queue in order, so each assertion sees the intent
 * from the step just before it. The second test opens an unknown code and checks that the screen
 * falls back to its empty view.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragmentTest;
import com.eldero.android.product.components.shandong.minetab.activity.SdLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static com.eldero.android.product.components.base.Waits.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ServiceBanShiContentActivityTest {

    /**
     * Both tests load their guide over HTTP, so the server is started before each one.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.startInThisJvm();
    }

    /**
     * Builds the screen with the four extras it reads; rowguid is derived from the code, so HZ101
     * gives row-HZ101. setup() runs create, start and resume before the screen is returned.
     */
    private static ServiceBanShiContentActivity open(String itemcode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceBanShiContentActivity.class)
                .putExtra("itemcode", itemcode).putExtra("title", "办事指南")
                .putExtra("itemname", "户口迁入办理").putExtra("rowguid", "row-" + itemcode);
        return Robolectric.buildActivity(ServiceBanShiContentActivity.class, intent).setup().get();
    }

    @Test
    public void theGuideIsBuiltFromTheServerAndShared() throws Exception {
        ServiceBanShiContentActivity activity = open("HZ101");
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.content_webview));
        // The page is set asynchronously through loadDataWithBaseURL, so the test polls until the
        // shadow has recorded that call before it reads the data.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("户口迁入办理"));
        assertTrue(page.contains("菏泽市公安局"));
        assertTrue(page.contains("20个工作日"));
        assertEquals("办事指南", HomeFragmentTest.text(activity, R.id.top_title_txt));

        activity.findViewById(R.id.rl_content_share).performClick();
        // Sharing starts a chooser. The ACTION_SEND intent sits inside it as EXTRA_INTENT, and its
        // text carries a guide link built from the item code.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("guide.do?itemcode=HZ101"));

        // Collecting needs a user: without one the login screen opens.
        activity.findViewById(R.id.rl_content_collect).performClick();
        assertEquals(SdLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The page's flow chart row, and its links: pictures stay, phones open, files ask first.
        activity.new JsObject().bllcpic();
        Intent pic = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServicePicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals("http://services-portal.example/upload/flow_HZ101.png", pic.getStringExtra("imgpath"));
        WebView webView = activity.findViewById(R.id.content_webview);
        // Each call hands a URL straight to the WebViewClient. The assertNull checks show that the
        // .png and .pdf links start nothing, and the latest dialog shows that the .pdf link waits
        // on the user.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://x/a.png");
        assertNull(shadowOf(activity).getNextStartedActivity());
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0530-12345");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://x/form.pdf");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnknownItemShowsTheEmptyView() throws Exception {
        ServiceBanShiContentActivity activity = open("NO-SUCH");
        View empty = activity.findViewById(R.id.emptyview);
        // The failed lookup also finishes asynchronously, so the test waits for the empty view to
        // turn visible; the share button is left GONE.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_content_share).getVisibility());
    }
}
