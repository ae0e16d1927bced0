/*
 * Test helpers for code whose results arrive from other threads. waitFor polls a condition while
 * draining the main looper, and recorder builds a handler that keeps copies of the messages it
 * handles.
 */
package com.eldero.android.product.components.base;

import android.os.Handler;
import android.os.Message;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Waits (at most 10 s) for the stand-in server's answers to reach the main looper; records handler messages. */
public class Waits {

    public static void waitFor(Callable<Boolean> done) {
        try {
            // 400 rounds of 25 ms give 10 s. The condition is checked before each sleep, so a
            // condition that is already true returns at once.
            for (int i = 0; i < 400 && !done.call(); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            // Checked once more after the loop. An AssertionError is an Error, not an Exception,
            // so it passes the catch; only exceptions thrown by the condition are wrapped.
            assertTrue("timed out", done.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A last drain runs whatever the final round posted.
        ShadowLooper.idleMainLooper();
    }

    public static Handler recorder(final List<Message> into) {
        // new Handler() binds to the calling thread's looper, which is the main looper in these
        // tests.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the original message once it has been
                // handled.
                into.add(Message.obtain(msg));
            }
        };
    }
}
