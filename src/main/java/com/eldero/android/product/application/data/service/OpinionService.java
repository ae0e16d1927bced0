/*
 * Submits feedback and loads feedback lists through HttpClient, with itself as the callback for
 * both. Each answer comes back to onSuccess or onFail with the request code, and is passed on to
 * the supplied Handler as a message. An accepted submit sends submitCode; a list load sends
 * listCode with the parsed list in obj. A failed request, or a rejected or unreadable submit
 * reply, sends 500.
 */
package com.eldero.android.product.application.data.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.EmojiDetector;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.data.entity.OpinionItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpinionService implements HttpCallback {
  private Context context;
  private Handler handler;
  /**
   * These codes tag the HTTP request and are also the message what values, so the handler has to
   * compare against the same numbers.
   */
  public static int submitCode = 111; // 意见提交
  public static int listCode = 222; // 意见列表

  public OpinionService(Context context, Handler handler) {
    this.context = context;
    this.handler = handler;
  }

  /**
   * 意见提交
   * 
   * @param content
   *          意见内容
   */
  public void submit(String content, String contact, String loginname) {
    String feedBackUrl = ApiUrls.getInstance().getFeedbackUrl(); // 留言接口路径
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("siteid", AppConfig.siteId);
    params.put("clienttype", AppConfig.clientType);
    params.put("uuid", AppConfig.uuid);
    params.put("version", AppConfig.version);
    params.put("loginname", loginname);
    params.put("content", content);
    params.put("contact", contact);
    Date date = new Date();
    // The timestamp and the token come from the same Date, so both carry the same millisecond
    // value. The token hashes that value, the fixed salt literal and AppConfig.uuid.
    params.put("uniquecode", date.getTime() + "");
    params.put("tokenuuid", EmojiDetector.md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.uuid));
    HttpClient.request(feedBackUrl, params, submitCode, OpinionService.this);
  }

  /**
   * 加载意见
   */
  public void loadOpinions(String lastId, int page, String loginname) {
    String listUrl = ApiUrls.getInstance().getLoginNameUrl(lastId, page, loginname);
    // Uses the request form without a params map; lastId, page and loginname are all carried in
    // the URL.
    HttpClient.request(listUrl, listCode, this);
  }

  @Override
  public void onSuccess(Bundle data, int code) {
    String result = data.getString(AppPaths.RESULT_KEY);
    // A result of "true" sends submitCode. Any other result, a missing result field or unparsable
    // JSON sends 500, so the wait dialog closes; a toast appears only if errormsg is non-empty.
    if (code == submitCode) {
      JSONObject obj;
      try {
        obj = new JSONObject(result);
        Message msg = new Message();
        String errormsg = "";
        // errormsg stays "" when the field is absent or null, and the toasts check for that.
        if (!obj.isNull("errormsg")) {
          errormsg = obj.getString("errormsg");
        }
        if (!obj.isNull("result")) {
          if ("true".equals(obj.getString("result"))) {
            if (!"".equals(errormsg)) {
              Toast.makeText(this.context, errormsg, Toast.LENGTH_SHORT).show();
            }
            msg.what = submitCode;
            handler.sendMessage(msg);
            // Returning here is what keeps an accepted submit from also sending the 500 below.
            return;
          } else {
            if (!"".equals(errormsg)) {
              Toast.makeText(this.context, errormsg, Toast.LENGTH_SHORT).show();
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      handler.sendEmptyMessage(500);
    } else if (code == listCode) {
      // parseOpinions never returns null, so the handler always gets a list, which may be empty. A
      // response code other than these two sends nothing.
      ArrayList<OpinionItem> list = this.parseOpinions(result);
      Message msg = new Message();
      msg.what = listCode;
      msg.obj = list;
      handler.sendMessage(msg);
    }
  }

  @Override
  public void onFail(Bundle data, int code) {
    String result = data.getString(AppPaths.RESULT_KEY);
    // Only the two known error results show a toast, but every failure, toast or not, still sends
    // 500.
    if (AppPaths.NET_ERROR.equals(result)) {
      ToastHelper.getInstance().show(context.getString(R.string.bad_net), this.context);
    } else if (AppPaths.SERVER_ERROR.equals(result)) {
      ToastHelper.getInstance().show(context.getString(R.string.server_error), this.context);
    }
    Message msg = new Message();
    msg.what = 500;
    handler.sendMessage(msg);
  }

  /**
   * 解析意见列表
   */
  private ArrayList<OpinionItem> parseOpinions(String data) {
    // Returns an empty list when "infolist" is absent. If an element fails to parse, parsing stops
    // and the items already added are kept. A field that is missing or null is left unset on its
    // item.
    ArrayList<OpinionItem> list = new ArrayList<OpinionItem>();
    try {
      JSONObject obj = new JSONObject(data);
      if (!obj.isNull("infolist")) {
        JSONArray jsonArray = obj.getJSONArray("infolist");
        JSONObject jos;
        for (int i = 0; i < jsonArray.length(); i++) {
          OpinionItem item = new OpinionItem();
          jos = jsonArray.getJSONObject(i);
          if (!jos.isNull("iid")) { // ID
            item.setIid(jos.getString("iid"));
          }
          if (!jos.isNull("siteid")) { // 站点ID
            item.setSiteId(jos.getString("siteid"));
          }
          if (!jos.isNull("content")) { // 内容
            item.setContent(jos.getString("content"));
          }
          if (!jos.isNull("contact")) { // 联系方式
            item.setContact(jos.getString("contact"));
          }
          if (!jos.isNull("createtime")) { // 发表时间
            item.setCreateTime(jos.getString("createtime"));
          }
          if (!jos.isNull("loginname")) { // 登录名
            item.setLoginName(jos.getString("loginname"));
          }
          list.add(item);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return list;
  }
}
