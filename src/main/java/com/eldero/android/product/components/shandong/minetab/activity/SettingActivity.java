/*
 * Settings screen showing the current user, the cache size and entries to other screens.
 * MineTabRequester and CacheCleaner are both given one SettingHandler, which writes results into
 * this activity's package-visible fields (cacheSizeText, user, progressDialog, cacheCleaner).
 * onCreate must find the views before it creates those helpers and binds the listeners. Leaving by
 * the system back key or the top back bar returns the current user as "userback" with result code
 * 56.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.widget.customshapeImageView.meg7.widget.RectangleImageView;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.application.data.service.CacheCleaner;
import com.eldero.android.product.application.control.activity.HelpGuidActivity;
import com.eldero.android.product.application.control.activity.SocialAccountBindActivity;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Measures the cache on each onResume and, through ClearCacheTask, clears it on tap.
	 */
	CacheCleaner cacheCleaner;

	private Handler handler;

	TextView cacheSizeText;

	/**
	 * Holds either the clearing dialog from onClick or the re-login dialog from SettingHandler;
	 * case 789 dismisses whichever is stored.
	 */
	MaterialDialog progressDialog ;

	/**
	 * null means nobody is logged in, and refreshUserInfo and the login row branch on that. It is
	 * first read from the "userEntity" extra, then replaced by handler messages 13 and 15.
	 */
	UserInfo user;

	private ImageView backImage;

	private RelativeLayout backLayout;

	private TextView titleView;

	private TextView loginNameText;
	
	RectangleImageView userAvatar;
	
	private TextView userTypeText;

	private LinearLayout loginLayout;

	private RelativeLayout clearLayout;

	private RelativeLayout socialAccountLayout;

	private RelativeLayout helpGuideLayout;

	private RelativeLayout useGuideLayout;

	private RelativeLayout aboutUsLayout;

	private MineTabRequester userManager;

	/**
	 * Set when login is started from here or from the re-login dialog; once true it stays true in
	 * this class, so every later onResume queries the user.
	 */
	boolean loginPending = false;

	/**
	 * Empty means there is no avatar file to try, and loadAvatar then shows the default image.
	 */
	private String avatarPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sd_activity_setting);
		// Views come first: refreshUserInfo inside initViews needs the text and image views, and
		// bindListeners needs the layouts.
		initViews();
		initManagers();
		bindListeners();
	}

	private void initManagers() {
		// One handler goes to both helpers, so all their results pass through SettingHandler's
		// single switch.
		this.handler = new SettingHandler(this);
		this.userManager = new MineTabRequester(this, handler);
		this.cacheCleaner = new CacheCleaner(handler);

	}

	private void bindListeners() {
		backLayout.setOnClickListener(new SettingBackListener(this));
		loginLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		socialAccountLayout.setOnClickListener(this);
		helpGuideLayout.setOnClickListener(this);
		useGuideLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user is fetched again only after a login was started from this screen.
		if (loginPending) {
			userManager.startUserQuery();
		}
		// Measured on every resume, so the shown size is current after returning from another
		// screen, including login.
		cacheCleaner.measureSize();
	}

	@Override
	public void onBackPressed() {
		// The same result as SettingBackListener: code 56 with the user, possibly null, so the
		// caller sees logins and logouts made here.
		Intent intent = new Intent();
		intent.putExtra("userback", this.user);
		setResult(56, intent);
		finish();
	}

	/**
	 * Redraws the user header from user; it is called during setup and by SettingHandler after
	 * user changes. Type "1" shows 公民用户, and any other type shows 法人用户. The avatar path is
	 * avatarDir + loginName + ".png", e.g. login name abc gives avatarDir + "abc.png".
	 */
	final void refreshUserInfo() {
		if (user != null) {
			loginNameText.setText(user.getRealName());
			userTypeText.setText("1".equals(user.getType()) ? "公民用户" : "法人用户");
			avatarPath = AppPaths.avatarDir + user.getLoginName() + ".png";
			loadAvatar();
		} else {
			loginNameText.setText("立即登录");
			userTypeText.setText("登录后设置账号信息");
			avatarPath = "";
			// The logged-out avatar uses a different drawable from the default that loadAvatar
			// falls back to.
			userAvatar.setImageResource(R.drawable.biz_pc_main_info_profile_avatar_bg_dark);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title_txt);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		titleView.setText("设置");
		userAvatar = (RectangleImageView) findViewById(R.id.user_img);
		backImage = (ImageView) findViewById(R.id.top_arrow_back_img);
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		backImage.setVisibility(View.VISIBLE);
		loginNameText = (TextView) findViewById(R.id.tv_loginname);
		userTypeText = (TextView) findViewById(R.id.tv_usertype);
		loginLayout = (LinearLayout) findViewById(R.id.li_login);
		clearLayout = (RelativeLayout) findViewById(R.id.rl_clear);
		socialAccountLayout = (RelativeLayout) findViewById(R.id.rl_socialaccount);
		helpGuideLayout = (RelativeLayout) findViewById(R.id.rl_helpguide);
		useGuideLayout = (RelativeLayout) findViewById(R.id.rl_useguide);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.rl_aboutus);

		// A missing extra leaves user null, so the header shows the logged-out state.
		user = (UserInfo) getIntent().getSerializableExtra("userEntity");

		refreshUserInfo();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		// Opens login only when no user is known; a tap while logged in does nothing.
		case R.id.li_login:
			if (user == null) {
				loginPending = true;
				intent.setClass(SettingActivity.this, SdLoginActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.rl_clear:
			// Shown before the task starts; SettingHandler dismisses it on message 789 and
			// measures the cache again.
			progressDialog = new MaterialDialog.Builder(SettingActivity.this)
			.theme(Theme.LIGHT).content(R.string.please_wait_clear)
			.progress(true, 0).cancelable(false).show();
			// ClearCacheTask is an inner class of CacheCleaner, so it has to be created through
			// the cacheCleaner instance.
			cacheCleaner.new ClearCacheTask().execute();
			break;

		case R.id.rl_socialaccount:
			intent.setClass(SettingActivity.this, SocialAccountBindActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_helpguide:
		// Both guide rows open the same HelpGuidActivity.
		case R.id.rl_useguide:
			intent.setClass(SettingActivity.this, HelpGuidActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_aboutus:
			intent.setClass(SettingActivity.this, AboutUsActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Falls back to sd_default_headimg_square when the path is empty or the file does not exist.
	 * Otherwise it loads the file through ImageLoaderHelper, and AvatarLoadListener sets the
	 * bitmap when the load completes.
	 */
	private void loadAvatar() {
		if (TextUtils.isEmpty(avatarPath)) {
			userAvatar.setImageResource(R.drawable.sd_default_headimg_square);
		} else {
			File tempFile = new File(avatarPath);
			if (tempFile.exists()) {
				// init() runs before every display, not once at startup.
				ImageLoaderHelper.init();
				ImageLoaderHelper.displayImage("file:///" + avatarPath, userAvatar, new AvatarLoadListener(this));
			} else {
				userAvatar.setImageResource(R.drawable.sd_default_headimg_square);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 53 returning result 54 makes userManager run startUserDelete; every other
		// pair is ignored.
		if (requestCode == 53) {
			if (resultCode == 54) {
				userManager.startUserDelete();
			}
		}
	}

}
