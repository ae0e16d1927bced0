/*
 * Loads classifies and resources from the server into the local database and serves them back to
 * the subscribe screens, telling the caller's Handler by message when each step ends. Reads go
 * through find, which never throws and gives an empty list on a database error. The two static
 * caches are shared by every instance, so any write that changes the subscribe rows clears them,
 * or other screens would keep old lists. Subscribe and cancel use a callback made per request that
 * restores the row's button, updates the database and notifies; the list loads use this object as
 * callback and branch on the request code.
 */
package com.eldero.android.product.components.base.subscribe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅Model: classifies and their resources, and the user's subscriptions, stored in the database
 * and read through in-memory caches shared by the screens; a clear makes the next read go to the
 * database. Replies arrive as the MSG_ codes, a failed load as 500.
 */
public class SubscribeModel implements HttpCallback {

	/**
	 * The request codes are also the Handler message whats sent on success, so they must not equal
	 * 500, the failure message.
	 */
	public static int MSG_CLASSIFY_LOADED = 301;
	public static int MSG_INFO_LOADED = 302;
	public static int MSG_SUBSCRIBES_LOADED = 303;
	public static int MSG_OPERATION_DONE = 304;
	/**
	 * Sent only after a successful subscribe or cancel started through updateSubscribe.
	 */
	public static int WHAT_SUBSCRIBE = 305;
	/** The user's subscriptions come in one page: the list has no load-more. */
	private static final String ALL = "100";

	/**
	 * Static, so every model instance sees the same lists; null means not read yet.
	 */
	private static ArrayList<SubscribeClassifyEntity> classifyCache;
	private static ArrayList<SubscribeEntity> subscribeCache;

	private Context context;
	private Handler handler;
	private DbUtils dbUtils;

