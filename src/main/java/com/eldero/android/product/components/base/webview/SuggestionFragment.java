/*
 * Shows a web page named by the "hudongurl" argument in a WebView, and marks the InfoListEntity
 * from the arguments as read each time a page finishes loading. onCreateView inflates the view and
 * records whether the host is a SlideMenuActivity. onActivityCreated then reads the arguments
 * before configuring the WebView and loading the page. No chrome client is set here, so there is
 * no progress bar or location prompt handling. Closing either toggles the slide menu or finishes
 * the activity, depending on the recorded host.
 */
package com.eldero.android.product.components.base.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 政务互动View类，采用webView方式展示
 */
public class SuggestionFragment extends Fragment implements WrapFragmentActivity.BackPressListener {

	@ViewInject(R.id.content_webview)
	private WebView webView;

	private View contentView;

	/**
	 * Decided in onCreateView from the activity type; closeFragment relies on it before casting to
	 * SlideMenuActivity.
	 */
	protected boolean inSlideMenu = true;

	/**
	 * Replaced by getSerializable when arguments exist, which gives null if "listEntity" is
	 * absent, so onPageFinished checks for null.
	 */
	protected InfoListEntity listEntity = new InfoListEntity();

	/**
	 * Null when the "hudongurl" key is missing, which the load check below handles.
	 */
	private String hudongUrl = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.suggestion_webview, container, false);
		ViewUtils.inject(this, contentView);
		if (getActivity() instanceof SlideMenuActivity) {
			inSlideMenu = true;
		} else {
			inSlideMenu = false;
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments must be read first because initWebSettings loads hudongUrl.
		loadArguments();
		initWebSettings();
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.onPause();
		webView.destroy();
	}

	private void loadArguments() {
		Bundle args = getArguments();
		if (args != null) {
			listEntity = (InfoListEntity) args.getSerializable("listEntity");
			hudongUrl = args.getString("hudongurl");
		}
	}

	/**
	 * 配置浏览器插件
	 */
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	private void initWebSettings() {
		WebSettings webSettings =webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Unlike the other web fragments here, this one also enables the application cache.
		webSettings.setAppCacheEnabled(true);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webSettings.setSavePassword(false);
		}
		webSettings.setDisplayZoomControls(false);
		webSettings.setDatabaseEnabled(true);
		String databasePath = getActivity().getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(databasePath);
		webSettings.setDomStorageEnabled(true);
		webView.setLongClickable(true);
		// removeJavascriptInterface needs API 11 or later, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		webView.setDownloadListener(new SuggestionDownloadListener(this));
		webView.setWebViewClient(new SuggestionDelegateViewClient(this));
		// A null or empty URL only shows the no-link toast; nothing is loaded.
		if (hudongUrl == null || "".equals(hudongUrl)) {
			ToastHelper.getInstance().show(getResources().getString(R.string.article_no_link), getActivity());
		} else {
			webView.clearView();
			webView.loadUrl(hudongUrl);
		}
	}

	/**
	 * 关闭当前Fragment
	 */
	public void closeFragment() {
		// Inside a SlideMenuActivity the menu is toggled and the activity is kept; in any other
		// host the activity is finished.
		if (inSlideMenu) {
			((SlideMenuActivity) getActivity()).toggle();
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void handleBackPressed() {
		closeFragment();
	}

	@SuppressLint("ResourceAsColor")
	class SuggestionViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link, including redirects, is loaded in this same WebView.
			view.loadUrl(url);
			return true;
		}

		/**
		 *
		 * 捕获网页加载错误，以便提示
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// No code in this class makes the WebView visible again after an error; only a host
			// lookup failure adds the bad-network toast.
			webView.setVisibility(View.GONE);

			if (errorCode == ERROR_HOST_LOOKUP) {
				Toast.makeText(getActivity(), getString(R.string.bad_net ),
						Toast.LENGTH_SHORT).show();
			}
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageFinished(WebView webView, String url) {
			// Runs on every finished page, including pages reached through links, and simply sets
			// the read flag again each time.
			if (listEntity != null) {
				listEntity.setRead(true);
			}
			super.onPageFinished(webView, url);
		}

	}
}
