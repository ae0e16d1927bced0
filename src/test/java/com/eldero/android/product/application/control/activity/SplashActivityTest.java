/*
 * Checks that Robolectric runs the app's MyApplication, and that SplashActivity, once a package
 * signature can be read, shows its skip label and, on a click, starts the class named by
 * AppConfig.splashTarget and finishes.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.content.pm.Signature;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashAndSkipOpensTheTarget() {
        // Fails early if Robolectric created some other Application class than MyApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // An installed app is signed; the splash reads its signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        // setup() runs create, start and resume, so the skip view exists and can be clicked.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        TextView skip = splash.findViewById(R.id.splash_filpin);
        assertNotNull(skip);
        assertEquals("跳过", skip.getText().toString());

        skip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started class comes from AppConfig.splashTarget; TabShellTest.fromSplash changes
        // that setting to start other shells.
        assertEquals(AppConfig.splashTarget, next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
