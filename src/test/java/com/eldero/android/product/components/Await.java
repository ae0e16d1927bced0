package com.eldero.android.product.components;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Waits (at most 5 s) for the stand-in server's answers to reach the main looper. */
public final class Await {
    public static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200 && !condition.call(); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
