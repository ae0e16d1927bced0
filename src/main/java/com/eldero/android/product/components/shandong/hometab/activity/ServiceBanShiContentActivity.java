/*
 * Shows one service item's details in a WebView and drives its consult, collect and share buttons.
 * onCreate starts a login query. The Handler built in iniView then receives every reply from
 * HomeBlf and MineTabRequester, keyed by msg.what: a user reply requests the content, and the
 * content reply renders it as generated HTML. The collect state lives only in img_collect's
 * Integer tag (0 not collected, 1 collected). That tag also decides whether result code 52 is set
 * on leaving. After the first onStop, each onResume queries the user again, so a login made in
 * another screen reaches this page.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.ActivityExitHelper;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.view.ProgressWheel;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.shandong.ShareHelper;
import com.eldero.android.product.components.shandong.hometab.blf.HomeBlf;
import com.eldero.android.product.components.shandong.hometab.blf.ServiceContentModel;
import com.eldero.android.product.components.shandong.hometab.entity.ServiceContentEntity;
import com.eldero.android.product.components.shandong.minetab.activity.SdLoginActivity;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

/**
 * 办事内容
 */
public class ServiceBanShiContentActivity extends BaseActivity {
	WebView webView;
	ProgressWheel progressbar;
	ImageView emptyview;
	private TextView top_title_txt;
	private RelativeLayout top_back_rl;
	/**
	 * itemcode, title, itemname and rowguid are overwritten in findView from the launch extras and
	 * become null when an extra is absent.
	 */
	String itemcode = "";
	private String title = "";
	String itemname = "";
	MineTabRequester mineBlf;
	RelativeLayout rl_consult, rl_content_collect, rl_content_share;
	ImageView img_collect;
	HomeBlf homeBlf;
	private Handler handler;
	/**
	 * Set only by message 666. The consult, share and collect handlers and JsObject all read it.
	 */
	ServiceContentEntity content;
	String htmlCode = "";
	/**
	 * Null means not logged in. Replaced by messages 13, 306 and 307, and requests then send empty
	 * login name and type for a null user.
	 */
	UserInfo user;
	String rowguid = "";
	// 是否首次进入此页面 false表示后续进入,此时需要重新查询用户信息
	private boolean isFirstinto = true;
	// 收藏时的进度条
	MaterialDialog collectDialog;

