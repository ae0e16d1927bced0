/*
 * Runs one offline package update on its own thread; the caller supplies the resource id, download
 * URL and package time, then calls start(). run fetches the zip over HttpURLConnection into
 * MyApplication.zipDir and unpacks it beneath MyApplication.offlineDir. Only after every entry is
 * written does it store the time under resId, so a failed run leaves the previously recorded time
 * in place.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.task;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads one resource's offline package into the zip folder, unpacks it into the offline
 * folder under the resource id and remembers its time (SharedPreferences "offline"); then sends
 * 1 to the handler, or 0 when it failed.
 */
public class OfflineDownloadTask extends Thread {
	/**
	 * Name of the preferences file whose keys are resource ids and whose values are package times.
	 */
	public static final String PREFS = "offline";

	private final Context context;
	private final Handler handler;
	private final String resId;
	private final String zipUrl;
	private final String zipTime;

	public OfflineDownloadTask(Context context, Handler handler, String resId, String zipUrl, String zipTime) {
		this.context = context;
		this.handler = handler;
		this.resId = resId;
		this.zipUrl = zipUrl;
		this.zipTime = zipTime;
	}

	@Override
	public void run() {
		try {
			File zipFile = new File(MyApplication.zipDir, resId + ".zip");
			HttpURLConnection connection = (HttpURLConnection) new URL(zipUrl).openConnection();
			// Both streams close before unzipping begins, so the zip is complete on disk; an
			// existing file with the same name is overwritten.
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zipFile)) {
				copy(in, out);
			}
			File dir = new File(MyApplication.offlineDir, resId);
			try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipFile))) {
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
					// Entry names resolve relative to the resource folder, so an entry named
					// a/b.html lands in dir/a/b.html.
					File file = new File(dir, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Needed because a file entry can arrive before, or without, an entry for its
					// folder.
					file.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(file)) {
						// copy stops at the end of the current entry, because ZipInputStream.read
						// returns -1 there, which leaves the stream ready for getNextEntry.
						copy(zip, out);
					}
				}
			}
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(resId, zipTime).commit();
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Writes at most 8192 bytes at a time until read returns -1 or 0; for example, 20000 bytes
	 * take at least three reads.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
	}
}
