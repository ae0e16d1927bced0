/*
 * Keeps one shared instance, made by init and returned by get, which returns null until init has
 * run. The camera runs in this order: openDriver, startPreview, then any number of
 * requestPreviewFrame calls that each deliver at most one frame, then stopPreview and closeDriver.
 * Each step checks the current state, so a repeated or out-of-order call does nothing instead of
 * failing.
 */
package com.eldero.android.product.components.base.googleQRCode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the camera for the scanner: opens it on the preview surface, runs the preview and hands
 * single preview frames (NV21) to the decoding side.
 */
public final class CameraManager implements Camera.PreviewCallback {

	private static CameraManager cameraManager;

	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开相机并把预览输出到surface
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null when the device has no back-facing camera, and that case
			// is turned into an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			// A second openDriver call while the camera is open does nothing, so the first surface
			// stays in use.
			camera.setPreviewDisplay(holder);
			// The scanner screen is portrait, the camera sensor landscape.
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The callback and handler are cleared first, so a frame arriving during shutdown is
			// not posted to a stale handler.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what, with the frame's width and height
	 * in arg1 and arg2.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = what;
			// One-shot: onPreviewFrame runs once per request, so the decoder must ask again for
			// each following frame.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size is read from the camera's current parameters for every frame, so arg1 and arg2
		// match the buffer actually delivered.
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
			// Cleared after sending, so one request can never post a second message.
			previewHandler = null;
		}
	}
}
