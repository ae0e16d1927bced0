/*
 * Sets up process-wide state when the app process starts. It initializes xUtils and AppPaths,
 * writes the share icon, registers for push only if the saved setting allows it, stores the
 * instance, and builds and creates the external storage directories. The static fields hold the
 * context and paths that other classes read, so they are null until onCreate has run. Push state
 * is kept in preferences under "issuccess": registerPush and unregisterPush read it, and
 * PushRegisterCallback and PushUnregisterCallback write it once the push service answers.
 */
package com.eldero.android.product.application;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.location.LocationClientOption;
import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.independent.reader.control.core.page.ReaderController;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.xutils.x;

public class MyApplication extends Application {
	/**
	 * These static path fields stay null until onCreate calls initDirectories, which can also be
	 * called again later to recompute them.
	 */
	static public String packageName;
	static public String downloadDir;
	static public String zipDir;
	static public String offlineDir;
	static public String readerLoadDir;
	private static boolean isPushSettingEable = false; // 设置是否允许推送
	private static boolean isPushRegisterSuccess = false; // 推送注册是否成功
	private SharedPreferences preferences;
	public static Context appContext;
	/**
	 * Captured once when the class loads, so these two fields hold the running platform's values
	 * for the life of the process.
	 */
	public static int sdkInt = Build.VERSION.SDK_INT;
	public static String releaseName = Build.VERSION.RELEASE;
	/**
	 * Created in onCreate and null before it; a shared map whose keys and contents are set by
	 * callers.
	 */
	public HashMap<String, Object> extras;
	public BMapManager mapManager = null;// 百度地图key管理器
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy; // 定位模式 (高精度定位模式)
	private String coordType = "bd09ll";// 坐标类型
	/**
	 * Null until setReaderControl is called; the application keeps this reference so it outlives
	 * any single screen.
	 */
	private ReaderController readerControl = null;;
	private String shareIconPath;
	
	/**
	 * One shared helper, static so that the static nested PermissionListener can use it without an
	 * instance.
	 */
	private static ToastHelper toastHelper = new ToastHelper();
	
	/**
	 * Receives the Baidu map key check: any nonzero iError shows the failure toast, and zero shows
	 * nothing. It reads the context through instance, which onCreate assigns only after push
	 * registration.
	 */
	public static class PermissionListener implements MKGeneralListener{    
		@Override
		public void onGetPermissionState(int iError) {
			if (iError !=  0) {
				toastHelper.show("百度地图key验证失败！",MyApplication.getInstance().getApplicationContext());
			}
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
		// Assigned first because registerPush, the push callbacks and initDirectories all depend
		// on appContext or on values derived from it.
		appContext = getApplicationContext();
		x.Ext.init(this);
		x.Ext.setDebug(false);

		// Has to run before saveShareIcon, which builds its path from AppPaths.shareDir.
		AppPaths.init(getPackageName(),appContext);
		
		saveShareIcon();
		
		// 注册推送
		preferences = getSharedPreferences("config_info", Context.MODE_PRIVATE);
		// The setting defaults to false, so a fresh install skips registration until something
		// stores true under "issetting_pushopen".
		isPushSettingEable = preferences.getBoolean("issetting_pushopen",false);
		if (isPushSettingEable) {
			registerPush();
		}

		instance = this;
		extras = new HashMap<String, Object>();
		// Set before initDirectories because every path is built from packageName; an unset value
		// would put "null" into the paths.
		packageName = appContext.getPackageName();
		initDirectories();
	}

	private static ContextWrapper getInstance() {
		return instance;
	}

	public static void registerPush() {
		// Registers only when no earlier success is recorded. The flag changes later, when
		// PushRegisterCallback runs, so two quick calls can both register.
		isPushRegisterSuccess = (Boolean) PreferenceUtils.get(appContext, "issuccess", false);
		if (!isPushRegisterSuccess) {
			XGPushManager.registerPush(appContext, new PushRegisterCallback());// 注册推送
		}
	}

	public static void unregisterPush() {
		// Unregisters only when a successful registration is recorded; otherwise nothing is sent.
		isPushRegisterSuccess = (Boolean) PreferenceUtils.get(appContext, "issuccess", false);
		if (isPushRegisterSuccess) {
			XGPushManager.unregisterPush(appContext,new PushUnregisterCallback());// 反注册推送
		}
	}

	/**
	 * 初始化文件目录
	 */
	public static void initDirectories() {
		// Example: with packageName "com.a", offlineDir becomes
		// "<external>/Android/data/com.a/offline", and downloadDir then becomes
		// ".../offline/download/". If the lookup throws, the same layout is built under
		// "/mnt/sdcard".
		try {
			offlineDir = Environment.getExternalStorageDirectory()+ "/Android/data/" + packageName + "/offline";    // 外部存储
			readerLoadDir = Environment.getExternalStorageDirectory()+ "/Android/data/"+ packageName + "/readerload/";
		} catch (Exception e) {
			e.printStackTrace();
			offlineDir = "/mnt/sdcard/Android/data/" + packageName + "/offline";
			readerLoadDir = "/mnt/sdcard/Android/data/"+ packageName + "/readerload/";
		}
		downloadDir = offlineDir + "/download/";   // 下载的附件
		zipDir = offlineDir + "/zip/"; // 压缩包

		// mkdirs also creates the missing parent "offline" folder. Its result is not checked, so a
		// failure leaves the folder absent with no error.
		File downloadFolder = new File(downloadDir);
		if (!downloadFolder.exists()) {
			downloadFolder.mkdirs();
		}
		File zipFolder = new File(zipDir);
		if (!zipFolder.exists()) {
			zipFolder.mkdirs();
		}

		File readerFolder = new File(readerLoadDir);
		if (!readerFolder.exists()) {
			readerFolder.mkdirs();
		}
	}

	/**
	 * 设置控读器
	 */
	public void setReaderControl(ReaderController controller) {
		readerControl = controller;
	}

	/**
	 * 获取控读器
	 */
	public ReaderController getReaderControl() {
		return readerControl;
	}

	/**
	 * Assigned in onCreate and returned by getInstance; null before onCreate.
	 */
	private static MyApplication instance = null;


	/**
	 * Writes the app icon as a PNG into the share directory once. An existing file is left as it
	 * is. Any error is only logged and the unfinished file removed, so startup goes on and a later
	 * start writes it again.
	 */
	private void saveShareIcon() {
		try {
			shareIconPath = AppPaths.shareDir + "shareicon.png";
			File file = new File(shareIconPath);
			if (!file.exists()) {
				file.createNewFile();
				
				Bitmap appBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
				try (FileOutputStream outStream = new FileOutputStream(file)) {
					// PNG is lossless, so the quality argument of 100 has no effect on the output.
					appBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.flush();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			new File(shareIconPath).delete();
		}
	}
}
