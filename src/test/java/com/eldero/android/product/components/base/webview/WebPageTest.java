/*
 * Drives the web-page screens through Robolectric and checks what the shadow WebView recorded or
 * which intent the shadow activity started, because no real page runs. The first test opens the
 * page through WrapFragmentActivity, with bundle flags that turn on sharing, the complaint entry
 * and the bottom bar. It then runs back, share, complaint, download and a success link, in that
 * order, on the same activity. The second test adds ArticleLinkFragment and SuggestionFragment
 * straight to a bare FragmentActivity.
 */
package com.eldero.android.product.components.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Every screen here loads this link, and the download link and the share text are built from
     * it, so the assertions compare against this exact string.
     */
    static final String PAGE = "http://portal.example/interfaces/article.jsp?id=n2";

    @Test
    public void linkPageLoadsGoesBackSharesComplainsDownloadsAndCloses() {
        Bundle args = new Bundle();
        args.putString("hudongurl", PAGE);
        args.putString("title", "企业开办");
        args.putBoolean("withshare", true);
        args.putBoolean("isshowTS", true);
        args.putBoolean("isshowbottom", true);
        // The shell takes the fragment choice under "type" and that fragment's arguments under
        // "bundle"; these keys must match the ones the shell reads, or nothing is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", 5).putExtra("bundle", args);
        WrapFragmentActivity shell = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        WebView web = shell.findViewById(R.id.content_webview);
        ShadowWebView page = shadowOf(web);
        assertEquals(PAGE, page.getLastLoadedUrl());

        // Gives the shadow a history to go back through before the back button is pressed, so the
        // click reaches goBack and the count becomes 1.
        page.setCanGoBack(true);
        shell.findViewById(R.id.webview_goback_btn).performClick();
        assertEquals(1, page.getGoBackInvocations());

        shell.findViewById(R.id.rl_content_share).performClick();
        // Each getNextStartedActivity call consumes one started intent, so the checks below must
        // keep this order to pair each click with the intent it caused.
        Intent share = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));

        shell.findViewById(R.id.li_ts).performClick();
        assertEquals("com.eldero.android.product.components.shandong.minetab.activity.ComplaintActivity",
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        // Fires the listener the page installed directly, because the shadow never downloads; the
        // link must reach a viewer as ACTION_VIEW with the URL unchanged.
        page.getDownloadListener().onDownloadStart(PAGE + "&file=a.pdf", "", "", "application/pdf", 10);
        Intent download = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(PAGE + "&file=a.pdf", download.getDataString());

        // Checked first so that the finish asserted below is known to come from the success link.
        assertFalse(shell.isFinishing());
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/client/app/success");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(54, shadowOf(shell).getResultCode());
        assertTrue(shell.isFinishing());
    }

    @Test
    public void articleAndSuggestionPagesLoadTheirLinks() {
        // A plain host with no shell, so only the fragment's own back button can finish it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleLinkFragment article = new ArticleLinkFragment();
        Bundle args = new Bundle();
        args.putString("hudongurl", PAGE);
        article.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, article).commitNow();
        assertEquals(PAGE, shadowOf((WebView) article.getView().findViewById(R.id.content_webview)).getLastLoadedUrl());
        article.getView().findViewById(R.id.top_back_rl).performClick();
        assertTrue(host.isFinishing());

        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SuggestionFragment suggestion = new SuggestionFragment();
        args = new Bundle();
        args.putString("hudongurl", PAGE);
        // The suggestion page keeps this entity and marks it read once its page has finished.
        args.putSerializable("listEntity", new InfoListEntity());
        suggestion.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, suggestion).commitNow();
        WebView web = suggestion.getView().findViewById(R.id.content_webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The shadow never runs a page, so the finished callback is fired by hand to reach the
        // step that marks the entity read.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        assertTrue(suggestion.listEntity.isRead());
    }
}
