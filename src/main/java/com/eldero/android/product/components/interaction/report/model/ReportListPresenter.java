/*
 * Issues each report request through HttpClient with itself as callback, under that request's MSG_
 * code. The inherited onSuccess then calls read, which picks the Gson target from the code. Sort
 * and page replies carry a list array and a detail reply an info object; a send reply falls to the
 * base result/message reading. Both page requests share MSG_REPORTS, so the handler cannot tell
 * them apart by what.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.api.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads report categories, report pages, one report's detail, and sends a new report. Each
 * result goes to the handler as a Message whose what is the request's MSG_ code, or MSG_FAILED.
 */
public class ReportListPresenter extends HandlerCallback {
	/**
	 * These codes travel as Message.what and must stay distinct from each other and from
	 * MSG_FAILED.
	 */
	public static final int MSG_SORTS = 123;
	public static final int MSG_REPORTS = 456;
	public static final int MSG_DETAIL = 789;
	public static final int MSG_SENT = 654;

	public ReportListPresenter(Context context, Handler handler) {
		super(context, handler);
	}

	public void requestSortList() {
		HttpClient.request(ApiUrls.getInstance().getPlainUrl(), MSG_SORTS, this);
	}

	/** cursor is 0 for the first page, else the order id of the last loaded report. */
	public void requestReportList(String size, int cursor, String classId) {
		// Uses the same what as requestMyReports, so one handler branch serves both kinds of page.
		HttpClient.request(ApiUrls.getInstance().getClassPageUrl(size, cursor, classId), MSG_REPORTS, this);
	}

	public void requestMyReports(String size, int cursor, String userId) {
		HttpClient.request(ApiUrls.getInstance().getLoginPageUrl(size, cursor, userId), MSG_REPORTS, this);
	}

	public void requestReportDetail(String id) {
		// Reads AppConfig.currentInfoId when the call is made, not when the presenter is built.
		HttpClient.request(ApiUrls.getInstance().getTitleTypeUrl(id, AppConfig.currentInfoId, 0), MSG_DETAIL, this);
	}

	public void sendReport(String userId, String userName, String avatarUrl, int sortId, String sortName,
			String content) {
		// The keys are the server's parameter names; sortId goes as its decimal text, so 7 becomes
		// "7".
		Map<String, String> params = new HashMap<String, String>();
		params.put("siteid", AppConfig.siteId);
		params.put("clienttype", AppConfig.clientType);
		params.put("uuid", AppConfig.uuid);
		params.put("userid", userId);
		params.put("username", userName);
		params.put("headurl", avatarUrl);
		params.put("sortid", String.valueOf(sortId));
		params.put("sortname", sortName);
		params.put("content", content);
		HttpClient.request(ApiUrls.getInstance().getPostUrl(), params, MSG_SENT, this);
	}

	@Override
	protected void read(JsonObject json, int code, Message m) {
		Gson gson = new Gson();
		if (code == MSG_SORTS) {
			// A missing list field gives a null obj, which onSuccess reports as a failure.
			m.obj = gson.fromJson(json.get("list"), new TypeToken<ArrayList<ReportSortEntity>>() {
			}.getType());
		} else if (code == MSG_REPORTS) {
			m.obj = gson.fromJson(json.get("list"), new TypeToken<ArrayList<ReportEntity>>() {
			}.getType());
		} else if (code == MSG_DETAIL) {
			// Reads the info object into the same ReportEntity type the list rows use, now with
			// its reply fields set.
			m.obj = gson.fromJson(json.get("info"), ReportEntity.class);
		} else {
			// MSG_SENT and any other code land here.
			super.read(json, code, m);
		}
	}
}
