/*
 * Runs the user account flows, handing each request to HttpClient with this class as the callback.
 * Login, registration and profile update build timestamped, token-bearing parameter maps, while
 * queries put the id into the URL. Responses become Handler messages whose what equals the
 * REQUEST_* id: onSuccess picks the UserInfoParser method for that id, so receivers must cast
 * msg.obj to a Bundle or a String to match. onFail sends what 500 for every failure. Locally it
 * keeps UserInfoEntity rows in the xUtils database sdzw.db and uses the "config_info" login type
 * to pick which row is the current user.
 */
package com.eldero.android.product.components.base.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.R;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.EmojiDetector;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;
import java.util.HashMap;

public class UserLoginModel implements HttpCallback {
	private Context context;
	private Handler handler;
	private DbUtils dbUtils;

	/**
	 * Reassigned on every getLocalUserInfo call; being static, all instances share the last one.
	 */
	public static SharedPreferences preferences;
	public static boolean active = false;
	/**
	 * Request ids passed to HttpClient and echoed back to onSuccess and onFail; they also serve as
	 * msg.what, so they must stay distinct from each other and from 500.
	 */
	public static int REQUEST_REGISTER = 111;
	public static int REQUEST_LOGIN = 222;
	public static int REQUEST_QUERY_USER = 333;
	public static int REQUEST_CHANGE_PASSWORD = 444;
	public static int REQUEST_UPDATE_INFO = 555;
	private String loginType;

