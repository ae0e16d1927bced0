/*
 * Sends the live-item requests through HttpClient and turns every answer into one Message on the
 * caller's Handler. onSuccess starts from FAILED and switches to the request code only when the
 * body parses and its "result" is "true". loadChats keeps the requested page in a field so the
 * answer can carry it in arg1. With several loadChats calls in flight, arg1 is the page of the
 * last call.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Loads a live item, pages of its live posts or comments, and sends a comment. Answers: INFO_LOADED
 * (obj the item), CHATS_LOADED (obj the page, arg1 its page number), COMMENT_SENT, or FAILED.
 */
public class ChatModel implements HttpCallback {
	public static int INFO_LOADED = 333;
	public static final int COMMENT_SENT = 444;
	public static final int CHATS_LOADED = 555;
	public static final int FAILED = 500;
	/** zbType of the live posts and of the comments. */
	public static final int TYPE_LIVE = 1;
	public static final int TYPE_COMMENT = 2;

	private final Context context;
	private final Handler handler;
	/**
	 * Set by loadChats and read in onSuccess.
	 */
	private int pageNum;

	public ChatModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void loadInfo(String id, String insert) {
		HttpClient.request(ApiUrls.getInstance().getZbUrl(id, insert), INFO_LOADED, this);
	}

	public void loadChats(String id, int pageNum, int zbType) {
		this.pageNum = pageNum;
		ApiUrls urls = ApiUrls.getInstance();
		// Both URLs ask for 10 posts per page, and live posts and comments use different
		// endpoints.
		HttpClient.request(zbType == TYPE_LIVE ? urls.getZbPagedUrl(id, 10, pageNum, zbType)
				: urls.getZbTypedUrl(id, 10, pageNum, zbType), CHATS_LOADED, this);
	}

	/** content comes URL-encoded from the caller. */
	public void sendComment(String id, String userId, String content, String headUrl) {
		HttpClient.request(ApiUrls.getInstance().getZbContentUrl(id, userId, content, headUrl), COMMENT_SENT, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int code) {
		// Starting as FAILED means every path that misses a success branch reports a failure.
		Message m = handler.obtainMessage(FAILED);
		try {
			JsonObject json = JsonParser.parseString(bundle.getString(AppPaths.RESULT_KEY)).getAsJsonObject();
			// A "result" other than "true" toasts the server's "message" and still sends FAILED.
			if (!"true".equals(json.get("result").getAsString())) {
				ToastHelper.getInstance().show(json.get("message").getAsString(), context);
			} else if (code == INFO_LOADED) {
				m.obj = new Gson().fromJson(json.get("info"), VipInfoListEntity.class);
				m.what = code;
			} else if (code == CHATS_LOADED) {
				m.obj = new Gson().fromJson(json.get("list"), new TypeToken<ArrayList<VipChatEntity>>() {
				}.getType());
				m.arg1 = pageNum;
				m.what = code;
			} else {
				// COMMENT_SENT carries no payload, only its code.
				m.what = code;
			}
		} catch (RuntimeException e) {
			// A non-object body, a missing field or a Gson mismatch all end here as FAILED, with
			// no toast.
			m.what = FAILED;
		}
		handler.sendMessage(m);
	}

	@Override
	public void onFail(Bundle bundle, int code) {
		ToastHelper.getInstance().show(context.getString(R.string.bad_net), context);
		// The network error is toasted here, and the receiver sees only FAILED with no request
		// code.
		handler.sendEmptyMessage(FAILED);
	}
}
