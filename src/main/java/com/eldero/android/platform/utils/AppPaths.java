/*
 * Holds the app's external-storage folders and the result keys shared with HttpClient. init must
 * run before the folders are read, because until then every path is null. init also keeps the
 * application context that ImageLoaderHelper prefers. All folders sit under rootPath, most of them
 * under cacheDir.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage, and the keys HttpClient hands its results under.
 */
public class AppPaths {

	/** Bundle key of the response body (onSuccess) or of the failure kind (onFail). */
	public static final String RESULT_KEY = "result";
	/** Failure kind: no connection or an I/O error. */
	public static final String NET_ERROR = "net_error";
	/** Failure kind: the server answered with a status other than 2xx. */
	public static final String SERVER_ERROR = "server_error";

	/** Folders; each ends with "/" except RESOURCE_DIR, to which a resource id is appended. */
	public static String rootPath;
	public static String cacheDir;
	public static String webCacheDir;
	public static String shareDir;
	public static String logDir;
	public static String tempDir;
	public static String dataDir;
	public static String avatarDir;
	public static String SPLASH_DIR;
	public static String RESOURCE_DIR;

	/**
	 * Package-private so ImageLoaderHelper can read it; null until init runs.
	 */
	static Context appContext;

	public static void init(String packageName, Context context) {
		appContext = context.getApplicationContext();
		rootPath = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/";
		cacheDir = rootPath + "cache/";
		webCacheDir = cacheDir + "webcache/";
		shareDir = cacheDir + "share/";
		logDir = cacheDir + "log/";
		tempDir = cacheDir + "temp/";
		dataDir = cacheDir + "data/";
		avatarDir = rootPath + "avatar/";
		SPLASH_DIR = rootPath + "splash/";
		RESOURCE_DIR = rootPath + "res";
		// rootPath, cacheDir and RESOURCE_DIR are not in the list, but mkdirs creates missing
		// parents, so creating webCacheDir also creates cacheDir and rootPath. A failed mkdirs is
		// ignored.
		for (String dir : new String[] { webCacheDir, shareDir, logDir, tempDir, dataDir, avatarDir, SPLASH_DIR }) {
			new File(dir).mkdirs();
		}
	}
}
