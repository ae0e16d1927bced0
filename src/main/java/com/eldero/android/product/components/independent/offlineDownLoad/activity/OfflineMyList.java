/*
 * Lists the offline packages the server offers and downloads one when it is tapped. onCreate sends
 * a single request. onSuccess keeps the "list" array in packages, and showList builds one row per
 * entry. Each row compares the ziptime stored in preferences under the entry's resid with the
 * ziptime now offered. A tap starts OfflineDownloadTask with that entry's resid, zipurl and
 * ziptime and the activity's handler. handleMessage then toasts the outcome and rebuilds the rows,
 * which reads their state from preferences again.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.independent.offlineDownLoad.task.OfflineDownloadTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * 离线下载: the offline packages the server offers, each marked 未下载, 已下载 or 有更新 (a newer
 * package than the one unpacked); a tap downloads and unpacks it.
 */
public class OfflineMyList extends BaseActivity implements HttpCallback, AdapterView.OnItemClickListener,
		View.OnClickListener {
	ListView listView;
	/**
	 * Starts empty, so showList after a failed parse draws no rows instead of throwing, and the
	 * list's empty view shows.
	 */
	JsonArray packages = new JsonArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_mylist);
		((TextView) findViewById(R.id.top_title_txt)).setText("离线下载");
		ImageView back = (ImageView) findViewById(R.id.top_arrow_back_img);
		back.setVisibility(View.VISIBLE);
		findViewById(R.id.top_back_rl).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.offline_list);
		listView.setEmptyView(findViewById(R.id.offline_empty));
		listView.setOnItemClickListener(this);
		// Request code 0 is the only one this screen sends, so onSuccess does not check it. Until
		// an answer arrives the list has no adapter, which AdapterView also treats as empty.
		HttpClient.request(ApiUrls.getInstance().getZipUrl("", ""), 0, this);
	}

	/**
	 * Rows follow packages index for index, and onItemClick relies on that. No stored value gives
	 * 未下载, a value equal to ziptime gives 已下载, and any other value gives 有更新. For example, stored
	 * "20" against offered "21" shows 有更新.
	 */
	final void showList() {
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < packages.size(); i++) {
			JsonObject pack = packages.get(i).getAsJsonObject();
			String stored = getSharedPreferences(OfflineDownloadTask.PREFS, Context.MODE_PRIVATE)
					.getString(pack.get("resid").getAsString(), null);
			rows.add(pack.get("resname").getAsString() + "  " + (stored == null ? "未下载"
					: stored.equals(pack.get("ziptime").getAsString()) ? "已下载" : "有更新"));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onSuccess(Bundle bundle, int code) {
		try {
			packages = JsonParser.parseString(bundle.getString(AppPaths.RESULT_KEY)).getAsJsonObject()
					.getAsJsonArray("list");
		} catch (RuntimeException e) {
			// On a parse error packages keeps its previous value, and the list is still redrawn
			// below.
			ToastHelper.getInstance().show(getString(R.string.server_error), this);
		}
		showList();
	}

	@Override
	public void onFail(Bundle bundle, int code) {
		// Nothing is redrawn here, so the rows already shown stay as they are.
		ToastHelper.getInstance().show(getString(R.string.bad_net), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes packages directly, because showList built the adapter from it in the
		// same order.
		JsonObject pack = packages.get(position).getAsJsonObject();
		ToastHelper.getInstance().show("正在下载" + pack.get("resname").getAsString(), this);
		new OfflineDownloadTask(this, handler, pack.get("resid").getAsString(), pack.get("zipurl").getAsString(),
				pack.get("ziptime").getAsString()).start();
	}

	@Override
	public void handleMessage(Message msg) {
		// what 1 means success, and every other value is shown as a failure.
		ToastHelper.getInstance().show(msg.what == 1 ? "下载完成" : "下载失败", this);
		// Redraws so each row shows whatever the task left in preferences.
		showList();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
