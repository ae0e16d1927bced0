/*
 * Runs as one Robolectric test. It starts StubServer, sets a package signature and media info,
 * builds the launcher activity, replays the click list, then prints and renders whatever activity
 * is current. start builds and sets up an activity from an Intent, and settle drains the main
 * looper around real sleeps so background requests can answer. show lays out the decor view at 480
 * by 800 and writes the PNG, while printTexts walks the visible view tree.
 */
package com.eldero.android.product;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (its manifest's Application, then the launcher activity), with the
 * stand-in server in this JVM, and shows what is on screen: the current activity, the texts shown,
 * and a PNG of the window. -Dclick=name1,name2 taps the views with those ids in turn and follows the
 * activities they start. -Dshot=FILE names the PNG (default target/screen.png).
 * Not part of the test run: mvn test -Dtest=AppLauncher -Dclick=splash_filpin
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The server must be up before the first activity starts, since setup can already send
        // requests.
        StubServer.startInThisJvm();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // An installed app is signed; the splash reads its signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        // The host's media player: the scanner's beep gets its file's media info, as a device reads it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The first MAIN/LAUNCHER match in this package is used; with no match, get(0) throws and
        // the run fails.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity activity = start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        String clicks = System.getProperty("click", "");
        // An empty property gives an empty array, because "".split(",") would yield one empty
        // name.
        for (String name : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            // Names are resource id names. An unknown name gives id 0, so findViewById returns
            // null and the loop stops with a message.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = activity.findViewById(id);
            if (view == null) {
                System.out.println("no view " + name + " on " + activity.getClass().getName());
                break;
            }
            view.performClick();
            settle();
            // Only an activity started by this click is followed; otherwise the current one stays,
            // as after a click that only opens a dialog.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        show(activity);
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, postCreate, resume and visible, so the view tree exists
        // before any click.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the main looper and the app's background requests run for a while. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms give background threads about two seconds to post their results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("activity: " + activity.getClass().getName());
        printTexts(root);
        // The window is measured and laid out at exactly 480 by 800, so the PNG has that size
        // whatever the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE prunes its whole subtree, so hidden text is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
