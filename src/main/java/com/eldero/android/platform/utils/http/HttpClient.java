/*
 * Sends GET or form POST requests, each on its own daemon thread, and reports back on the main
 * looper. request builds the form, and start runs execute on the thread and maps its outcome into
 * a Bundle. execute opens the connection after escape has percent-encoded the URL. A null body
 * means a non-2xx status and becomes SERVER_ERROR; any exception becomes NET_ERROR.
 */
package com.eldero.android.platform.utils.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.FileSaver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP requests on a background thread; the callback runs on the main thread with the body, or
 * the failure kind (AppPaths.NET_ERROR, AppPaths.SERVER_ERROR), under AppPaths.RESULT_KEY.
 */
public class HttpClient {

	/**
	 * Applies to both connecting and reading, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	/** GET. */
	public static void request(String url, int code, HttpCallback callback) {
		start(url, null, code, callback);
	}

	/** POST of the params as a form. */
	public static void request(String url, Map<String, ?> params, int code, HttpCallback callback) {
		StringBuilder form = new StringBuilder();
		try {
			// The map's iteration order sets the field order. An empty map gives an empty form,
			// which is not null and so still makes a POST.
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				Object value = entry.getValue();
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		start(url, form.toString(), code, callback);
	}

	private static void start(final String url, final String form, final int code, final HttpCallback callback) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final Bundle data = new Bundle();
				boolean ok = false;
				try {
					String body = execute(url, form);
					data.putString(AppPaths.RESULT_KEY, body);
					// The body is stored first and replaced on failure, so RESULT_KEY always holds
					// either the body or a failure kind.
					ok = body != null;
					if (!ok) {
						data.putString(AppPaths.RESULT_KEY, AppPaths.SERVER_ERROR);
					}
				} catch (Exception e) {
					data.putString(AppPaths.RESULT_KEY, AppPaths.NET_ERROR);
				}
				final boolean success = ok;
				// Posting to the main looper lets callbacks touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							callback.onSuccess(data, code);
						} else {
							callback.onFail(data, code);
						}
					}
				});
			}
		}, "HttpClient");
		thread.setDaemon(true);
		thread.start();
	}

	/** Returns the body, or null when the status is not 2xx. */
	private static String execute(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			// Any status outside 200 to 299, such as 404, yields null and so SERVER_ERROR.
			if (status < 200 || status >= 300) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return new String(FileSaver.toBytes(in), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** Percent-encodes (UTF-8) the characters a URL may not hold as they are; %XX escapes stay. */
	static String escape(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Printable ASCII passes through except the listed characters. '%' is kept, so
			// existing %XX escapes are not encoded again.
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append(c);
			} else {
				// A high surrogate is encoded together with the following char as one code point,
				// so an emoji gives four %XX bytes.
				int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
				for (byte b : url.substring(i, end).getBytes("UTF-8")) {
					// Each UTF-8 byte becomes %XX in upper case: a space gives %20 and 'é' gives
					// %C3%A9.
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
				// Skips a consumed low surrogate; the loop's i++ then moves past end - 1.
				i = end - 1;
			}
		}
		return sb.toString();
	}
}
