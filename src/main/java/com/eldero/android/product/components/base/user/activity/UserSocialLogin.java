/*
 * Logs in through a social platform. Each button stores its platform's type and starts
 * authorisation with single sign-on turned off. On completion the platform's user id and name go
 * to the server as a register request, and the REQUEST_REGISTER reply is handed to
 * UserLoginChecks.loginDone with login type "3" and the target from the intent.
 */
package com.eldero.android.product.components.base.user.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 社交账号登录 (login type "3"): Weibo ("3"), QQ ("2") or WeChat ("5") signs the user in, the
 * server registers that account, and the target screen opens.
 */
@ContentView(R.layout.user_social_login)
public class UserSocialLogin extends BaseActivity implements PlatformActionListener {
	@ViewInject(R.id.top_title_txt)
	TextView titleText;
	@ViewInject(R.id.top_arrow_back_img)
	ImageView backArrow;

	UserLoginModel accountModel;
	/**
	 * One entity is reused across attempts: onComplete fills it, and handleMessage puts it into
	 * the reply bundle so that loginDone can store it.
	 */
	UserInfoEntity userInfo = new UserInfoEntity();
	/**
	 * Set by authorize before each attempt and read in onComplete, so the last tapped button
	 * decides the stored type.
	 */
	String type = "";

	@Override
	public void initWidget() {
		titleText.setText(R.string.user_login_title);
		backArrow.setVisibility(View.VISIBLE);
		accountModel = new UserLoginModel(this, handler);
	}

	@OnClick(R.id.top_back_rl)
	public void backClick(View view) {
		finish();
	}

	@OnClick(R.id.userlogin_sina_btn)
	public void sinaClick(View view) {
		authorize(SinaWeibo.NAME, "3");
	}

	@OnClick(R.id.userlogin_qq_btn)
	public void qqClick(View view) {
		authorize(QQ.NAME, "2");
	}

	@OnClick(R.id.userlogin_wechat_btn)
	public void wechatClick(View view) {
		authorize(Wechat.NAME, "5");
	}

	private void authorize(String name, String type) {
		this.type = type;
		Platform platform = ShareSDK.getPlatform(this, name);
		platform.SSOSetting(false);
		platform.setPlatformActionListener(this);
		platform.authorize();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		userInfo.setUserId(platform.getDb().getUserId());
		userInfo.setUserName(platform.getDb().getUserName());
		userInfo.setType(type);
		accountModel.register(userInfo);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		// An error clears the platform's stored account and shows nothing to the user.
		platform.removeAccount();
	}

	/**
	 * A cancel does nothing and the screen stays open.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UserLoginModel.REQUEST_REGISTER) {
			Bundle bundle = (Bundle) msg.obj;
			// The entity that was sent is added under "userInfoEntity", the key loginDone reads to
			// store the user.
			bundle.putSerializable("userInfoEntity", userInfo);
			UserLoginChecks.loginDone(this, accountModel, bundle, "3", getIntent().getStringExtra("tragetName"),
					getIntent().getBundleExtra("tragetBundle"));
		}
	}
}
