/*
 * Starts the network requests and the local user-table work, and reports every outcome as a
 * Message on the Handler passed to the constructor. Each request method builds a URL through
 * ApiUrls and calls HttpClient.request with a numeric code and this object as the callback.
 * onSuccess then switches on that code to pick the matching MineJsonParser method, while onFail
 * may show a toast and then posts 500. The start methods run the user-table query or delete on new
 * threads, which reach the package-private db and handler fields directly.
 */
package com.eldero.android.product.components.shandong.minetab.data;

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

import java.net.URLEncoder;

/**
 * One handler receives the codes from the parser and from the three threads: 11 to 16, 20, 21, 27
 * to 30, 38, 39, 306, 307, 500, 666 and 777. A new code must not reuse one of these.
 */
public class MineTabRequester  implements HttpCallback {

    private Context context;
    /**
     * Package-private so the worker threads can post to it. Every request shares it.
     */
    Handler handler;
    /**
     * Package-private database handle opened in the constructor. The parser uses it for the login
     * save, and the worker threads use it for their query or delete.
     */
    DbUtils db;

    public MineTabRequester(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Opens or creates sdzw.db at version 2 with no upgrade listener. Transactions and debug
        // logging are then turned on.
        db = DbUtils.create(context, "sdzw.db",
                2, null);
        db.configAllowTransaction(true);
        db.configDebug(true);
    }

    public void startLoginQuery() {
        // Each call starts a separate thread that posts 306 with the first user row, or 307.
        new QueryLoginThread(this).start();
    }

    public void startUserQuery() {
        // Posts 13 with the first user row, or 14. Threads started by these methods are not
        // ordered against each other, so a query and a delete may finish in either order.
        new QueryUserThread(this).start();
    }

