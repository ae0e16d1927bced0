/*
 * Runs on the decode thread's looper. Each DECODE message carries a frame's bytes in obj and its
 * width and height in arg1 and arg2; they are wrapped as luminance, binarised with HybridBinarizer
 * and read with the hints set once at construction. Exactly one reply goes back per frame, which
 * keeps CaptureHandler's one-frame-at-a-time loop going.
 */
package com.eldero.android.product.components.base.googleQRCode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes one preview frame (NV21, its luminance plane first) on the decode thread and answers the
 * CaptureHandler with the result and a grey thumbnail of the frame, or with a failure.
 */
final class DecodeHandler extends Handler {

	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureHandler captureHandler;
	/**
	 * One reader serves every frame, and it is used only from handleMessage on this looper's
	 * thread.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Looper looper, CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
		super(looper);
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != CaptureHandler.DECODE) {
			return;
		}
		int width = message.arg1, height = message.arg2;
		// The crop window is the whole frame, and false keeps the image unmirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj,
				width, height, 0, 0, width, height, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Clears the state that decodeWithState keeps between calls, whether or not a code was
			// found.
			reader.reset();
		}
		if (result != null) {
			Message answer = Message.obtain(captureHandler, CaptureHandler.DECODE_SUCCEEDED, result);
			Bundle bundle = new Bundle();
			// The thumbnail's ARGB ints become a bitmap that travels back in the bundle under
			// BARCODE_BITMAP.
			bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			answer.setData(bundle);
			answer.sendToTarget();
		} else {
			Message.obtain(captureHandler, CaptureHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
