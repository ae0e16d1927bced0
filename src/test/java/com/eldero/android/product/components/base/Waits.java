package com.eldero.android.product.components.base;

import android.os.Handler;
import android.os.Message;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Waits for the stand-in server's answers to reach the main looper; records handler messages. */
public class Waits {

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    public static Handler recorder(final List<Message> into) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                into.add(Message.obtain(msg));
            }
        };
    }
}
