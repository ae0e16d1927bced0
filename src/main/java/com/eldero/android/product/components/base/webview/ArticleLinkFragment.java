/*
 * Shows a web page in a fragment, with a title bar and back, forward, refresh and retry controls.
 * onCreateView inflates the layout and injects the annotated view fields. onActivityCreated then
 * runs loadArguments, initViews and initWebView in that order, because the title and URL must be
 * read before they are shown or loaded. Two inner clients, installed through delegate subclasses,
 * share the fragment's fields. The view client swaps the WebView for the no-data layout on errors
 * and updates the arrow icons after each page, while the chrome client drives the progress bar and
 * asks before sharing location. Both back paths end by finishing the hosting activity.
 */
package com.eldero.android.product.components.base.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ActivityExitHelper;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 链接页面View类，App客户端主要采用WebView加载显示
 */
public class ArticleLinkFragment extends Fragment implements View.OnClickListener,WrapFragmentActivity.BackPressListener{

	/**
	 * Visible only when this fragment has no parent fragment; see isTopLevel.
	 */
	@ViewInject(R.id.top_rl)
	public RelativeLayout topLayout;

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;

	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;

	@ViewInject(R.id.title_txt)
	private TextView titleText;

	/**
	 * Replaces the WebView after a load error; tapping it shows the WebView again and reloads.
	 */
	@ViewInject(R.id.content_nodata)
	protected LinearLayout nodataLayout;

	@ViewInject(R.id.webview_goback_btn)
	private ImageView goBackButton;

	@ViewInject(R.id.webview_forword_btn)
	private ImageView goForwardButton;

	@ViewInject(R.id.webview_refresh_btn)
	private ImageView refreshButton;

	@ViewInject(R.id.content_webview)
	private WebView webView;

	@ViewInject(R.id.webview_progress)
	private ProgressBar progressBar;

	private View contentView;

	private String title="";

	/**
	 * Empty by default, but loadArguments replaces it with Bundle.getString, which gives null when
	 * the "hudongurl" key is absent, so later code checks for both null and empty.
	 */
	private String url="";

	/**
	 * Set in onCreateView: true when the fragment sits directly in an activity, false when it is
	 * nested in another fragment.
	 */
	protected boolean isTopLevel = true;

	protected boolean showBottomBar = true;

	/**
	 * Last value reported by onProgressChanged, from 0 to 100.
	 */
	private int progress = 0;

	/**
	 * Filled from the "isshowTS" argument; Bundle.getBoolean gives false when the key is missing.
	 */
	private boolean showTips = false;

	private boolean withShare = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container; ViewUtils.inject then fills every
		// @ViewInject field, so those fields are null until this runs.
		contentView = inflater.inflate(R.layout.article_link_webview_titlemarquee, container, false);
		ViewUtils.inject(this, contentView);
		if (this.getParentFragment() == null) {
			isTopLevel = true;
		} else {
			isTopLevel = false;
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initViews shows the title and initWebView loads the URL, and both values
		// come from loadArguments.
		loadArguments();
		initViews();
		initWebView();
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is paused and then destroyed when the fragment ends, so it must not be used
		// after onDestroy.
		webView.onPause();
		webView.destroy();
	}

	/**
	 * 加载页面所需的参数
	 */
	private void loadArguments() {
		Bundle args = getArguments();
		// With no arguments, title and url keep their empty defaults, and initWebView then shows
		// the no-link toast instead of loading.
		if (args != null) {
			title = args.getString("title");
			url = args.getString("hudongurl");
			showTips = args.getBoolean("isshowTS");
			withShare=args.getBoolean("withshare");
		}
	}

