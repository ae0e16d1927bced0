/*
 * Keeps news lists for a resource in the local xUtils database and fetches pages from the server,
 * answering only through the caller's Handler. Cached rows are read on a new thread each time.
 * requestInfoList records the id and load type it asked for, and onSuccess reads that record back
 * to file the reply, caching first pages only and posting with the request code as the message
 * what. Error replies, failed requests and parse errors all end the same way, after an optional
 * toast.
 */
package com.eldero.android.product.components.base.infoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表Model: the cached banner (mack "b") and list (mack "l") are read in a thread and posted
 * as 456 and 123; fresh pages arrive as MSG_BANNER / MSG_LIST, a failure as 500.
 */
public class InfoListModel implements HttpCallback {

	public static int MSG_BANNER = 201;
	public static int MSG_LIST = 202;
	public static int infoListCode = 203;
	public static int DETAIL_RESULT = 204;

	private Context context;
	private Handler handler;
	private DbUtils dbUtils;
	// The last request of each kind, read back when its reply arrives.
	private String listId = "";
	private String bannerId = "";
	/**
	 * A loadType of 1 marks a first page. Each kind keeps only its latest request, so two
	 * overlapping requests of one kind are both filed under the id asked for last.
	 */
	private int listLoadType = 1;
	private int bannerLoadType = 1;

	public InfoListModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Opens version 2 of the database file with no upgrade listener; allowing transactions
		// lets xUtils wrap batch calls such as saveAll in one transaction.
		dbUtils = DbUtils.create(context, "sdzw.db", 2, null);
		dbUtils.configAllowTransaction(true);
		dbUtils.configDebug(true);
	}

	public void loadCachedBanner(String bannerId, int orderType) {
		loadCached(bannerId, "b", 456);
	}

	public void loadCachedList(String resourceId, int orderType) {
		loadCached(resourceId, "l", 123);
	}

	private void loadCached(final String resourceId, final String mack, final int what) {
		new Thread() {
			@Override
			public void run() {
				ArrayList<InfoListEntity> entities = new ArrayList<InfoListEntity>();
				try {
					List<InfoListEntity> list = dbUtils.findAll(Selector.from(InfoListEntity.class)
							.where("resourceid", "=", resourceId).and("mack", "=", mack).orderBy("id"));
					if (list != null) {
						entities.addAll(list);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				// Posted even after a database error or when there are no rows, so the handler
				// always gets a list, possibly empty.
				handler.sendMessage(handler.obtainMessage(what, entities));
			}
		}.start();
	}

	/**
	 * Requests one page: loadType 1 from the start, 2 after the given cursor (topId and orderId
	 * for orderType 1, time for orderType 2).
	 */
	public void requestInfoList(String id, int orderType, String topId, String orderId, String time,
			int loadType, boolean isBanner) {
		if (isBanner) {
			bannerId = id;
			bannerLoadType = loadType;
		} else {
			listId = id;
			listLoadType = loadType;
		}
		String url = ApiUrls.getInstance().getOrderedResourceUrl(id, orderType, topId, orderId, time, "",
				loadType, AppConfig.pageSize);
		HttpClient.request(url, isBanner ? MSG_BANNER : MSG_LIST, this);
	}

	public void requestInfoDetail(String id, String resourceId) {
		HttpClient.request(ApiUrls.getInstance().getTitleResourceDetailUrl(id, resourceId), DETAIL_RESULT, this);
	}

	public void markAsRead(String infoId) {
		try {
			// Runs synchronously on the caller's thread and marks the infoid under every mark, so
			// list, banner and favourite rows all show it as read.
			List<InfoListEntity> list = dbUtils.findAll(Selector.from(InfoListEntity.class).where("infoid", "=", infoId));
			if (list != null) {
				for (InfoListEntity entity : list) {
					entity.setRead(true);
					dbUtils.saveOrUpdate(entity);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(Bundle data, int requestCode) {
		try {
			JSONObject obj = new JSONObject(data.getString(AppPaths.RESULT_KEY));
			// A reply with a non-null modecode counts as an error: its message, if any, is shown
			// and nothing is cached.
			if (!obj.isNull("modecode")) {
				String message = obj.optString("message", "");
				if (!"".equals(message)) {
					ToastHelper.getInstance().show(message, context);
				}
				handler.sendEmptyMessage(500);
				return;
			}
			if (requestCode == DETAIL_RESULT) {
				// A detail reply is a single item at the top level; it is parsed against itself
				// and posted without touching the cache.
				handler.sendMessage(handler.obtainMessage(DETAIL_RESULT, parseItem(obj, obj.optString("resourceid"), obj)));
				return;
			}
			boolean banner = requestCode == MSG_BANNER;
			String resourceId = banner ? bannerId : listId;
			String mack = banner ? "b" : "l";
			ArrayList<InfoListEntity> entities = new ArrayList<InfoListEntity>();
			JSONArray arr = obj.optJSONArray("resourcetitle");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				InfoListEntity entity = parseItem(arr.getJSONObject(i), resourceId, obj);
				entity.setMack(mack);
				entities.add(entity);
			}
			// Only a first page replaces the cache.
			if ((banner ? bannerLoadType : listLoadType) == 1) {
				// Example: a loadType 1 list reply for resource 7 deletes every "l" row of 7 and
				// saves the new page. A loadType 2 reply is only posted, so the cache keeps the
				// first page alone.
				dbUtils.delete(InfoListEntity.class, WhereBuilder.b("resourceid", "=", resourceId).and("mack", "=", mack));
				dbUtils.saveAll(entities);
			}
			handler.sendMessage(handler.obtainMessage(requestCode, entities));
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
			handler.sendEmptyMessage(500);
		}
	}

	/**
	 * Most fields come from job; resname, commentcount and iscomment come from top. Example:
	 * "a_source.jpg" becomes "a_middle.jpg", and the subtext "1 2" becomes "12".
	 */
	private InfoListEntity parseItem(JSONObject job, String resourceId, JSONObject top) {
		InfoListEntity item = new InfoListEntity();
		item.setResourceId(resourceId);
		item.setResName(top.optString("resname"));
		item.setInfoId(job.optString("titleid"));
		item.setInfotitle(job.optString("titletext"));
		item.setTitleSubtext(job.optString("titlesubtext").replaceAll(" ", ""));
		item.setTime(job.optString("time"));
		item.setSource(job.optString("source"));
		item.setOrderId(job.optInt("orderid", 0));
		item.setImageurl(job.optString("imageurl").replaceAll("_source", "_middle"));
		item.setUrl(job.optString("url"));
		item.setTopId(job.optInt("topid", 0));
		item.setInfoType(job.optString("infotype"));
		item.setListType(job.optString("listtype"));
		item.setCommentcount(top.optInt("commentcount", 0));
		item.setIscomment(top.optInt("iscomment", 1));
		return item;
	}

	@Override
	public void onFail(Bundle data, int requestCode) {
		String errorType = data.getString(AppPaths.RESULT_KEY);
		if (AppPaths.NET_ERROR.equals(errorType)) {
			ToastHelper.getInstance().show(context.getString(R.string.bad_net), context);
		} else if (AppPaths.SERVER_ERROR.equals(errorType)) {
			ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
		}
		// Posted for every failure type, including types that show no toast.
		handler.sendEmptyMessage(500);
	}
}
