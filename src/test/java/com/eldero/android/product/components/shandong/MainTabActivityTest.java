/*
 * Drives the main tab screen under Robolectric against an in-JVM stub server. The first test
 * enters through the splash screen and taps all five tabs twice over. It checks that each tab's
 * fragment is added once, is reused on the second round, and is the only fragment not hidden. It
 * then checks that a repeat tap scrolls the notices list back up and that two back presses exit.
 * The second test recreates the activity after a tab switch and checks which fragment is shown
 * over the restored ones.
 */
package com.eldero.android.product.components.shandong;

import android.content.Intent;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.activity.SplashActivity;
import com.eldero.android.product.components.shandong.ggtab.GgListFragment;
import com.eldero.android.product.components.shandong.history.InquiryFragment;
import com.eldero.android.product.components.shandong.hometab.fragment.HomeFragment;
import com.eldero.android.product.components.shandong.minetab.fragment.MineFragment;
import com.eldero.android.product.components.shandong.zxtab.ZxTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Test
    public void startReachesTheFiveTabsWhichSwitchAndBackTwiceExits() throws Exception {
        StubServer.startInThisJvm();
        // An installed app is signed; the splash reads its signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        // setup() takes the splash through create, start and resume so its views exist before the
        // click.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_filpin).performClick();
        // The main screen is built from the intent the splash started, so it gets whatever extras
        // the splash put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();

        // tabs and types are parallel arrays: tapping tabs[i] must show a fragment of types[i].
        // Index 3, the notices list, is reused below through first[3].
        int[] tabs = {R.id.li_home, R.id.li_cx, R.id.li_zx, R.id.li_gg, R.id.li_mine};
        Class<?>[] types = {HomeFragment.class, InquiryFragment.class, ZxTabFragment.class, GgListFragment.class,
                MineFragment.class};
        Fragment[] first = new Fragment[5];
        // In round 0 each tap adds one fragment, so the count goes 1, 2, 3, 4, 5. In round 1
        // nothing is added, so the count stays 5 and the shown fragment must be the instance
        // recorded in round 0. For example, at round 0 with i = 2 there are three fragments and
        // only the ZxTabFragment is visible.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 5; i++) {
                main.findViewById(tabs[i]).performClick();
                // Runs the fragment transaction posted by the click before the fragment manager is
                // read.
                ShadowLooper.idleMainLooper();
                List<Fragment> added = main.getSupportFragmentManager().getFragments();
                assertEquals(round == 0 ? i + 1 : 5, added.size());
                for (Fragment f : added) {
                    // A fragment is visible exactly when it has the tapped tab's type, so all the
                    // others must be hidden.
                    assertEquals(types[i].isInstance(f), !f.isHidden());
                    if (types[i].isInstance(f)) {
                        if (round == 0) {
                            first[i] = f;
                        }
                        assertSame(first[i], f);
                    }
                }
            }
        }

        // the notices tab tapped again while shown goes back to the top of its list
        main.findViewById(R.id.li_gg).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = findList(first[3].getView());
        list.setSelection(2);
        assertEquals(2, list.getSelectedItemPosition());
        main.findViewById(R.id.li_gg).performClick();
        ShadowLooper.idleMainLooper();
        // The list goes back to its first data row, which sits after the header views, so the
        // expected position is the header count rather than 0.
        assertEquals(list.getHeaderViewsCount(), list.getSelectedItemPosition());

        // The first back press only shows the toast and keeps the activity. The second back press
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedScreenShowsOneTabOverItsRestoredFragments() throws Exception {
        StubServer.startInThisJvm();
        // Built without the splash's intent, so it starts on the home tab alone.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        controller.get().findViewById(R.id.li_gg).performClick();
        ShadowLooper.idleMainLooper();
        // recreate() destroys and rebuilds the activity, and the fragment manager restores its
        // fragments from saved state.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        List<Fragment> added = controller.get().getSupportFragmentManager().getFragments();
        // Home was added at start and notices by the tap, so two fragments are restored. After
        // recreation home is the one shown, not the notices tab that was showing before.
        assertEquals(2, added.size());
        for (Fragment f : added) {
            assertEquals(f instanceof HomeFragment, !f.isHidden());
        }
    }

    /**
     * Searches depth-first in child order and returns the first ListView found. It returns null
     * when the tree holds none, including when view is null, since instanceof is then false.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