	public SubscribeModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Every instance opens the same "sdzw.db" file at version 2, so all models share one
		// store.
		dbUtils = DbUtils.create(context, "sdzw.db", 2, null);
		dbUtils.configAllowTransaction(true);
	}

	public ArrayList<SubscribeClassifyEntity> getClassifies() {
		if (classifyCache == null) {
			// Ordered by orderid, which is the order of the last classify reply.
			classifyCache = find(Selector.from(SubscribeClassifyEntity.class).orderBy("orderid"));
		}
		return classifyCache;
	}

	public ArrayList<SubscribeEntity> getEntities(String classId) {
		// Not cached: every call queries the database.
		return find(Selector.from(SubscribeEntity.class).where("classid", "=", classId));
	}

	/** The subscribed resources, pinned ones first (the last pinned on top). */
	public ArrayList<SubscribeEntity> getSubscribes() {
		if (subscribeCache == null) {
			subscribeCache = find(Selector.from(SubscribeEntity.class).where("subscribed", "=", true).orderBy("topid", true));
		}
		return subscribeCache;
	}

	@SuppressWarnings("unchecked")
	private <T> ArrayList<T> find(Selector selector) {
		// Always a new list, even with no rows or on a DbException (which is only printed), so
		// callers never get null; the unchecked cast relies on the Selector's class matching T.
		ArrayList<T> list = new ArrayList<T>();
		try {
			List<T> rows = dbUtils.findAll(selector);
			if (rows != null) {
				list.addAll(rows);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void clearClassifyCache() {
		classifyCache = null;
	}

	public void clearSubscribeCache() {
		subscribeCache = null;
	}

	/** Log out: the user's subscriptions leave this device. */
	public void clearSubscribeData() {
		try {
			// Deletes every resource row, not only subscribed ones; classifies stay in the
			// database, though their cache is dropped.
			dbUtils.deleteAll(SubscribeEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		clearClassifyCache();
		clearSubscribeCache();
	}

	public void requestClassifies() {
		// The reply is handled in onSuccess under MSG_CLASSIFY_LOADED and replaces the stored
		// classifies.
		HttpClient.request(ApiUrls.getInstance().getClassPageUrl(ALL, 0, ""), MSG_CLASSIFY_LOADED, this);
	}

	public void requestSubscribes(String userId) {
		HttpClient.request(ApiUrls.getInstance().getLoginPageUrl(ALL, 0, userId), MSG_SUBSCRIBES_LOADED, this);
	}

	public void setTopOrder(String resourceId, int order) {
		try {
			// An unknown resourceId changes nothing, but the cache is cleared either way.
			SubscribeEntity entity = dbUtils.findFirst(Selector.from(SubscribeEntity.class).where("resourceid", "=", resourceId));
			if (entity != null) {
				entity.setTopid(order);
				dbUtils.saveOrUpdate(entity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		clearSubscribeCache();
	}

	public int getMaxTopOrder() {
		// 0 when nothing is pinned or subscribed; with topids 0, 3 and 1 the result is 3.
		int max = 0;
		for (SubscribeEntity entity : getSubscribes()) {
			max = Math.max(max, entity.getTopid());
		}
		return max;
	}

	/** Subscribes (1) or cancels (2); WHAT_SUBSCRIBE with arg1 = op and arg2 = pos on success. */
	public void updateSubscribe(String resourceId, String loginId, int op, int pos, ImageView addView, ProgressBar progressBar) {
		request(resourceId, loginId, op, pos, addView, progressBar, WHAT_SUBSCRIBE);
	}

	/** Cancels from the user's list; MSG_OPERATION_DONE when the server has answered. */
	public void cancelSubscribe(String resourceId, String loginId, int op, int pos, ImageView addView, ProgressBar progressBar) {
		request(resourceId, loginId, op, pos, addView, progressBar, MSG_OPERATION_DONE);
	}

	/**
	 * what picks the reply: on success both kinds send what with arg1 = op and arg2 = pos, while
	 * on failure or a non-"true" result only MSG_OPERATION_DONE sends an empty message so its
	 * screen can stop waiting, and WHAT_SUBSCRIBE sends nothing.
	 */
	private void request(final String resourceId, String loginId, final int op, final int pos,
			final ImageView addView, final ProgressBar progressBar, final int what) {
		String url = ApiUrls.getInstance().getLoginResourceUrl(resourceId, loginId, op);
		HttpClient.request(url, what, new HttpCallback() {
			@Override
			public void onSuccess(Bundle data, int requestCode) {
				// The row's button comes back before parsing, so it is restored on every outcome.
				restore(addView, progressBar);
				try {
					JSONObject obj = new JSONObject(data.getString(AppPaths.RESULT_KEY));
					// optString turns a JSON boolean true into "true" as well, so both forms count
					// as success.
					if ("true".equals(obj.optString("result"))) {
						// op 1 stores subscribed, and any other op stores unsubscribed.
						setSubscribed(resourceId, op == 1);
						handler.sendMessage(handler.obtainMessage(what, op, pos));
						return;
					}
					ToastHelper.getInstance().show(obj.optString("message", context.getString(R.string.server_error)), context);
				} catch (Exception e) {
					ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
				}
				if (what == MSG_OPERATION_DONE) {
					handler.sendEmptyMessage(what);
				}
			}

			@Override
			public void onFail(Bundle data, int requestCode) {
				restore(addView, progressBar);
				toastFailure(data);
				if (what == MSG_OPERATION_DONE) {
					handler.sendEmptyMessage(what);
				}
			}
		});
	}

	private void restore(ImageView addView, ProgressBar progressBar) {
		// addView may be null; progressBar is used without a check.
		if (addView != null) {
			addView.setVisibility(View.VISIBLE);
		}
		progressBar.setVisibility(View.GONE);
	}

	private void setSubscribed(String resourceId, boolean subscribed) {
		try {
			SubscribeEntity entity = dbUtils.findFirst(Selector.from(SubscribeEntity.class).where("resourceid", "=", resourceId));
			if (entity != null) {
				entity.setSubscribed(subscribed);
				// Both subscribing and cancelling clear the pin, so a resubscribed resource starts
				// unpinned below the pinned ones.
				entity.setTopid(0);
				dbUtils.saveOrUpdate(entity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		clearSubscribeCache();
		SubscribeMyListActivity.needRefresh = true;
	}

	private void toastFailure(Bundle data) {
		if (AppPaths.NET_ERROR.equals(data.getString(AppPaths.RESULT_KEY))) {
			ToastHelper.getInstance().show(context.getString(R.string.bad_net), context);
		} else {
			ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
		}
	}

	@Override
	public void onSuccess(Bundle data, int requestCode) {
		try {
			JSONObject obj = new JSONObject(data.getString(AppPaths.RESULT_KEY));
			// A non-null "modecode" marks an error reply: its message is shown and 500 is sent
			// instead of the request code.
			if (!obj.isNull("modecode")) {
				ToastHelper.getInstance().show(obj.optString("message"), context);
				handler.sendEmptyMessage(500);
				return;
			}
			// Both replies must carry "resource"; a missing array throws and ends in the 500 path.
			JSONArray resources = obj.getJSONArray("resource");
			if (requestCode == MSG_CLASSIFY_LOADED) {
				JSONArray classifies = obj.getJSONArray("classify");
				ArrayList<SubscribeClassifyEntity> list = new ArrayList<SubscribeClassifyEntity>();
				for (int i = 0; i < classifies.length(); i++) {
					SubscribeClassifyEntity classify = new SubscribeClassifyEntity();
					classify.setClassid(classifies.getJSONObject(i).optString("classid"));
					classify.setClassname(classifies.getJSONObject(i).optString("classname"));
					// orderid is the position in the reply, so the third entry gets 2 and
					// getClassifies returns the server's order.
					classify.setOrderid(i);
					list.add(classify);
				}
				// The classify table is replaced in full, so classifies the server no longer lists
				// disappear.
				dbUtils.deleteAll(SubscribeClassifyEntity.class);
				dbUtils.saveAll(list);
				clearClassifyCache();
			} else {
				// Only the listed resources stay subscribed; pins stay as they were.
				for (SubscribeEntity entity : getSubscribes()) {
					entity.setSubscribed(false);
					dbUtils.saveOrUpdate(entity);
				}
				// Cleared after the loop because the loop went over the cached list; the next
				// getSubscribes reads the new flags.
				clearSubscribeCache();
			}
			for (int i = 0; i < resources.length(); i++) {
				// For a classify reply the flag is false, which leaves each row's existing
				// subscription alone rather than clearing it.
				saveResource(resources.getJSONObject(i), requestCode == MSG_SUBSCRIBES_LOADED);
			}
			// The request code itself is the success message.
			handler.sendEmptyMessage(requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
			handler.sendEmptyMessage(500);
		}
	}

	/** Stores a resource from a reply, keeping the user's subscription and pin of a known one. */
	private void saveResource(JSONObject job, boolean subscribed) throws DbException {
		// Looked up by resourceid, so a refresh updates the row instead of adding a second one.
		SubscribeEntity entity = dbUtils.findFirst(Selector.from(SubscribeEntity.class).where("resourceid", "=", job.optString("resourceid")));
		if (entity == null) {
			entity = new SubscribeEntity();
		}
		entity.setResourceId(job.optString("resourceid"));
		entity.setResourceName(job.optString("resourcename"));
		entity.setResourceType(job.optString("resourcetype"));
		entity.setCommonType(job.optString("commontype"));
		entity.setHudongType(job.optString("hudongtype"));
		entity.setHudongUrl(job.optString("hudongurl"));
		entity.setIslogin(job.optString("islogin"));
		entity.setBannerid(job.optString("bannerid"));
		entity.setWeibotype(job.optString("weibotype"));
		entity.setIssearch(job.optString("issearch"));
		entity.setCateimgUrl(job.optString("cateimgurl"));
		entity.setClassid(job.optString("classid"));
		// Only ever sets the flag; clearing is done by the loop in onSuccess or by setSubscribed.
		if (subscribed) {
			entity.setSubscribed(true);
		}
		dbUtils.saveOrUpdate(entity);
	}

	@Override
	public void onFail(Bundle data, int requestCode) {
		// Both list loads report any failure as 500, after a bad-network or server-error toast.
		toastFailure(data);
		handler.sendEmptyMessage(500);
	}
}