	public UserLoginModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Opens or creates sdzw.db at schema version 2 with no upgrade listener.
		dbUtils = DbUtils.create(context, "sdzw.db", 2, null);
		dbUtils.configAllowTransaction(true);
		dbUtils.configDebug(true);
	}

	/**
	 * Maps the stored login_type to a query on the entity's type column. "1" reads type 1, "2"
	 * reads type 0 and "3" reads any of 2 to 5. "4" also reads 2 to 5, unless
	 * UserGroupLogin.awaitingThirdPartyLogin is set, in which case it reads type 1. Any other
	 * value, including a missing preference read as "", and any database error return null;
	 * findFirst also gives null when no row matches.
	 */
	public UserInfoEntity getLocalUserInfo() {
		preferences = context.getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		loginType = preferences.getString("login_type", "");
		try {
			if ("1".equals(loginType)) {
				return dbUtils.findFirst(Selector.from(UserInfoEntity.class)
						.where("type", "=", loginType));
			} else if ("2".equals(loginType)) {
				return dbUtils.findFirst(Selector.from(UserInfoEntity.class)
						.where("type", "=", 0));
			} else if ("3".equals(loginType)) {
				return dbUtils.findFirst(Selector.from(UserInfoEntity.class)
						.where("type", "in", new int[]{2, 3, 4, 5}));
			} else if ("4".equals(loginType)) {
				if (!UserGroupLogin.awaitingThirdPartyLogin)
					return dbUtils.findFirst(Selector.from(UserInfoEntity.class).where("type",
							"in", new int[]{2, 3, 4, 5}));
				else
					return dbUtils.findFirst(Selector.from(UserInfoEntity.class).where("type",
							"=", 1));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Errors are only printed, so the caller can't tell whether the row was stored.
	 */
	public void saveUserInfo(UserInfoEntity entity) {
		try {
			dbUtils.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the local rows of this type first. Only types "3", "2" and "5" then map to a
	 * ShareSDK platform (Sina Weibo, QQ, WeChat); any other type stops after the delete.
	 */
	public void logoutPlatform(String type) {
		try {
			dbUtils.delete(UserInfoEntity.class,
					WhereBuilder.b("type", "=", type));
			Platform plat = null;
			if ("3".equals(type)) {
				plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			} else if ("2".equals(type)) {
				plat = ShareSDK.getPlatform(context, QQ.NAME);
			} else if ("5".equals(type)) {
				plat = ShareSDK.getPlatform(context, Wechat.NAME);
			}
			if (plat != null) {
				// Cookie removal is requested only when the platform still reports a valid
				// authorization.
				if (plat.isValid()) {
					ShareSDK.removeCookieOnAuthorize(true);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The login id goes through normalizeLoginId and the password through EmojiDetector.md5; the
	 * reply reaches onSuccess under REQUEST_LOGIN.
	 */
	public void login(String loginID, String password, String type) {
		String url = ApiUrls.getInstance().getLoginUrl();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("siteid", AppConfig.siteId);
		params.put("clienttype", AppConfig.clientType);
		params.put("uuid", AppConfig.uuid);
		params.put("version", AppConfig.version);
		params.put("loginid",
				normalizeLoginId(loginID));
		params.put("password", EmojiDetector.md5(password));
		params.put("type", type);
		// One timestamp feeds both uniquecode and tokenuuid, so they stay paired: a time of 1234
		// gives uniquecode "1234" and a token computed from a string that starts with "1234" and
		// ends with the uuid.
		long timeStamp = new Date().getTime();
		params.put("uniquecode", timeStamp + "");
		String toke = timeStamp + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid;
		params.put("tokenuuid",
				EmojiDetector.md5(toke));
		HttpClient.request(url, params, REQUEST_LOGIN,
				this);
	}

	/**
	 * Sends every profile field of the entity as it is, with the verification code as phonecode;
	 * the login id is not normalized here.
	 */
	public void register(UserInfoEntity entity) {
		String url = ApiUrls.getInstance().getRegisterUrl();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("siteid", AppConfig.siteId);
		params.put("clienttype", AppConfig.clientType);
		params.put("uuid", AppConfig.uuid);
		params.put("version", AppConfig.version);
		params.put("loginid", entity.getUserId());
		params.put("type", entity.getType());
		params.put("name", entity.getUserName());
		params.put("headurl", entity.getHeadUrl());
		params.put("phone", entity.getPhone());
		// Unlike login, the password is sent without EmojiDetector.md5.
		params.put("password", entity.getPassword());
		params.put("phonecode", entity.getCode());
		params.put("email", entity.getEmail());
		long timeStamp = new Date().getTime();
		params.put("uniquecode", timeStamp + "");
		String toke = timeStamp + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid;
		params.put("tokenuuid",
				EmojiDetector.md5(toke));
		HttpClient.request(url, params, REQUEST_REGISTER,
				this);
	}

	/**
	 * Builds the same parameter set as register but posts to the update URL under
	 * REQUEST_UPDATE_INFO, and the reply is parsed with parseResultBundle.
	 */
	public void updateInfo(UserInfoEntity entity) {
		String url = ApiUrls.getInstance().getUpdateUserUrl();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("siteid", AppConfig.siteId);
		params.put("clienttype", AppConfig.clientType);
		params.put("uuid", AppConfig.uuid);
		params.put("version", AppConfig.version);
		params.put("loginid", entity.getUserId());
		params.put("type", entity.getType());
		params.put("name", entity.getUserName());
		params.put("headurl", entity.getHeadUrl());
		params.put("phone", entity.getPhone());
		params.put("password", entity.getPassword());
		params.put("phonecode", entity.getCode());
		params.put("email", entity.getEmail());
		long timeStamp = new Date().getTime();
		params.put("uniquecode", timeStamp + "");
		String toke = timeStamp + "TOKEN_SALT_PLACEHOLDER" + AppConfig.uuid;
		params.put("tokenuuid",
				EmojiDetector.md5(toke));
		HttpClient.request(url, params,
				REQUEST_UPDATE_INFO, this);
	}

	/**
	 * The normalized id is carried inside the URL built by ApiUrls, with no parameter map; the
	 * reply reaches the handler as a String in msg.obj.
	 */
	public void queryUser(String loginID) {
		String url = ApiUrls.getInstance()
				.getPhoneUrl(normalizeLoginId(loginID));
		HttpClient.request(url, REQUEST_QUERY_USER,
				this);
	}

	/**
	 * Same shape as queryUser, but with the login-id URL and REQUEST_CHANGE_PASSWORD.
	 */
	public void changePassword(String loginID) {
		String url = ApiUrls.getInstance().getLoginIdUrl(
				normalizeLoginId(loginID));
		HttpClient.request(url, REQUEST_CHANGE_PASSWORD,
				this);
	}

	/**
	 * Reads the body stored under AppPaths.RESULT_KEY and dispatches on the request id; an id not
	 * listed here sends no message.
	 */
	@Override
	public void onSuccess(Bundle bundle, int requestType) {
		String data = bundle.getString(AppPaths.RESULT_KEY);
		UserInfoParser parser = new UserInfoParser(context);
		if (requestType == REQUEST_REGISTER) { // 注册
			Bundle dataBundle = parser.parseResultBundle(data);
			Message msg = new Message();
			msg.what = REQUEST_REGISTER;
			msg.obj = dataBundle;
			handler.sendMessage(msg);
		} else if (requestType == REQUEST_LOGIN) { // 登录
			// msg.obj is null here when the body wasn't valid JSON.
			Bundle dataBundle = parser.parseUserInfo(data);
			Message msg = new Message();
			msg.what = REQUEST_LOGIN;
			msg.obj = dataBundle;
			handler.sendMessage(msg);
		} else if (requestType == REQUEST_QUERY_USER) {
			// parseResultToast may show the server's code as a toast before the result string is
			// sent.
			String result = parser.parseResultToast(data);
			Message msg = new Message();
			msg.what = REQUEST_QUERY_USER;
			msg.obj = result;
			handler.sendMessage(msg);
		} else if (requestType == REQUEST_CHANGE_PASSWORD) {
			String result = parser.parseResultToast(data);
			Message msg = new Message();
			msg.what = REQUEST_CHANGE_PASSWORD;
			msg.obj = result;
			handler.sendMessage(msg);
		} else if (requestType == REQUEST_UPDATE_INFO) { // 修改用户信息
			Bundle dataBundle = parser.parseResultBundle(data);
			Message msg = new Message();
			msg.what = REQUEST_UPDATE_INFO;
			msg.obj = dataBundle;
			handler.sendMessage(msg);
		}
	}

	/**
	 * A network error shows the bad-net toast for any request, a server error shows a toast only
	 * for register and login, and other codes show nothing; in every case a message with what 500
	 * and no obj follows.
	 */
	@Override
	public void onFail(Bundle bundle, int requestType) {
		String codeString = bundle.getString(AppPaths.RESULT_KEY);
		if (AppPaths.NET_ERROR.equals(codeString)) {
			ToastHelper.getInstance().show(
					context.getString(R.string.bad_net), context);
		} else if (AppPaths.SERVER_ERROR.equals(codeString)) {
			if (requestType == REQUEST_REGISTER) {
				ToastHelper.getInstance().show(
						context.getString(R.string.user_register_fail),
						context);
			} else if (requestType == REQUEST_LOGIN) {
				ToastHelper.getInstance().show(
						context.getString(R.string.user_login_fail),
						context);
			}
		}
		Message msg = new Message();
		msg.what = 500;
		handler.sendMessage(msg);
	}

	/**
	 * Trims, then removes every remaining ASCII space, so " 138 0013 " becomes "1380013"; a null
	 * id throws NullPointerException.
	 */
	public String normalizeLoginId(String loginID) {
		return loginID.trim().replaceAll(" ", "");
	}

}
