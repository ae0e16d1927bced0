/*
 * Scans QR codes either from the live camera or from an image picked in a gallery. Camera scanning
 * starts once a preview surface exists: surfaceCreated or onResume calls initCamera, which opens
 * the camera driver and creates a CaptureHandler. handleDecode takes a decoded result, beeps and
 * vibrates, then calls showResult. A picked image is resolved to a file path and decoded on a
 * DecodeRunnable thread, and ResultHandler turns that thread's message into the same showResult
 * call or an error toast.
 */
package com.eldero.android.product.components.base.googleQRCode;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.product.components.base.googleQRCode.camera.CameraManager;
import com.eldero.android.product.components.base.googleQRCode.decoding.BitmapLuminanceSource;
import com.eldero.android.product.components.base.googleQRCode.decoding.CaptureHandler;
import com.eldero.android.product.components.base.googleQRCode.decoding.InactivityTimer;
import com.eldero.android.product.components.base.googleQRCode.view.ViewfinderView;
import com.eldero.android.product.components.shandong.FormValidator;
import com.eldero.android.product.components.shandong.hometab.activity.ScanResultStringActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

@SuppressLint("HandlerLeak")
public class QRCodeActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * This is the main-thread handler for picked-image decodes; the camera path uses the separate
	 * CaptureHandler.
	 */
	Handler handler = new ResultHandler(this);
	ProgressDialog progressDialog;
	/**
	 * Set in onActivityResult and read by DecodeRunnable on its worker thread.
	 */
	String imagePath;
	/**
	 * Holds the last downsampled picked image, which is passed on to showResult.
	 */
	Bitmap scanBitmap;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_main);
		// CameraManager must be initialised here, before onResume or surfaceCreated calls
		// CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		RelativeLayout titlelayoutback = (RelativeLayout) findViewById(R.id.top_back_rl);
		titlelayoutback.setOnClickListener(this);

		// Stays false until surfaceCreated runs, so the first onResume registers the callback
		// instead of opening the camera.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		Button buttonFunction = (Button) findViewById(R.id.button_function);
		buttonFunction.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.top_back_rl) {
			QRCodeActivity.this.finish();
		} else if (view.getId() == R.id.button_function) {
			Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			innerIntent.setType("image/*");
			// Request code 100 is the one onActivityResult handles.
			Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
			QRCodeActivity.this.startActivityForResult(wrapperIntent, 100);
		}
	}

	/**
	 * 处理选择的图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick skips everything, so data is read only after a successful result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					// Media store URIs give the file path in the _data column; a provider without
					// that column gives no path, and without a cursor the URI path is used as is.
					Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							int column = cursor.getColumnIndex("_data");
							imagePath = column >= 0 ? cursor.getString(column) : null;
						}
						cursor.close();
					} else {
						imagePath = data.getData().getPath();
					}
					// The dialog cannot be cancelled and stays up until ResultHandler dismisses it
					// when the decode message arrives.
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("正在扫描...");
					progressDialog.setCancelable(false);
					progressDialog.show();
					new Thread(new DecodeRunnable(this)).start();
					break;

			}
		}
	}

	/**
	 * 解析二维码图片
	 */
	public Result decodeImage(String path) {
		Result result = null;
		// An empty path, such as when the provider had no _data column, returns null, which
		// DecodeRunnable reports as message 303.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 先获取原大小
		// With inJustDecodeBounds set, only the size fields are filled and no pixels are loaded.
		scanBitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// Scales by height toward about 200 pixels: a 1000-pixel-tall image gives sampleSize 5,
		// and anything under 200 gives 0, which is raised to 1 below.
		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		scanBitmap = BitmapFactory.decodeFile(path, options);

		BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		// Each decode failure is only logged, and result stays null.
		try {
			result = reader.decode(binaryBitmap, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrateOnScan;

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived a pause, the camera reopens now; otherwise surfaceCreated opens
		// it later.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer modes turn the beep off, while vibration stays enabled below.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeep();
		vibrateOnScan = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Quitting and dropping the CaptureHandler lets initCamera build a new one on the next
		// resume.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 处理扫描结果
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		showResult(result.getText(), barcode);
	}

	/**
	 * 跳转到处理二维码结果页面
	 */
	public void showResult(String result, Bitmap bitmap) {
		LogUtil.d("扫描结果->" + result);
		Intent intent = new Intent();
		if (FormValidator.isValidUrl(this, result)
				&& (result.startsWith("http://") || result.startsWith("https://"))) {
			intent.setClass(this, ServiceLinkContentActivity.class);
			intent.putExtra("webapplyurl", result);
			intent.putExtra("title", "扫描结果");
			startActivity(intent);
		} else {
			intent.setClass(this, ScanResultStringActivity.class);
			intent.putExtra("content", result);
			intent.putExtra("title", "扫描结果");
			startActivity(intent);
		}
		// Finishing here ends scanning, and onPause then closes the camera driver.
		this.finish();
	}

	/**
	 * 实现surfaceChanged(android.view.SurfaceHolder, int, int, int)方法
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * 初始化相机
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If the driver fails to open, no CaptureHandler is created and getHandler returns
			// null.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	/**
	 * 实现surfaceCreated(android.view.SurfaceHolder)方法
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface keeps the camera from being opened twice for the same surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	/**
	 * 实现surfaceDestroyed(android.view.SurfaceHolder)方法
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume waits for surfaceCreated instead of opening the camera
		// on a destroyed surface.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns the camera's CaptureHandler, not the handler field used for picked images, and null
	 * while the camera isn't running.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.refresh();
	}

	/**
	 * 初始化声音
	 */
	private void initBeep() {
		// Built once and kept across resumes; if the ringer was silent at first, a later resume in
		// normal mode builds it then.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// If loading the clip fails, beepPlayer stays null and scans go on without sound.
				beepPlayer = null;
			}
		}
	}

	/**
	 * This field is initialised with the other fields before onCreate, so initBeep finds it
	 * already set.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

	/**
	 * 播放声音
	 */
	private void playBeepAndVibrate() {
		// Both flags are reset in onResume, and the vibration lasts 200 milliseconds.
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrateOnScan) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
	}
}
