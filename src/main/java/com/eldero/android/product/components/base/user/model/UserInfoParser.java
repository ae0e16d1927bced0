/*
 * Turns JSON response text from the user endpoints into Android values. The possible results are a
 * Bundle with "result" and "message", the same Bundle plus a serialized UserInfoEntity, or the
 * "result" string after showing "code" as a toast. Each method parses on its own, and the only
 * shared state is the Context, which is used for that toast.
 */
package com.eldero.android.product.components.base.user.model;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

public class UserInfoParser {
	/**
	 * Read only by parseResultToast, to show its toast.
	 */
	private Context context;

	public UserInfoParser(Context context) {
		this.context = context;
	}

	/**
	 * Keys that are absent or JSON null are skipped, so the Bundle may hold zero, one or both
	 * entries; malformed text gives an empty Bundle rather than an exception.
	 */
	public Bundle parseResultBundle(String data) {
		Bundle resultBundle = new Bundle();
		try {
			JSONObject js = new JSONObject(data);
			if (!js.isNull("result")) {
				resultBundle.putString("result", js.getString("result"));
			}
			if (!js.isNull("message")) {
				resultBundle.putString("message", js.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBundle;
	}

	/**
	 * Returns null when the text isn't valid JSON, so callers must check before reading
	 * "userInfoEntity"; a valid object always gets an entity, possibly with no fields set.
	 */
	public Bundle parseUserInfo(String data) {
		UserInfoEntity userInfo = null;
		Bundle bundle =null;
		try {
			userInfo = new UserInfoEntity();
			bundle = new Bundle();
			JSONObject object = new JSONObject(data);
			if (!object.isNull("result")) {
				bundle.putString("result", object.getString("result"));
			}
			if (!object.isNull("message")) {
				bundle.putString("message", object.getString("message"));
			}
			if (!object.isNull("type")) {
				// getString also converts non-string values, so a numeric type 2 is stored as "2".
				userInfo.setType(object.getString("type"));
			}
			if (!object.isNull("loginid")) {
				userInfo.setUserId(object.getString("loginid"));
			}
			if (!object.isNull("name")) {
				userInfo.setUserName(object.getString("name"));
			}
			if (!object.isNull("headurl")) {
				userInfo.setHeadUrl(object.getString("headurl"));
			}
			if (!object.isNull("phone")) {
				userInfo.setPhone(object.getString("phone"));
			}
			if (!object.isNull("email")) {
				userInfo.setEmail(object.getString("email"));
			}
			bundle.putSerializable("userInfoEntity", userInfo);
		} catch (Exception e) {
			bundle = null;
			e.printStackTrace();
		} 
		return bundle;
	}

	/**
	 * Returns "" when "result" is missing or parsing fails; a "code" value is shown as a long
	 * toast but is not returned.
	 */
	public String parseResultToast(String data) {
		String result = "";
		try {
			JSONObject js = new JSONObject(data);
			if (!js.isNull("result")) {
				result = js.getString("result");
			}
			if (!js.isNull("code")) {
				String code = js.getString("code");
				Toast.makeText(context, code, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
