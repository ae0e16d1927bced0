/*
 * Turns content and file Uris into file system paths by asking the content resolver for the media
 * DATA column.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtil {

	/** The file path behind a Uri: a file Uri's path, else the _data column, else uri.getPath(). */
	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			try {
				int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (column >= 0 && cursor.moveToFirst()) {
					return cursor.getString(column);
				}
			} finally {
				cursor.close();
			}
		}
		// Reached when the query returns no cursor, the column is absent or the result is empty.
		// For a content Uri this gives the Uri's path, not a file path.
		return uri.getPath();
	}
}
