/*
 * Shows one report with its reply and first comments as a generated HTML page in a WebView, and
 * lets the user write a comment in a bottom dialog. prepareParams reads the ReportEntity passed in
 * the intent and the locally stored user, initWidget sets up the WebView and registers jsBridge as
 * window.reportDetail, and initData starts the detail and comment requests, whose results arrive
 * through ReportDetailHandler. showDetail reads detailEntity, postTime, replyTime, replyContent
 * and comments, so they must be filled in before it is called. Page links call back into the
 * bridge to load more comments or play a video.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.TimeUtil;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.eldero.android.product.components.interaction.comment.model.CommentEntity;
import com.eldero.android.product.components.interaction.comment.model.CommentManager;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;
import com.eldero.android.product.components.interaction.report.model.ReportListPresenter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提问详情
 *
 */
@ContentView(R.layout.report_detail)
@SuppressLint("NewApi")
public class ReportDetailActivity extends BaseActivity {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.fact_content_webview)
	private WebView contentWebView;
	@ViewInject(R.id.comment_write_linear)
	private LinearLayout commentLayout;

	/**
	 * Passed to both presenters in initData, so the detail and comment results are both delivered
	 * to the same ReportDetailHandler.
	 */
	private Handler handler;
	// 该界面携带传递过来的参数
	String reportId;
	String reportTitle;
	private String avatarUrl;
	// 界面的访问数据接口
	private ReportListPresenter reportManager;
	CommentManager commentManager;
	private ReportEntity reportEntity;
	ReportEntity detailEntity;
	ArrayList<CommentEntity> comments;
	// 评论对话框
	AlertDialog commentDialog;
	// 网页写数据交互
	private ReportDetailJsBridge jsBridge;
	/**
	 * Static, so other classes can read it without an instance; prepareParams resets it to false
	 * and onBackPressed sets it to true when a nickname is stored.
	 */
	public static boolean needRefresh = false;
	private String userName;
	String postTime;
	String replyTime;
	/**
	 * Inserted into the reply block by showDetail after HTML encoding, with null shown as empty.
	 */
	String replyContent;
	String pendingText;
	private UserLoginModel userManager;
	private UserInfoEntity userInfo;

	/**
	 * Stays null when no user info is stored locally.
	 */
	String userId;
	boolean hasLoaded = false;

	@Override
	public void prepareParams() {
		super.prepareParams();

		needRefresh = false;

		// The starting intent must carry a ReportEntity under "listEntity"; without it
		// reportEntity is null and the next line throws.
		reportEntity = (ReportEntity) getIntent().getSerializableExtra(
				"listEntity");
		reportId = reportEntity.getId();
		reportTitle = reportEntity.getTitle();

		userName = reportEntity.getUserName();
		avatarUrl = reportEntity.getAvatarUrl();

		// 用户名称不存在设置为默认匿名用户
		if (userName == null || "".equals(userName)) {
			userName = "游客";
		}
		// 获取用户信息
		userManager = new UserLoginModel(this, null);
		userInfo=userManager.getLocalUserInfo();
		if (userInfo != null) {
			userId = userInfo.getUserId();
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initWidget() {
		super.initWidget();
		backImage.setVisibility(View.VISIBLE);
		titleText.setText("提问详情");

		// 实例化js与网页之间交互的类
		jsBridge = new ReportDetailJsBridge(ReportDetailActivity.this, reportId,
				reportTitle);

		/*
		 * 设置webview的属性
		 */
		contentWebView.setVerticalScrollbarOverlay(true);
		// JavaScript must be enabled for the page's onclick handlers to reach loadMoreComments and
		// playVideo on the bridge.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.setWebChromeClient(new WebChromeClient());
		contentWebView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		contentWebView.getSettings().setAllowFileAccess(true);
		// setSavePassword is only called up to API 18.
		if (Build.VERSION.SDK_INT <= 18) {
			contentWebView.getSettings().setSavePassword(false);
		}
		// 图文详情的图片的适应手机屏幕布局
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		// 将java对象映射到html的js可调用的类
		contentWebView.addJavascriptInterface(jsBridge, "reportDetail");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes the WebView together with the activity.
		contentWebView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		contentWebView.onResume();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		super.initData();
		// 该界面UI所需要的数据接口
		handler = new ReportDetailHandler(this);
		reportManager = new ReportListPresenter(this, handler);
		reportManager.requestReportDetail(reportId);
		// 评论管理
		commentManager = new CommentManager(ReportDetailActivity.this, handler);
		commentManager.requestCommentList(reportId, reportTitle, "0",
				"2", 0);

		// 后退
		backLayout.setOnClickListener(new BackClickListener(this));

		/*
		 * 评论对话框
		 */
		commentLayout.setOnClickListener(new CommentClickListener(this));
	}

	/**
	 * 评论框
	 */
	final void showCommentDialog() {
		// 设置对话框主体布局
		commentDialog = new AlertDialog.Builder(ReportDetailActivity.this)
				.create();
		commentDialog.setCanceledOnTouchOutside(true);// 设置点击空白处消失
		Window window = commentDialog.getWindow();

		// show() runs before setContentView so the custom layout replaces the AlertDialog's
		// default content; the findViewById calls below depend on that layout.
		commentDialog.show();
		window.setContentView(R.layout.comment_dialog);
		window.setGravity(Gravity.BOTTOM);
		// 设置进场动画
		window.setWindowAnimations(R.style.GeneralDialogAnimation);
		// 设置软键盘自动弹出
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager m = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggling forces the keyboard up as the dialog opens.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// 对话框关闭处理事件
		commentDialog.setOnDismissListener(new DialogDismissListener(this));

		/*
		 * 获取宽度
		 */
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Setting the width to the screen width makes the bottom-aligned dialog span the full
		// screen.
		lp.width = display.getWidth();

		window.setAttributes(lp);

		final ImageView cancelView = (ImageView) window.findViewById(R.id.cancle);
		final ImageView submitView = (ImageView) window.findViewById(R.id.submit);
		final EditText commentEdit = (EditText) window
				.findViewById(R.id.comment_edit);
		final TextView changeTextNum = (TextView) window
				.findViewById(R.id.change_text_num);

		/*
		 * 提交评论
		 */
		submitView.setOnClickListener(new SubmitClickListener(this, commentEdit));
		/*
		 * 取消提交评论
		 */
		cancelView.setOnClickListener(new CancelClickListener(this));

		/*
		 * 监听评论的字符
		 */
		commentEdit.addTextChangedListener(new CommentTextWatcher(this, commentEdit, changeTextNum));
	}
	
	/**
	 * 当web网页显示 提问回复内容
	 */
	public void showDetail() {
		// The page is one string: styles, the author block from buildAuthorHtml (which closes the
		// 'top' div), the report content with videos turned into placeholders, the reply block,
		// then buildCommentsHtml, whose output ends with the closing body and html tags.
		String data = "<!DOCTYPE><html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
				+ "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'><title>报料详情</title>"
				+ "<style type='text/css'>"
				+ "body{"
				+ "	padding:0;"
				+ "	margin:0;"
				+ "	background: #EEEEEE;"
				+ "}"
				+ ".top{"
				+ "	margin-top:10px;"
				+ "	margin-left:2%;"
				+ "	margin-right:2%;"
				+ "	height: 40px;"
				+ "	background-color: white;"
				+ "	padding:10px;"
				+ "} "
				+ ".name{"
				+ "	padding-left: 60px; "
				+ "}"
				+ ".left{"
				+ "	float: left; "
				+ "}"
				+ ".time{"
				+ "	color: #7F7F7F;"
				+ "}"
				+ ".body{"
				+ "	margin-top:10px;"
				+ "	margin-left:2%;"
				+ "	margin-right:2%;"
				+ "	padding:10px;"
				+ "	min-height: 60px;"
				+ "	background-color: white; word-break:break-all;"
				+ "}"
				+ ".hf{"
				+ "	margin-left:2%;"
				+ "	margin-right:2%;"
				+ "	padding:10px; "
				+ "	padding-bottom:0px;"
				+ "	background-color: #EEEEEE;"
				+ "}"
				+ ".line{"
				+ "float: top; "
				+ "}"
				+ ".hfc{"
				+ "	line-height: 25px;"
				+ "}"
				+ ".reply{ "
				+ "	margin-top:10px;"
				+ "	margin-left:2%;"
				+ "	margin-right:2%;"
				+ "	background-color: white;"
				+ "	padding:10px; word-break:break-all;"
				+ "} "
				// 更多样式
				+ ".more{font-family:微软雅黑;float: right; line-height:18px;"
				+ "}" + "</style> </head>"
				+ "<body>" + "<div class='top'>  " + buildAuthorHtml()
				+ "<div class='body'>" + replaceVideo(detailEntity.getContent())
				+ "</div>"
				// 该包裹下的内容是回复内容
				+ "<div class='hf'> " + "	<img src='file:///android_asset/images/4.png' style='height: 20px;'/> "
				+ " </div>" + "<div class='body'>  " + "	<span class='time'>"
				+ replyTime + "</span> " + "	<div class='hfc'>" + TextUtils.htmlEncode(replyContent == null ? "" : replyContent)
				+ "	</div>"
				// 回复的内容，后加评论
				+ buildCommentsHtml();
		// WebView加载网页之前需要将前一次的html页面清除
		// 移除系统注入的js接口
		contentWebView.clearView();
		// The three removals run only on API 11 and above; reportDetail stays registered.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			contentWebView.removeJavascriptInterface("accessibility");
			contentWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		contentWebView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
	}

	/**
	 * 提问者头像、名称与时间
	 * @return String
	 */
	private String buildAuthorHtml() {
		// Both branches build the same markup and differ only in the image source; the name and
		// the time are inserted after the image.
		String pinglun = "";
		// 当头像地址不为空时
		if (avatarUrl != null && !"".equals(avatarUrl)) {
			pinglun += "	<div class='left'>" + "<img src='"
					+ TextUtils.htmlEncode(avatarUrl)
					+ "'/ style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' "
					+ "class='tx'></div>"
					+ "	<div class='name'>"
					+ TextUtils.htmlEncode(userName)
					+ "<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>"
					+ postTime + "</span></div> " + "</div>";
		} else {
			pinglun += "	<div class='left'>"
					+ "<img src='file:///android_asset/images/moren.png'/ style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'"
					+ "></div>" + "	<div class='name'>" + TextUtils.htmlEncode(userName)
					+ "<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>"
					+ postTime + "</span></div> " + "</div>";
		}
		return pinglun;
	}

	/**
	 * 评论区域样式
	 * 
	 * @return String
	 */
	private String buildCommentsHtml() {
		String commentsHtml = "";
		// With a null or empty list, only the closing tags are returned. Otherwise a leading
		// </div> closes the reply block, and a "more" link calls
		// window.reportDetail.loadMoreComments().
		if (comments != null && comments.size() > 0) {
			commentsHtml = commentsHtml
					+ "</div>"
					+ "<div class='hf'>"
					+ " 	<img src='file:///android_asset/images/3.png' style='height: 20px;'/>"
					+ "<span class='more'><a id='b' data-role='button' onclick='window.reportDetail.loadMoreComments()'>更多>></a><span>"

					+ "</div>";

			for (int i = 0; i < comments.size(); i++) {
				String time = "";
				String nickname = comments.get(i).getNickname();
				// 当请求下来的信息 时间不是空时，时间格式化
				if (!"".equals(comments.get(i).getTime())
						&& comments.get(i).getTime() != null) {
					// The stored time must be a numeric string; Long.valueOf throws
					// NumberFormatException otherwise, while an empty or null time leaves the
					// label blank.
					time = TimeUtil.formatTime(Long.valueOf(comments.get(i)
							.getTime()));
				}
				// 该条信息发表用户的昵称不存在的用：游客 表示
				if ("".equals(nickname) || nickname == null) {
					nickname = "游客";
				}
				// 拼下面部分评论的详细内容
				commentsHtml += "<div class='reply' style='min-height:60px'> <div"
						+ " class='line' ><div class='left'"
						+ " style='height:40px;'>" + buildAvatarHtml(comments.get(i).getAvatarUrl())
						+ "</div><div class='name' "
						+ "style='height:40px;'>" + TextUtils.htmlEncode(nickname)
						+ "<br><span class='time' "
						+ "style='display:block;font-size:12px;padding-top:5px'>"
						+ time + "</span>" + "</div> </div><br><div class='hfc' "
						+ "style='padding-left:0px;'>"
						+ TextUtils.htmlEncode(comments.get(i).getContent() == null ? "" : comments.get(i).getContent())
						+ "</div></div>";
			}
		}
		// 补充网页结束标签
		commentsHtml += "</body></html>";

		return commentsHtml;
	}

	/**
	 * 头像处理
	 * 
	 * @param avatarUrl
	 * @return String
	 */
	private String buildAvatarHtml(String avatarUrl) {
		String str = "";
		// A null or empty URL falls back to the bundled default avatar; a given URL is
		// HTML-encoded before being placed in src.
		if (!"".equals(avatarUrl) && avatarUrl != null) {
			str += "<img src='"
					+ TextUtils.htmlEncode(avatarUrl)
					+ "' style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'>";
		} else {
			str += "<img src='file:///android_asset/images/moren.png' style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'>";
		}
		return str;
	}

	@Override
	public void onBackPressed() {
		// Mode 0 is MODE_PRIVATE. Any non-empty stored nickname marks the list for refresh, and
		// finish() is called in place of the default back handling.
		SharedPreferences sp = getSharedPreferences("LOGIN", 0);
		String nickName = sp.getString("nickname", "");
		if (!TextUtils.isEmpty(nickName))
			needRefresh = true;
		finish();
	}

	/**
	 * Example: "a<video src='x'></video>" is encoded as a whole, then the encoded form of the
	 * match is replaced by "<br/>" and a placeholder image, giving "a<br/><img …>". Null or empty
	 * content is returned unchanged.
	 */
	public static String replaceVideo(String content) {
		if (!TextUtils.isEmpty(content)) {
			Pattern VIDEO_PATTERN = Pattern
					.compile("<video.*?src='[^']*'.*?></video>");
			Matcher matcher = VIDEO_PATTERN.matcher(content);
			// The text is shown as text; only its video elements become the placeholder
			content = TextUtils.htmlEncode(content);
			// The matcher scans the original, unencoded text, and each match is encoded the same
			// way so that it finds its counterpart in the encoded content. Only tags with a
			// single-quoted src on one line match, since '.' does not cross line breaks.
			while (matcher.find()) {
				String temp = TextUtils.htmlEncode(matcher.group());
				content = content
						.replace(
								temp,
								"<br/>"
										+ "<img src='"
										+ "file:///android_asset/images/"
										+ "video_default.png"
										+ "' onclick='window.reportDetail.playVideo()' width='100%'/>");
			}
		}
		return content;
	}

}
