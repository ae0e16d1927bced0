/*
 * Writes images to disk as PNG at full quality. saveBitmap compresses a bitmap into dir/name.png,
 * and saveFromUrl decodes a downloaded stream and passes it to saveBitmap. Both return false on
 * failure and print I/O errors instead of throwing them.
 */
package com.eldero.android.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapSaver {

	/** Writes the bitmap as dir/name.png. */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return false;
		}
		File file = new File(dir, name + ".png");
		// Creates the folder first; if name holds '/', the nested folders are created too.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Downloads the image and writes it as dir/name.png. Call it off the main thread. */
	public static boolean saveFromUrl(String url, String dir, String name) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				// decodeStream returns null for data it cannot decode, and saveBitmap turns that
				// into false.
				return saveBitmap(BitmapFactory.decodeStream(in), dir, name);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