    public void startUserDelete() {
        // Posts 15 after deleting all user rows, or 16.
        new DeleteUserThread(this).start();
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public void onSuccess(Bundle data, int code) {
        // The reply text is read from the Bundle under AppPaths.RESULT_KEY. A new parser is built
        // around it that shares this db.
        String responseString = data.getString(AppPaths.RESULT_KEY);
        MineJsonParser jsonParser = new MineJsonParser(context, db);
        // A code with no case here posts nothing, so the handler gets no message for that reply.
        switch (code) {
            case 10:  //登录
                jsonParser.parseLogin(responseString, handler);
                break;
            case 17: //收藏
                jsonParser.parseCollectList(responseString, handler);
                break;
            case 18: //消息列表
                jsonParser.parseMessageList(responseString, handler);
                break;
            case 19: //改变消息已读状态
                jsonParser.parseReadStateResult(responseString, handler);
                break;
            case 22: //我的办件
                jsonParser.parseTaskList(responseString, handler);
                break;
            case 23: //我的咨询
                jsonParser.parseConsultList(responseString, handler);
                break;
            case 24: //我的投诉
                jsonParser.parseComplaintList(responseString, handler);
                break;
            case 25:
                jsonParser.parseAddCollectResult(responseString, handler);
                break;
            case 26:
                jsonParser.parseCancelCollectResult(responseString, handler);
                break;
            case 37:
                jsonParser.parseSubmitComplaintResult(responseString, handler); //提交投诉
                break;
        }
    }

    /**
     * 网络请求失败回调
     */
    @Override
    public void onFail(Bundle data, int code) {
        // A toast is shown only for the NET_ERROR and SERVER_ERROR texts. 500 is posted in every
        // case, the same code a parse failure gives, so the handler cannot tell the two apart.
        String error = data.getString(AppPaths.RESULT_KEY);
        if (AppPaths.NET_ERROR.equals(error)) {
            ToastHelper.getInstance().show(context.getString(R.string.bad_net),context);
        } else if (AppPaths.SERVER_ERROR.equals(error)){
            ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
        }
        Message msg = new Message();
        msg.what = 500;
        handler.sendMessage(msg);
    }

    /**
     * 登录
     */
    public void login(String loginName, String password, String userType) {
        // Code 10 leads onSuccess to parseLogin, which saves the user row and posts 12, or posts
        // 11 with the server's message.
        String url = ApiUrls.getInstance().getLoginSecurityUrl(loginName, password, userType);
        // Only a fixed label is logged here, not the URL built from the login arguments.
        LogUtil.d("登录接口->");
        HttpClient.request(url, 10, this);
    }

    /**
     * 获取我的收藏列表
     */
    public void getCollectList(String loginName, String userType, String page) {
        String url = ApiUrls.getInstance().getCollectListUrl(loginName, userType, page);
        LogUtil.d("我的收藏列表列表->" + url);
        // 17 is the code onSuccess matches to call parseCollectList.
        HttpClient.request(url, 17, this);
    }

    /**
     * 获取我的消息列表
     */
    public void getMessageList(String userUuid, String userType, String page) {
        String url = ApiUrls.getInstance().getMessageListUrl(userUuid, userType, page);
        LogUtil.d("我的消息列列表列表->" + url);
        // 18 routes the reply to parseMessageList.
        HttpClient.request(url, 18, this);
    }

    /**
     * 改变已读状态
     */
    public void changeReadState(String userUuid, String msgId) {
        String url = ApiUrls.getInstance().getUpdateMessageUrl(userUuid, msgId);
        LogUtil.d("改变我的消息已读状态接口->" + url);
        // 19 routes the reply to parseReadStateResult, which posts 20 or 21.
        HttpClient.request(url, 19, this);
    }

    /**
     * 获取我的办件列表
     */
    public void getTaskList(String userUuid, String userType, String page) {
        String url = ApiUrls.getInstance().getMyLetterListUrl(userUuid, userType, page);
        LogUtil.d("我的办件列表->" + url);
        // 22 routes the reply to parseTaskList, which yields ProjectItem objects.
        HttpClient.request(url, 22, this);
    }

    /**
     * 获取我的咨询列表
     */
    public void getConsultList(String loginName, String userType, String page) {
        String url = ApiUrls.getInstance().getConsultListUrl(loginName, userType, page);
        LogUtil.d("我的咨询列表接口->" + url);
        // 23 routes the reply to parseConsultList.
        HttpClient.request(url, 23, this);
    }

    /**
     * 获取我的投诉列表
     */
    public void getComplaintList(String loginName, String userType, String page) {
        String url = ApiUrls.getInstance().getComplainListUrl(loginName, userType, page);
        LogUtil.d("我的投诉列表接口->" + url);
        // 24 routes the reply to parseComplaintList.
        HttpClient.request(url, 24, this);
    }

    /**
     * 收藏事项
     */
    public void addCollect(String loginName, String userType, String itemCode, String itemName) {
        String url = ApiUrls.getInstance().getCollectAddUrl(loginName, userType, itemCode, itemName);
        LogUtil.d("收藏事项接口->" + url);
        // 25 routes the reply to parseAddCollectResult, which posts 27 or 28.
        HttpClient.request(url, 25, this);
    }

    /**
     * 取消收藏事项
     */
    public void cancelCollect(String loginName, String userType, String itemCode, String itemName) {
        String url = ApiUrls.getInstance().getCollectCancelUrl(loginName, userType, itemCode, itemName);
        LogUtil.d("取消收藏事项接口->");
        // 26 routes the reply to parseCancelCollectResult, which posts 29 or 30.
        HttpClient.request(url, 26, this);
    }

    /**
     * 提交投诉
     */
    public void submitComplaint(String loginName, String userType, String userName,
                                String phone, String mobile,
                                String email, String zipCode,
                                String address, String projectName,
                                String subject, String content,
                                String itemCode, String itemName,
                                String deptId, String projectId,
                                String smsNotice, String emailNotice) {
        // The seventeen arguments are passed on by position, so their order must match
        // getComplainAddUrl. The typed fields (name to content) are URL-encoded, as a consultation's are.
        String url = ApiUrls.getInstance().getComplainAddUrl(loginName, userType, URLEncoder.encode(userName),
                URLEncoder.encode(phone), URLEncoder.encode(mobile), URLEncoder.encode(email),
                URLEncoder.encode(zipCode), URLEncoder.encode(address), URLEncoder.encode(projectName), URLEncoder.encode(subject),
                URLEncoder.encode(content), itemCode, itemName, deptId, projectId, smsNotice, emailNotice);
        LogUtil.d("提交投诉接口->" + url);
        // 37 routes the reply to parseSubmitComplaintResult, which posts 38 with the server text
        // or 39.
        HttpClient.request(url, 37, this);
    }
}
