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
 * Sends the mine-tab requests and reports every outcome to the handler as a Message. Each request
 * passes a code to HttpClient that onSuccess uses to pick the parser, so a new request needs a
 * matching case there.
 */
public class MineTabRequester  implements HttpCallback {

    private Context context;
    Handler handler;
    DbUtils db;

    public MineTabRequester(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Opens sdzw.db with version 2 and no upgrade listener. The worker threads and every
        // MineJsonParser built in onSuccess share this instance.
        db = DbUtils.create(context, "sdzw.db",
                2, null);
        db.configAllowTransaction(true);
        db.configDebug(true);
    }

    /**
     * Runs on a new thread. The handler receives 306 with the lookup result as obj, or 307 on a
     * DbException.
     */
    public void startLoginQuery() {
        QueryLoginThread updateOrAddThread = new QueryLoginThread(this);
        updateOrAddThread.start();
    }

    /**
     * Same lookup as startLoginQuery, but it reports 13 or 14, so the handler can tell the two
     * callers apart.
     */
    public void startUserQuery() {
        QueryUserThread queryUserThread = new QueryUserThread(this);
        queryUserThread.start();
    }

    /**
     * Reports 15 on success and 16 on a DbException.
     */
    public void startUserDelete() {
        DeleteUserThread deleteUserThread = new DeleteUserThread(this);
        deleteUserThread.start();
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public void onSuccess(Bundle data, int code) {
        String responseString = data.getString(AppPaths.RESULT_KEY);
        MineJsonParser jsonParser = new MineJsonParser(context, db);
        // A code with no case here sends nothing to the handler, so the caller gets no reply at
        // all.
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
        String error = data.getString(AppPaths.RESULT_KEY);
        if (AppPaths.NET_ERROR.equals(error)) {
            ToastHelper.getInstance().show(context.getString(R.string.bad_net),context);
        } else if (AppPaths.SERVER_ERROR.equals(error)){
            ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
        }
        // Sent whatever the error was, so the handler gets 500 even when no toast was shown.
        Message msg = new Message();
        msg.what = 500;
        handler.sendMessage(msg);
    }

    /**
     * 登录
     */
    public void login(String context, String ty, String lx) {
        // Here context is the String parameter, which shadows the Context field. The same holds in
        // getConsultList, addCollect and cancelCollect.
        String url = ApiUrls.getInstance().getLoginSecurityUrl(context, ty, lx);
        LogUtil.d("登录接口->");
        HttpClient.request(url, 10, this);
    }

    /**
     * 获取我的收藏列表
     */
    public void getCollectList(String desc, String lx, String ty) {
        String url = ApiUrls.getInstance().getCollectListUrl(desc, lx, ty);
        LogUtil.d("我的收藏列表列表->" + url);
        HttpClient.request(url, 17, this);
    }

    /**
     * 获取我的消息列表
     */
    public void getMessageList(String ty, String lx, String desc) {
        String url = ApiUrls.getInstance().getMessageListUrl(ty, lx, desc);
        LogUtil.d("我的消息列列表列表->" + url);
        HttpClient.request(url, 18, this);
    }

    /**
     * 改变已读状态
     */
    public void changeReadState(String msgId, String ty) {
        String url = ApiUrls.getInstance().getUpdateMessageUrl(msgId, ty);
        LogUtil.d("改变我的消息已读状态接口->" + url);
        HttpClient.request(url, 19, this);
    }

    /**
     * 获取我的办件列表
     */
    public void getTaskList(String name, String phone, String cardId) {
        String url = ApiUrls.getInstance().getMyLetterListUrl(name, phone, cardId);
        LogUtil.d("我的办件列表->" + url);
        HttpClient.request(url, 22, this);
    }

    /**
     * 获取我的咨询列表
     */
    public void getConsultList(String context, String desc, String ty) {
        String url = ApiUrls.getInstance().getConsultListUrl(context, desc, ty);
        LogUtil.d("我的咨询列表接口->" + url);
        HttpClient.request(url, 23, this);
    }

    /**
     * 获取我的投诉列表
     */
    public void getComplaintList(String ak, String xz, String mz) {
        String url = ApiUrls.getInstance().getComplainListUrl(ak, xz, mz);
        LogUtil.d("我的投诉列表接口->" + url);
        HttpClient.request(url, 24, this);
    }

    /**
     * 收藏事项
     */
    public void addCollect(String context, String desc, String mc, String ty) {
        String url = ApiUrls.getInstance().getCollectAddUrl(context, desc, mc, ty);
        LogUtil.d("收藏事项接口->" + url);
        HttpClient.request(url, 25, this);
    }

    /**
     * 取消收藏事项
     */
    public void cancelCollect(String context, String desc, String mc, String ty) {
        String url = ApiUrls.getInstance().getCollectCancelUrl(context, desc, mc, ty);
        LogUtil.d("取消收藏事项接口->");
        HttpClient.request(url, 26, this);
    }

    /**
     * 提交投诉
     */
    public void submitComplaint(String ty, String treject, String titletext,
                                String questionmessage, String ak,
                                String mz, String treceiver,
                                String xz, String dz,
                                String lx, String email,
                                String address, String cxrqk,
                                String nf, String rn,
                                String cwk, String oop) {
        // The seventeen arguments are passed on by position, so their order must match
        // getComplainAddUrl. The typed fields (name to content) are URL-encoded, as a consultation's are.
        String url = ApiUrls.getInstance().getComplainAddUrl(ty, treject, URLEncoder.encode(titletext),
                URLEncoder.encode(questionmessage), URLEncoder.encode(ak), URLEncoder.encode(mz),
                URLEncoder.encode(treceiver), URLEncoder.encode(xz), URLEncoder.encode(dz), URLEncoder.encode(lx),
                URLEncoder.encode(email), address, cxrqk, nf, rn, cwk, oop);
        LogUtil.d("提交投诉接口->" + url);
        HttpClient.request(url, 37, this);
    }
}
