/*
 * Runs a paged keyword search and shows the results in a list. The search button reads the typed
 * keyword, resets to page 1 and calls request; the list's load-more raises the page and calls
 * request again. Replies land in onSuccess, which replaces the rows on page 1 and appends on later
 * pages, then turns load-more on only when a full page came back. keyword, resourceId and page are
 * shared state that request reads, so they must be set before it runs.
 */
package com.eldero.android.product.components.base.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.ActivityRouter;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keyword search over the news, in the column given by the "resourceid" argument (all columns
 * when absent). Results come a page at a time; a tap opens the article.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		HttpCallback, SingleLayoutListView.OnLoadListener {

	protected View rootView;
	protected SingleLayoutListView listView;
	/**
	 * Backing list handed to the adapter once; onSuccess changes it in place and then notifies the
	 * adapter, so it must stay the same object.
	 */
	protected ArrayList<InfoListEntity> items = new ArrayList<InfoListEntity>();
	protected InfoListAdapter adapter;
	/**
	 * Stays empty when the arguments carry no "resourceid", and is passed as is to the search URL.
	 */
	protected String resourceId = "";
	/**
	 * 1-based page sent with each request: onClick resets it, onLoadMore raises it and onFail
	 * takes it back.
	 */
	protected int page = 1;
	/**
	 * Kept from the last search, so load-more pages ask for the same keyword even if the text box
	 * has changed since.
	 */
	private String keyword = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.shell_list, container, false);
		if (getArguments() != null) {
			resourceId = getArguments().getString("resourceid", "");
		}
		setTitle(getString(R.string.shell_search));
		rootView.findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.top_back_rl).setOnClickListener(this);
		rootView.findViewById(R.id.shell_search_btn).setOnClickListener(this);
		listView = (SingleLayoutListView) rootView.findViewById(R.id.infolist);
		// Pull-to-refresh is never used, and load-more stays off until a reply has filled a whole
		// page.
		listView.setCanRefresh(false);
		listView.setCanLoadMore(false);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		adapter = new InfoListAdapter(items, getActivity());
		listView.setAdapter(adapter);
		return rootView;
	}

	protected void setTitle(String title) {
		((TextView) rootView.findViewById(R.id.top_title_txt)).setText(title);
	}

	/** Asks for the current page. */
	protected void request() {
		HttpClient.request(ApiUrls.getInstance().getKeywordSearchUrl(keyword, resourceId, page), 0, this);
	}

	/** Opens a tapped row. */
	protected void open(InfoListEntity entity) {
		Intent intent = ActivityRouter.buildIntent(getActivity(), entity, "", "");
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Only two views get this listener: the back area finishes the host activity, and anything
		// else is the search button.
		if (v.getId() == R.id.top_back_rl) {
			getActivity().finish();
			return;
		}
		// Trimming means a keyword of only spaces counts as empty and shows the hint instead of
		// searching.
		keyword = ((EditText) rootView.findViewById(R.id.shell_keyword)).getText().toString().trim();
		if ("".equals(keyword)) {
			ToastHelper.getInstance().show(getString(R.string.shell_search_hint), getActivity());
		} else {
			// A new search starts over at page 1, so onSuccess drops the earlier results.
			page = 1;
			request();
		}
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; if it fails, onFail lowers it again so the next load-more
		// asks for the same page.
		page++;
		request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's pull header is row 0.
		int index = position - listView.getHeaderViewsCount();
		// Taps on header or footer rows give an index outside items and are ignored; with one
		// header, position 3 opens items[2].
		if (index >= 0 && index < items.size()) {
			open(items.get(index));
		}
	}

	@Override
	public void onSuccess(Bundle data, int code) {
		// Page 1 replaces the list, and later pages append to it.
		if (page == 1) {
			items.clear();
		}
		int count = 0;
		try {
			JSONObject obj = new JSONObject(data.getString(AppPaths.RESULT_KEY));
			JSONArray arr = obj.optJSONArray("resourcetitle");
			// A missing "resourcetitle" array counts as zero rows rather than as an error.
			for (int i = 0; arr != null && i < arr.length(); i++) {
				JSONObject job = arr.getJSONObject(i);
				InfoListEntity entity = new InfoListEntity();
				entity.setInfoId(job.optString("titleid"));
				entity.setInfotitle(job.optString("titletext"));
				entity.setTime(job.optString("time"));
				entity.setImageurl(job.optString("imageurl"));
				entity.setUrl(job.optString("url"));
				entity.setResourceId(job.optString("resourceid"));
				items.add(entity);
				count++;
			}
			// Only an empty first page shows the server's "message" (or the no-data text); an
			// empty later page just ends load-more.
			if (count == 0 && page == 1) {
				ToastHelper.getInstance().show(obj.optString("message", getString(R.string.shell_no_data)), getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.getInstance().show(getString(R.string.server_error), getActivity());
		}
		adapter.notifyDataSetChanged();
		listView.onLoadMoreComplete();
		// If AppConfig.pageSize were 10, a reply of 10 rows would keep load-more on and one of 7
		// would turn it off, since a short page is taken as the last.
		listView.setCanLoadMore(count >= AppConfig.pageSize);
	}

	@Override
	public void onFail(Bundle data, int code) {
		String result = data.getString(AppPaths.RESULT_KEY);
		ToastHelper.getInstance().show(getString(AppPaths.NET_ERROR.equals(result) ? R.string.bad_net
				: R.string.server_error), getActivity());
		// Undoes onLoadMore's increment so the failed page is asked for again; page 1 is left as
		// is.
		if (page > 1) {
			page--;
		}
		listView.onLoadMoreComplete();
	}
}
