/*
 * Builds its view in code, a top bar above a WebView, and asks the server for the resource's
 * detail right away. The reply's JSON gives the title shown in the bar and the HTML loaded into
 * the WebView; failures become toasts.
 */
package com.eldero.android.product.components.extension.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;

import org.json.JSONObject;

/**
 * One extension page: the content of the resource given by the "resourceid" argument.
 */
public class ExtensionPageFragment extends Fragment implements HttpCallback, View.OnClickListener {

	private View top;
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		top = inflater.inflate(R.layout.base_top_bar, root, false);
		root.addView(top);
		webView = new WebView(getActivity());
		root.addView(webView);
		// Missing arguments fall back to an empty bundle, so the title and resource id become
		// empty strings.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		((TextView) top.findViewById(R.id.top_title_txt)).setText(args.getString("title", ""));
		top.findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
		top.findViewById(R.id.top_back_rl).setOnClickListener(this);
		HttpClient.request(ApiUrls.getInstance().getResourceDetailUrl(args.getString("resourceid", "")), 0, this);
		return root;
	}

	@Override
	public void onClick(View v) {
		// The back control closes the whole host activity, not just this fragment.
		getActivity().finish();
	}

	@Override
	public void onSuccess(Bundle data, int code) {
		try {
			JSONObject obj = new JSONObject(data.getString(AppPaths.RESULT_KEY));
			((TextView) top.findViewById(R.id.top_title_txt)).setText(obj.optString("resourcename"));
			// With a null base URL, relative links in the content have nothing to resolve against.
			webView.loadDataWithBaseURL(null, obj.optString("content"), "text/html", "utf-8", null);
		} catch (Exception e) {
			// Any parse or view error, such as a result that is not JSON, shows server_error
			// instead.
			ToastHelper.getInstance().show(getString(R.string.server_error), getActivity());
		}
	}

	@Override
	public void onFail(Bundle data, int code) {
		// A result equal to AppPaths.NET_ERROR is reported as a network problem, and anything else
		// as a server error.
		ToastHelper.getInstance().show(getString(AppPaths.NET_ERROR.equals(data.getString(AppPaths.RESULT_KEY))
				? R.string.bad_net : R.string.server_error), getActivity());
	}
}
