/*
 * Builds its screen in code: a vertical layout with the shared top bar above the view from
 * createContent, then a request for the sub-columns of "resourceid". onSuccess parses the reply
 * into columns and calls showColumns. Subclasses change how columns are shown by overriding
 * createContent and showColumns, and columns is the list they read. The back control shows the
 * menu inside SlideMenuActivity and finishes the activity anywhere else.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The sub-columns of the column given by the "resourceid" argument, as a list; a tap opens the
 * column (WrapFragmentActivity, from "classify").
 */
public class ColumnListFragment extends Fragment implements HttpCallback, View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * names holds the display name of the column at the same index, and onItemClick relies on that
	 * to map a tapped position back to its column.
	 */
	protected ArrayList<ColumnEntity> columns = new ArrayList<ColumnEntity>();
	private ArrayList<String> names = new ArrayList<String>();
	/**
	 * Set only by bind; a subclass whose createContent skips bind must also override showColumns,
	 * or the notify call throws NullPointerException.
	 */
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		View top = inflater.inflate(R.layout.base_top_bar, root, false);
		root.addView(top);
		// A fragment created without arguments still works, with an empty title and an empty
		// resource id.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		((TextView) top.findViewById(R.id.top_title_txt)).setText(args.getString("title", ""));
		// Inside the sliding shell the menu icon shows, elsewhere the back arrow; onClick makes
		// the same check to choose the action.
		boolean inShell = getActivity() instanceof SlideMenuActivity;
		top.findViewById(inShell ? R.id.top_back_img : R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
		top.findViewById(R.id.top_back_rl).setOnClickListener(this);
		root.addView(createContent());
		// The request runs on every onCreateView, so a recreated view reloads the columns.
		HttpClient.request(ApiUrls.getInstance().getParentUrl(args.getString("resourceid", "")), 0, this);
		return root;
	}

	/** The view that shows the columns. */
	protected View createContent() {
		return bind(new ListView(getActivity()));
	}

	protected View bind(AbsListView view) {
		// The adapter wraps names itself rather than a copy, so showColumns only refills names and
		// notifies.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names);
		view.setAdapter(adapter);
		view.setOnItemClickListener(this);
		return view;
	}

	/** Shows the loaded columns. */
	protected void showColumns() {
		names.clear();
		for (ColumnEntity column : columns) {
			names.add(column.getResourceName());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (getActivity() instanceof SlideMenuActivity) {
			((SlideMenuActivity) getActivity()).showMenu();
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
		intent.putExtra("from", "classify");
		intent.putExtra("classifyEntity", columns.get(position));
		startActivity(intent);
	}

	@Override
	public void onSuccess(Bundle data, int code) {
		// The list is cleared before parsing, so a failure part-way keeps the entries read before
		// it, and showColumns still shows them. For example, if entry 3 of 5 is not an object,
		// entries 1 and 2 appear along with the server-error toast.
		columns.clear();
		try {
			// A missing "resources" array gives null, so the loop ends at once and an empty list
			// shows with no toast; a result that is not a JSON object goes to the catch.
			JSONArray arr = new JSONObject(data.getString(AppPaths.RESULT_KEY)).optJSONArray("resources");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				JSONObject job = arr.getJSONObject(i);
				ColumnEntity column = new ColumnEntity();
				column.setResourceId(job.optString("resourceid"));
				column.setResourceName(job.optString("resourcename"));
				column.setResourceType(job.optString("resourcetype"));
				column.setCommonType(job.optString("commontype"));
				column.setHudongType(job.optString("hudongtype"));
				column.setHudongUrl(job.optString("hudongurl"));
				column.setBannerid(job.optString("bannerid"));
				columns.add(column);
			}
		} catch (Exception e) {
			ToastHelper.getInstance().show(getString(R.string.server_error), getActivity());
		}
		showColumns();
	}

	@Override
	public void onFail(Bundle data, int code) {
		// The message separates a network failure (a result equal to AppPaths.NET_ERROR) from any
		// other failure; the list keeps what it showed.
		ToastHelper.getInstance().show(getString(AppPaths.NET_ERROR.equals(data.getString(AppPaths.RESULT_KEY))
				? R.string.bad_net : R.string.server_error), getActivity());
	}
}
