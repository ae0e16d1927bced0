/*
 * Reuses SearchFragment's screen with the search bar hidden and a new title, and swaps in its own
 * request, which fetches a page as soon as the view is built.
 */
package com.eldero.android.product.components.base.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.search.fragment.SearchFragment;

import java.util.HashMap;

/**
 * The messages pushed to this site, newest first, a page at a time; a tap opens the article.
 */
public class MessageListFragment extends SearchFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass call comes first, since the lines below use its rootView.
		super.onCreateView(inflater, container, savedInstanceState);
		setTitle(getString(R.string.shell_message));
		rootView.findViewById(R.id.shell_search_bar).setVisibility(View.GONE);
		request();
		return rootView;
	}

	/**
	 * Overrides SearchFragment.request, so any call to request made in SearchFragment fetches
	 * messages instead.
	 */
	@Override
	protected void request() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteid", AppConfig.siteId);
		params.put("clienttype", AppConfig.clientType);
		params.put("uuid", AppConfig.uuid);
		params.put("version", AppConfig.version);
		// page is the superclass's field and is read each time this is called.
		params.put("page", String.valueOf(page));
		params.put("num", String.valueOf(AppConfig.pageSize));
		HttpClient.request(ApiUrls.getInstance().getPushMessageUrl(), params, 0, this);
	}
}
