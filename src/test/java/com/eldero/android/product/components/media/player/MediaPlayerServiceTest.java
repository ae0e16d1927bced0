package com.eldero.android.product.components.media.player;

import android.app.Application;
import android.content.pm.Signature;
import android.media.MediaPlayer;

import com.eldero.android.product.application.control.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    /** Leaving the splash stops the app's playing player. */
    @Test
    public void splashStopsPlayerOnExit() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///music.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("file:///music.mp3");
        player.prepare();
        player.start();
        MediaPlayerService.player = player;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
    }
}
