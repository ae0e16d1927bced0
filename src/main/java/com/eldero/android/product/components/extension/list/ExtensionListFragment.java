/*
 * Reuses the SearchFragment list to show the items of one resource. The search bar is hidden and
 * the list is fetched at once from the resource URL. A tap opens that item in
 * WrapFragmentActivity, with the item's own id as the next resource.
 */
package com.eldero.android.product.components.extension.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.search.fragment.SearchFragment;

/**
 * The extension pages of the resource given by the "resourceid" argument; a tap opens the page
 * (WrapFragmentActivity type 11).
 */
public class ExtensionListFragment extends SearchFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Missing arguments give an empty title rather than a crash.
		setTitle(getArguments() == null ? "" : getArguments().getString("title", ""));
		rootView.findViewById(com.eldero.android.R.id.shell_search_bar).setVisibility(View.GONE);
		request();
		return rootView;
	}

	@Override
	protected void request() {
		// resourceId is a field of SearchFragment; the reply returns to this fragment as the
		// callback, with request code 0.
		HttpClient.request(ApiUrls.getInstance().getResourceUrl(resourceId), 0, this);
	}

	@Override
	protected void open(InfoListEntity entity) {
		Bundle bundle = new Bundle();
		bundle.putString("resourceid", entity.getInfoId());
		bundle.putString("title", entity.getInfotitle());
		Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
		intent.putExtra("type", 11);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}
}
