/*
 * Rewinds the scan beep to its start after each play, so the prepared player can sound again.
 */
package com.eldero.android.product.components.base.googleQRCode;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final QRCodeActivity activity;
	BeepCompletionListener(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