    /**
     * findView must run first because initWebView, iniView and setListener all use the views and
     * intent values it fills in.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_content);
		findView();
		initWebView();
		iniView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume is skipped because iniView already started the login query in onCreate.
		if (!isFirstinto) {
			mineBlf.startUserQuery();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Once the screen has been left, for example for SdLoginActivity, every later onResume
		// re-queries the user.
		isFirstinto = false;
		ShareSDK.stopSDK(this);
	}

	// 进行事件监听
	private void setListener() {
		top_back_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is always an Integer because findView sets it to 0 before any click can
				// happen. A tag of 0 returns result code 52 to a caller that used
				// actionIntentCallBack.
				if ((Integer) img_collect.getTag() == 0) {
					setResult(52);
				}
				finish();
			}
		});
		// The empty image doubles as a retry button: it hides itself, spins the wheel and requests
		// the content again with the current user.
		emptyview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				emptyview.setVisibility(View.GONE);
				progressbar.setVisibility(View.VISIBLE);
				progressbar.spin();
				if (user == null) {
					homeBlf.requestServiceContentUrl("", "", itemcode,
							rowguid);
				} else {
					homeBlf.requestServiceContentUrl(user.getLoginName(),
							user.getType(), itemcode, rowguid);
				}
			}
		});
		// A logged-out user is sent to login instead. Otherwise the tag picks the action: 1
		// cancels the collection and 0 adds it. The non-cancelable dialog stays until the next
		// handler message dismisses it.
		rl_content_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (user == null) {
					Intent intent = new Intent();
					intent.setClass(ServiceBanShiContentActivity.this,
							SdLoginActivity.class);
					startActivity(intent);
				} else {
					if ((Integer) img_collect.getTag() == 1) {
							collectDialog = new MaterialDialog.Builder(ServiceBanShiContentActivity.this)
									.theme(DialogTheme.LIGHT)
									.content("取消收藏中...")
									.progress(true, 0).cancelable(false).show();
						mineBlf.cancelCollect(user.getLoginName(),
								user.getType(), content.getItemcode(),
								content.getTitle());
					} else {
							collectDialog = new MaterialDialog.Builder(ServiceBanShiContentActivity.this)
									.theme(DialogTheme.LIGHT)
									.content("收藏中...")
									.progress(true, 0).cancelable(false).show();
					mineBlf.addCollect(user.getLoginName(), user.getType(),
							content.getItemcode(), content.getTitle());
					}
				}
			}
		});
		rl_consult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (user == null) {
					intent.setClass(ServiceBanShiContentActivity.this,
							SdLoginActivity.class);
					startActivity(intent);
				} else {
					// The consult screen gets item code, title, org code and org name from the
					// loaded content.
					ConsultBmItemActivity.actionIntent(ServiceBanShiContentActivity.this,content.getItemcode(),content.getTitle(),content.getOrgcode(),content.getOrgname());
					}
				}
		});
		rl_content_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share text is the title with the share URL appended, and the URL is also
				// passed on its own.
				ShareHelper.showShare(ServiceBanShiContentActivity.this, content.getTitle(), content.getTitle() + content.getShareurl(), content.getShareurl());
			}
		});
	}

	private void initWebView() {
		webView.setBackgroundColor(0); // 设置背景色
		webView.setVerticalScrollBarEnabled(true);
		webView.setLongClickable(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		WebSettings webSettings = webView.getSettings();
		// Network images stay blocked until onPageFinished clears the flag, while
		// setLoadsImagesAutomatically stays on.
		webSettings.setBlockNetworkImage(true);
		// 开启webview中的本地储存
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webSettings.setSavePassword(false);// API 18及以下需要进行设置
		}
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
													final String url) {
				// Matching is by case-sensitive suffix, so "a.pdf" gets the confirm dialog but
				// "a.PDF" falls to the last branch and opens an external app directly.
				if (url.endsWith(".xls") || url.endsWith(".doc")
						|| url.endsWith(".ppt") || url.endsWith(".pdf")
						|| url.endsWith(".xlsx") || url.endsWith(".docx")
						|| url.endsWith(".pptx") || url.endsWith(".rar")
						|| url.endsWith(".zip")) {
					// A tap that ActivityExitHelper reports as a rapid repeat opens no dialog, so
					// repeated taps don't stack confirmations.
					if (!ActivityExitHelper.isFastDoubleClick()) {
						new MaterialDialog.Builder(ServiceBanShiContentActivity.this)
								.theme(DialogTheme.LIGHT).autoDismiss(false).content(R.string.article_is_download)
								.positiveText(R.string.sure)
								.negativeText(R.string.cancle)
								.buttonColor(Color.parseColor("#444344"))
								.callback(new MaterialDialog.ButtonCallback() {
									@Override
									public void onPositive(MaterialDialog dialog) {
										dialog.dismiss();
										Uri uri = Uri.parse(url);
										Intent intent = new Intent(Intent.ACTION_VIEW, uri);
										try {
											startActivity(intent);
										} catch (ActivityNotFoundException e) {
											// no installed app opens this link
										}
									}

									@Override
									public void onNegative(MaterialDialog dialog) {
										dialog.dismiss();
									}
								})
								.show();
					}
				} else if (url.endsWith("jpg") || url.endsWith("png")) {
					// 图片链接不做处理
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no installed app opens this link
					}
				}
				// Always returns true, so the WebView never navigates away from the generated page
				// itself. jpg and png links do nothing, and every other link goes to an external
				// app, if one is installed.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Lifts the image block set in initWebView, so network images load after the page
				// itself has finished.
				webView.getSettings().setBlockNetworkImage(false);
			}
		});
		// Exposes JsObject to page script under the name jssdk, so the page can call
		// jssdk.bllcpic().
		webView.addJavascriptInterface(new JsObject(), "jssdk");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
	}

	private void iniView() {
		// Created in onCreate, so the no-argument Handler binds to the main thread's Looper and
		// every reply is handled on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any incoming message closes a pending collect dialog, whatever its what value.
				if (collectDialog != null && collectDialog.isShowing()) {
					collectDialog.dismiss();
				}
				switch (msg.what) {
					// Only a logged-in user triggers the collect-state request, which sends item
					// code, item name and rowguid.
					case 13:
						user = (UserInfo) msg.obj;
						LogUtil.d("user==null?" + (user == null));
						if (user != null) {
							homeBlf.requestContentCollectStateUrl(user.getLoginName(), user.getType(),
									itemcode, itemname, rowguid);
						}
						break;
					// 网络加载数据错误
					case 500:
						// A load error leaves the empty image visible as the retry target and
						// hides all three action buttons.
						emptyview.setVisibility(View.VISIBLE);
						progressbar.stopSpinning();
						progressbar.setVisibility(View.GONE);
						rl_consult.setVisibility(View.GONE);
						rl_content_collect.setVisibility(View.GONE);
						rl_content_share.setVisibility(View.GONE);
						break;
					// 事项收藏状态
					case 31:
						// Comparing "1" with msg.obj means a null or non-String obj counts as not
						// collected.
						if (("1").equals(msg.obj)) {
							img_collect
									.setImageResource(R.drawable.article_collectbtn_checked);
							img_collect.setTag(1);
						} else {
							img_collect
									.setImageResource(R.drawable.btn_content_collect);
							img_collect.setTag(0);
						}
						break;
					// 收藏事项成功
					case 27:
						img_collect
								.setImageResource(R.drawable.article_collectbtn_checked);
						img_collect.setTag(1);
						ToastHelper.getInstance().show("收藏成功!", ServiceBanShiContentActivity.this);
						break;
					// 收藏事项失败
					case 28:
						// A failed add restores the not-collected state of tag 0.
						img_collect
								.setImageResource(R.drawable.btn_content_collect);
						img_collect.setTag(0);
						ToastHelper.getInstance().show("收藏失败!", ServiceBanShiContentActivity.this);
						break;
					// 取消收藏事项成功
					case 29:

						img_collect
								.setImageResource(R.drawable.btn_content_collect);
						img_collect.setTag(0);
						ToastHelper.getInstance().show("已取消收藏！", ServiceBanShiContentActivity.this);
						break;
					// 取消收藏事项失败
					case 30:
						// A failed cancel restores the collected state of tag 1.
						img_collect
								.setImageResource(R.drawable.article_collectbtn_checked);
						img_collect.setTag(1);
						ToastHelper.getInstance()
								.show("取消收藏失败!", ServiceBanShiContentActivity.this);
						break;
					// 用户信息获取成功
					case 306:
						// Messages 306 and 307 are handled identically: store the user, which may
						// be null, and request the content, anonymously when it is null.
						user = (UserInfo) msg.obj;
						if (user == null) {
							homeBlf.requestServiceContentUrl("", "", itemcode,
									rowguid);
						} else {
							homeBlf.requestServiceContentUrl(user.getLoginName(),
									user.getType(), itemcode, rowguid);
						}
						break;
					// 获取用户信息
					case 307:
						user = (UserInfo) msg.obj;
						if (user == null) {
							homeBlf.requestServiceContentUrl("", "", itemcode,
									rowguid);
						} else {
							homeBlf.requestServiceContentUrl(user.getLoginName(),
									user.getType(), itemcode, rowguid);
						}
						break;
					case 666:
						emptyview.setVisibility(View.GONE);
						progressbar.stopSpinning();
						progressbar.setVisibility(View.GONE);
						content = (ServiceContentEntity) msg.obj;
						LogUtil.d("content  null??->" + (content == null));
						// Null content is shown like a load error: no buttons, and the retry image
						// is visible.
						if (content == null) {
							rl_consult.setVisibility(View.GONE);
							rl_content_collect.setVisibility(View.GONE);
							rl_content_share.setVisibility(View.GONE);
							emptyview.setVisibility(View.VISIBLE);
							progressbar.stopSpinning();
							progressbar.setVisibility(View.GONE);
						} else {
							rl_consult.setVisibility(View.VISIBLE);
							rl_content_collect.setVisibility(View.VISIBLE);
							rl_content_share.setVisibility(View.VISIBLE);
							// 收藏按钮，默认是未收藏状态
							String iscollect = TextUtils.isEmpty(content
									.getIscollect()) ? "" : content.getIscollect();
							if (("1").equals(iscollect)) {
								img_collect
										.setImageResource(R.drawable.article_collectbtn_checked);
								img_collect.setTag(1);
							} else {
								img_collect
										.setImageResource(R.drawable.btn_content_collect);
								img_collect.setTag(0);
							}
							ServiceContentModel model = new ServiceContentModel(content);
							htmlCode = model.makeContent();
							// The generated HTML loads with an empty base URL and an empty history
							// URL.
							webView.loadDataWithBaseURL("", htmlCode, "text/html", "utf-8", "");
						}
						break;
					default:
						break;
				}
			}
		};
		// Both requesters share this handler, so all their replies arrive in handleMessage.
		homeBlf = new HomeBlf(this, handler);
		mineBlf = new MineTabRequester(this, handler);
		// Starts the chain: the user reply leads to the content request, which leads to message
		// 666.
		mineBlf.startLoginQuery();
	}

	private void findView() {
		webView = (WebView) findViewById(R.id.content_webview);
		progressbar = (ProgressWheel) findViewById(R.id.progressbar);
		emptyview = (ImageView) findViewById(R.id.emptyview);
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
		findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		rl_consult = (RelativeLayout) findViewById(R.id.rl_consult);
		rl_content_collect = (RelativeLayout) findViewById(R.id.rl_content_collect);
		rl_content_share = (RelativeLayout) findViewById(R.id.rl_content_share);
		img_collect = (ImageView) findViewById(R.id.img_collect);
		// Starting at 0 also means leaving before any content loads still sets result 52.
		img_collect.setTag(0);
		itemcode = getIntent().getStringExtra("itemcode");
		title = getIntent().getStringExtra("title");
		itemname = getIntent().getStringExtra("itemname");
		rowguid = getIntent().getStringExtra("rowguid");
		top_title_txt.setText(title);
	}

	/**
	 * Plain launch, so no result reaches the caller.
	 */
	public static void actionIntent(Activity act, String itemcode, String title, String itemname, String rowguid) {
        Intent intent = new Intent(act, ServiceBanShiContentActivity.class);
		intent.putExtra("itemcode", itemcode);
        intent.putExtra("title", title);
		intent.putExtra("itemname", itemname);
		intent.putExtra("rowguid", rowguid);
		act.startActivity(intent);
	}

	/**
	 * Launches for result with request code 51. The caller receives 52 when the item is left
	 * uncollected, otherwise the default RESULT_CANCELED, because nothing else calls setResult.
	 */
	public static void actionIntentCallBack(Activity act, String itemcode, String title, String itemname, String rowguid) {
		Intent intent = new Intent(act, ServiceBanShiContentActivity.class);
		intent.putExtra("itemcode", itemcode);
		intent.putExtra("title", title);
		intent.putExtra("itemname", itemname);
		intent.putExtra("rowguid", rowguid);
		act.startActivityForResult(intent, 51);
	}

	/**
	 * Same rule as the top back button, so both ways out report the same result.
	 */
	@Override
	public void onBackPressed() {
		if ((Integer) img_collect.getTag() == 0) {
			setResult(52);
		}
		finish();
	}

	// 事项详情的图片
	class JsObject {
		@JavascriptInterface
		public void bllcpic() {
			if (!TextUtils.isEmpty(content.getImgpath()) && content.getImgpath().startsWith("http://")) {
				ServicePicActivity.actionIntent(ServiceBanShiContentActivity.this, content.getImgpath());
			}
		}
	}
}
