/*
 * Sends MessageReceiver notification-click intents shaped like XGPush feedback broadcasts.
 * ArticleActivity must start for the item named in customContent only once the config_info flag
 * issetting_pushopen is true. The item is fetched from the stub server off the main thread, so the
 * test polls for the started activity.
 */
package com.eldero.android.product.application.control.receiver;

import android.app.Application;
import android.content.Intent;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.webview.ArticleActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Test
    public void aClickedNotificationOpensItsItemOnlyWhilePushIsOn() throws Exception {
        StubServer.startInThisJvm();
        Application app = RuntimeEnvironment.getApplication();
        MessageReceiver receiver = new MessageReceiver();
        // Push is not yet switched on, so even a valid id starts nothing.
        receiver.onReceive(app, click("{\"id\":\"n2\"}"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.getSharedPreferences("config_info", 0).edit().putBoolean("issetting_pushopen", true).commit();
        // A payload with no id and one that is not JSON start nothing. Only the third click leads
        // to an activity, and the final check confirms that no second one was started.
        receiver.onReceive(app, click("{\"title\":\"no id\"}"));
        receiver.onReceive(app, click("not json"));
        receiver.onReceive(app, click("{\"id\":\"n2\"}"));
        Intent opened = null;
        // Up to 100 rounds of 50 ms, about 5 s, of sleeping and draining the main looper until an
        // activity is started.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from a receiver's context, not from an activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        InfoListEntity item = (InfoListEntity) opened.getSerializableExtra("listEntity");
        assertEquals("n2", item.getInfoId());
        // the article page opens at the item's link
        assertTrue(item.getUrl().endsWith("article.jsp?id=n2"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * actionType 0 marks a click, and customContent carries the JSON payload the receiver reads.
     */
    private static Intent click(String content) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra("actionType", 0).putExtra("customContent", content);
    }
}
