/*
 * File helpers built on one stream reader, toBytes, which loads a whole stream into memory for
 * readFile and saveFile. deleteFiles and the size count walk folders recursively and treat
 * anything listFiles can't list as a file. Copying and reading return false or null on I/O errors
 * rather than throwing.
 */
package com.eldero.android.platform.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileSaver {

	/** Empties a folder (the folder stays) or deletes a file. */
	public static void deleteFiles(String path) {
		File file = new File(path);
		// listFiles returns null for a plain file or a missing path; that is how files and folders
		// are told apart here.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFiles(child.getPath());
				// Each child is emptied first, because File.delete cannot remove a folder that
				// still holds entries.
				child.delete();
			}
		} else {
			file.delete();
		}
	}

	/** Size in MB of a file or of everything under a folder. */
	public static double getSize(File file) {
		// Dividing twice by 1024 turns bytes into MB: 3,145,728 bytes give 3.0.
		return bytes(file) / 1024.0 / 1024.0;
	}

	private static long bytes(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += bytes(child);
		}
		return size;
	}

	public static byte[] toBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Copies src to dir/name, keeping src's extension. */
	public static boolean saveFile(File src, String dir, String name) {
		String srcName = src.getName();
		int dot = srcName.lastIndexOf('.');
		// Only the part after the last dot is kept, so a.tar.gz saved under name b becomes b.gz. A
		// source without a dot gives just name.
		File target = new File(dir, name + (dot >= 0 ? srcName.substring(dot) : ""));
		target.getParentFile().mkdirs();
		try {
			InputStream in = new FileInputStream(src);
			try {
				OutputStream out = new FileOutputStream(target);
				try {
					out.write(toBytes(in));
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The file's text (UTF-8), or null when it can't be read. */
	public static String readFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return new String(toBytes(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** The last path segment of a URL, without its query. */
	public static String getFileName(String url) {
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
