/*
 * Sends comment requests through HttpClient with itself as the callback and lets HandlerCallback
 * deliver the reply. read fills in the comment list for MSG_COMMENTS and leaves every other code
 * to the base class. The appending flag links a request to its reply, so it always describes the
 * most recent requestCommentList call.
 */
package com.eldero.android.product.components.interaction.comment.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.interaction.report.model.HandlerCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists and writes the comments of one item. Results reach the handler as MSG_COMMENTS (obj the
 * list, arg1 1 when commentId continued an earlier page), MSG_COMMENT_SENT (arg1 1 on success,
 * obj the server's message) or MSG_FAILED.
 */
public class CommentManager extends HandlerCallback {
	public static final int MSG_COMMENTS = 741;
	public static final int MSG_COMMENT_SENT = 852;

	private boolean appending;

	public CommentManager(Context context, Handler handler) {
		super(context, handler);
	}

	/** commentId "0" asks for the newest page, otherwise the page after that comment. */
	public void requestCommentList(String id, String title, String commentId, String ctype, int type) {
		// For example, commentId "0" gives arg1 0 and the receiver replaces its list, while "57"
		// gives arg1 1 and the page is appended.
		appending = !"0".equals(commentId);
		// The item id sent beside id is the global AppConfig.currentInfoId, which the report list
		// sets when a report is opened.
		HttpClient.request(ApiUrls.getInstance().getCommentUrl(id, AppConfig.currentInfoId, commentId, ctype, type),
				MSG_COMMENTS, this);
	}

	public void sendComment(String id, String title, String userId, String nickname, String avatarUrl,
			String content) {
		// The body carries the site, client and device ids from AppConfig, along with the item,
		// the author and the text.
		Map<String, String> params = new HashMap<String, String>();
		params.put("siteid", AppConfig.siteId);
		params.put("clienttype", AppConfig.clientType);
		params.put("uuid", AppConfig.uuid);
		params.put("titleid", id);
		params.put("title", title);
		params.put("userid", userId);
		params.put("nickname", nickname);
		params.put("headurl", avatarUrl);
		params.put("content", content);
		HttpClient.request(ApiUrls.getInstance().getSubmitUrl(), params, MSG_COMMENT_SENT, this);
	}

	@Override
	protected void read(JsonObject json, int code, Message m) {
		if (code == MSG_COMMENTS) {
			m.obj = new Gson().fromJson(json.get("list"), new TypeToken<ArrayList<CommentEntity>>() {
			}.getType());
			// The flag is read here rather than stored with the request, so a newer request also
			// changes it for an older reply still in flight.
			m.arg1 = appending ? 1 : 0;
		} else {
			super.read(json, code, m);
		}
	}
}
