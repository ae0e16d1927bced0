/*
 * Runs the account database work on background threads and the bjbh query over HTTP, and reports
 * every outcome as a Message to the handler it was given. Codes 43 and 44 mean the saved accounts
 * were loaded or failed to load; 41 and 42 mean the query succeeded or failed; 500 means the
 * request itself failed. A successful query also saves its bjbh and password, so the pair appears
 * in the saved list on the next load.
 */
package com.eldero.android.product.components.shandong.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryPresenter implements HttpCallback {
    private Context context;
    Handler handler;
    /**
     * The bjbh and password of the latest query, kept so onSuccess can save the pair that the
     * answer belongs to.
     */
    private String queryBjbh = "", queryPassword = "";
    DbUtils dbUtils;

    //构造函数中初始化DbUtil
    public InquiryPresenter(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        // Opens the database with version 2 and no upgrade listener.
        dbUtils = DbUtils.create(context, "sdzw.db",
                2, null);
        dbUtils.configDebug(true);
        dbUtils.configAllowTransaction(true);
    }

    // 从数据库中加载查询帐号
    public void loadAccounts() {
        // 查询数据库
        new LoadAccountsTask(this).start();
    }

    //从数据库中删除查询帐号，需要传入要删除的bjbh，以及账号集合
    public void removeAccount(String bjbh, HashMap<String, String> accountMap) {
        new RemoveAccountTask(this, accountMap, bjbh).start();
    }

    //查询办件信息
    public void queryInquiry(String bjbh, String cxPassword) {
        // Stored before the request, because the success callback receives only the response and
        // still needs to know which account to save.
        queryBjbh = bjbh;
        queryPassword = cxPassword;
        String url = ApiUrls.getInstance().getLetterRightUrl(bjbh, cxPassword);
        LogUtil.d("办件查询接口->" + url);
        // 请求办件查询接口
        HttpClient.request(url, 40, this);
    }

    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        String result = bundle.getString(AppPaths.RESULT_KEY);
        try {
            if (requestCode == 40) {
                JSONObject jsonObject = new JSONObject(result);

                // Success is the string "true" in the result field. A missing field or any other
                // value counts as failure, and the message text goes to the handler in both cases.
                if ("true".equals(jsonObject.optString("result"))) {
                    // 查询成功
                    BjAccount bjAccount = new BjAccount();
                    bjAccount.setBjbh(queryBjbh);
                    bjAccount.setCxPassword(queryPassword);
                    try {
                        // saveOrUpdate keys on bjbh, so querying an existing bjbh again replaces
                        // its stored password. If saving fails, every saved account is deleted.
                        dbUtils.saveOrUpdate(bjAccount);
                    } catch (DbException e) {
                        e.printStackTrace();
                        try {
                            dbUtils.deleteAll(BjAccount.class);
                        } catch (DbException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // 显示查询到的办件结果
                    Message message = new Message();
                    message.what = 41;
                    message.obj = jsonObject.optString("message");
                    handler.sendMessage(message);
                } else {
                    // 查询失败
                    Message message = new Message();
                    message.what = 42;
                    message.obj = jsonObject.optString("message");
                    handler.sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 查询失败
            Message message = new Message();
            message.what = 42;
            handler.sendMessage(message);
        }

    }

    @Override
    public void onFail(Bundle bundle, int requestCode) {
        String result = bundle.getString(AppPaths.RESULT_KEY);
        // Only network and server errors get a toast; any other failure result is silent. Message
        // 500 is sent in every case.
        if (AppPaths.NET_ERROR.equals(result)) {
            ToastHelper.getInstance().show(context.getString(R.string.bad_net), context);
        } else if (AppPaths.SERVER_ERROR.equals(result)) {
            ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
        }
        Message message = new Message();
        message.what = 500;
        handler.sendMessage(message);
    }
}
