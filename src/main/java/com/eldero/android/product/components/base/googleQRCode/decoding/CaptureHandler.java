/*
 * Builds the decode thread and its hints, starts the preview, then loops: each frame goes to
 * DecodeHandler, a failure asks for the next frame, and the first success ends the loop and goes
 * to the activity. The running flag ends the loop both after a success and after quit, so a reply
 * still in flight is dropped. In this code only quit stops the preview and the decode thread, so
 * it must be called when the scanner closes.
 */
package com.eldero.android.product.components.base.googleQRCode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.eldero.android.product.components.base.googleQRCode.QRCodeActivity;
import com.eldero.android.product.components.base.googleQRCode.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the camera path of the scanner on the main thread: starts the preview, asks for one frame at
 * a time for DecodeHandler's thread, and hands a decoded result to QRCodeActivity.handleDecode.
 */
public final class CaptureHandler extends Handler {

	/**
	 * Message codes shared with DecodeHandler: DECODE goes to the decode thread, and the other two
	 * come back here.
	 */
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final QRCodeActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	private boolean running;

	public CaptureHandler(QRCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		// Without a given list the scanner reads QR codes, the only kind it is meant for.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new HandlerThread("decode");
		// The thread must be started before getLooper is called, or there is no looper to bind
		// DecodeHandler to.
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
		running = true;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
			case DECODE_SUCCEEDED:
				// Cleared before the hand-over, so a later reply for another frame is ignored.
				running = false;
				activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP));
				break;
			case DECODE_FAILED:
				// Nothing found in this frame: try the next one.
				CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
				break;
		}
	}

	public void quit() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		// Replies already queued here are dropped, and one posted after this is still ignored
		// because running is false.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}
}