	/**
	 * 初始页面和页面主要控件
	 */
	private void initViews() {
		if (isTopLevel) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}
		backImage.setVisibility(View.VISIBLE);
		titleText.setText(title);
	}

	/**
	 * 配置浏览器插件
	 */
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView() {
		WebSettings webSettings =webView.getSettings();
		// Wide viewport plus overview mode lays the page out at its own viewport width and zooms
		// out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		// Pinch zoom stays on while setDisplayZoomControls(false) below hides the on-screen zoom
		// buttons.
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDisplayZoomControls(false);
		// Password saving is switched off only up to API 18, the level at which this setting was
		// deprecated.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webSettings.setSavePassword(false);
		}
		webSettings.setDatabaseEnabled(true);
		// Context.getDir returns a private app directory, created if missing, which is used as the
		// geolocation permission database path.
		String databasePath = getActivity().getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(databasePath);
		webSettings.setDomStorageEnabled(true);
		webView.setLongClickable(true);
		// removeJavascriptInterface only exists from API 11, hence the version check before
		// removing these three named interfaces.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		webView.setDownloadListener(new ArticleLinkDelegateDownloadListener(this));
		// Both clients are inner classes of this fragment, so they read and change its views and
		// fields directly.
		webView.setWebViewClient(new ArticleLinkDelegateViewClient(this));
		webView.setWebChromeClient(new ArticleLinkDelegateChromeClient(this));
		// With a null or empty URL only a toast appears and the WebView stays blank; otherwise the
		// old content is cleared before loading.
		if (url == null || url.equals("")) {
			ToastHelper.getInstance().show(getResources().getString(R.string.article_no_link), getActivity());
		} else {
			webView.clearView();
			webView.loadUrl(url);
		}
		// Every control routes to onClick, which switches on the view id.
		backLayout.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		goForwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		nodataLayout.setOnClickListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		//程序离开的时候，停止ShareSDK
		ShareSDK.stopSDK(getActivity());
	}

	@Override
	public void onClick(View v) {
		// Each navigation case first brings the WebView back and hides the no-data layout, undoing
		// what onReceivedError did.
		switch (v.getId()) {
		case R.id.top_back_rl:
			// The top back button runs the exit helper and then finishes the activity, while the
			// system back key goes through handleBackPressed and skips the helper.
			ActivityExitHelper activityExit=new ActivityExitHelper();
			activityExit.exit(getActivity());
			closeFragment();
			break;
		case R.id.content_nodata:
			webView.setVisibility(View.VISIBLE);
			nodataLayout.setVisibility(View.GONE);
			webView.reload();
			break;
		case R.id.webview_goback_btn:
			// Back is guarded by canGoBack, so with no history the layouts are left untouched;
			// forward has no such guard.
			if(webView.canGoBack()){
				webView.setVisibility(View.VISIBLE);
				nodataLayout.setVisibility(View.GONE);
				webView.goBack();
			}
			break;
		case R.id.webview_forword_btn:
			webView.setVisibility(View.VISIBLE);
			nodataLayout.setVisibility(View.GONE);
			webView.goForward();
			break;
		case R.id.webview_refresh_btn:
			webView.setVisibility(View.VISIBLE);
			nodataLayout.setVisibility(View.GONE);
			webView.reload();
			break;
		default:
			break;
		}
	}

	/**
	 * Finishes the whole hosting activity rather than popping just this fragment.
	 */
	public void closeFragment(){
		getActivity().finish();
	}

	@Override
	public void handleBackPressed() {
		closeFragment();
	}

	@SuppressLint("ResourceAsColor")
	class ArticleLinkViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("shouldOverrideUrlLoading url->"+url);
			if(!TextUtils.isEmpty(url)){
				// 到达成功页时关闭当前页面
				if("http://portal.example/client/app/success".equals(url)){
					getActivity().finish();
					return true;
				}
			}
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
			// Any load error hides the WebView and shows the no-data layout. Only a host lookup
			// failure, such as having no network, also shows the bad-network toast.
			super.onReceivedError(view, errorCode, description, failingUrl);
			webView.setVisibility(View.GONE);
			nodataLayout.setVisibility(View.VISIBLE);
			if (errorCode == ERROR_HOST_LOOKUP) {
				Toast.makeText(getActivity(), getString(R.string.bad_net ),
						Toast.LENGTH_SHORT).show();
			}
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageFinished(WebView webView, String url) {
			// The parameter named webView shadows the field, so the outer instance is named
			// explicitly. Each arrow icon is updated from the history state after the page
			// finishes.
			if (ArticleLinkFragment.this.webView.canGoBack()) {
				goBackButton
						.setBackgroundResource(R.drawable.article_link_goback);
			} else {
				goBackButton
						.setBackgroundResource(R.drawable.article_link_nogoback);
			}
			if (ArticleLinkFragment.this.webView.canGoForward()) {
				goForwardButton
						.setBackgroundResource(R.drawable.article_link_goforword);
			} else {
				goForwardButton
						.setBackgroundResource(R.drawable.article_link_nogoforword);
			}
			super.onPageFinished(webView, url);
		}
	}

	/**
	 * 支持WebView页面的定位功能和进度控制
	 *
	 */
	class ArticleLinkChromeClient extends WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (getActivity() == null) {
				callback.invoke(origin, false, false);
				return;
			}
			new AlertDialog.Builder(getActivity())
					.setMessage("是否允许 " + origin + " 获取您的位置信息？")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// 返回false，交由WebView默认处理
			return false;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progress = newProgress;
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
