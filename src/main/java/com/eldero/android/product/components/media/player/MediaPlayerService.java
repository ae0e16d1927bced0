/*
 * A static holder whose player field is null until something assigns it.
 */
package com.eldero.android.product.components.media.player;

import android.media.MediaPlayer;

/**
 * Holds the app's audio player; the splash stops it when the app leaves.
 */
public class MediaPlayerService {

	public static MediaPlayer player;
}
