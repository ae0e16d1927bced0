/*
 * Turns HTTP callbacks into handler messages. onSuccess parses the reply under AppPaths.RESULT_KEY
 * and lets the overridable read fill the Message. onFail picks a toast from the bundle. Subclasses
 * override read for their own request codes and fall back to this base reading for the rest.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.view.ToastHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Hands each JSON reply to the handler as a Message whose what is the request code and whose obj
 * read() fills in. A failed request, or a reply that leaves obj null, shows the network or server
 * error toast and sends MSG_FAILED.
 */
public abstract class HandlerCallback implements HttpCallback {
	/**
	 * The what of every failure message, shared by all request codes, so no request code may equal
	 * it.
	 */
	public static final int MSG_FAILED = 500;

	protected final Context context;
	protected final Handler handler;

	protected HandlerCallback(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** Reads the reply to request code into m; a send's reply gives its result flag and message. */
	protected void read(JsonObject json, int code, Message m) {
		// arg1 is 1 only for the exact string "true". A missing result or message field throws,
		// and onSuccess turns that into a failure.
		m.arg1 = "true".equals(json.get("result").getAsString()) ? 1 : 0;
		m.obj = json.get("message").getAsString();
	}

	@Override
	public void onSuccess(Bundle bundle, int code) {
		Message m = handler.obtainMessage(code);
		try {
			// A parse error or a reply that is not an object throws a RuntimeException here.
			read(JsonParser.parseString(bundle.getString(AppPaths.RESULT_KEY)).getAsJsonObject(), code, m);
		} catch (RuntimeException e) {
			// Clears whatever read had already set, so a partial read still counts as a failure.
			m.obj = null;
		}
		if (m.obj == null) {
			// An empty Bundle has no RESULT_KEY, so a bad reply shows the server error, not the
			// network one.
			onFail(new Bundle(), code);
		} else {
			handler.sendMessage(m);
		}
	}

	@Override
	public void onFail(Bundle bundle, int code) {
		// Only the exact NET_ERROR value picks the network message; any other result, or none,
		// shows the server error.
		boolean badNet = AppPaths.NET_ERROR.equals(bundle.getString(AppPaths.RESULT_KEY));
		ToastHelper.getInstance().show(context.getString(badNet ? R.string.bad_net : R.string.server_error), context);
		handler.sendEmptyMessage(MSG_FAILED);
	}
}
