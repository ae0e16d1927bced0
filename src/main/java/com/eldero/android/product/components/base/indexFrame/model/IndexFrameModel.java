/*
 * Holds the channel database handle and the handler that receives results, and offers two ways to
 * fill the channel screen. loadFromDb reads stored rows on a background thread and sends message
 * 123. requestChannels asks the server and passes the reply to ChannelParser. Both the success and
 * failure replies end as messages on the same handler, where 500 means failure.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;

public class IndexFrameModel implements HttpCallback{

    
    /**
     * Shared by every instance; it tags the HTTP request and is also the message code sent for a
     * successful parse.
     */
    public static int requestCode = 0;
    Handler handler;
    com.lidroid.xutils.DbUtils db;
    
    private Context context;
    public IndexFrameModel(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
        // Opens sdzw.db at version 2. The handle is read by ChannelLoadThread through this
        // package-private field and is passed to ChannelParser.
        db = com.lidroid.xutils.DbUtils.create(context,
                "sdzw.db", 2, null);
        db.configAllowTransaction(true);
        db.configDebug(true); 
    }
    
    public void loadFromDb(){
        new ChannelLoadThread(IndexFrameModel.this).start();
    }
    public void requestChannels(){
        HttpClient.request(ApiUrls.getInstance().getSimpleUrl(),requestCode, this);
    }

    @Override
    public void onSuccess(Bundle result,int requestCode) {
        String resultJsonString = result
                .getString(AppPaths.RESULT_KEY);
        ChannelParser channelParser = new ChannelParser(context,db);
        // A reply tagged with any other request code is ignored and sends no message.
        if (requestCode == IndexFrameModel.requestCode) {
            channelParser.handleResponse(resultJsonString,handler);
        }
    }

    @Override
    public void onFail(Bundle data,int requestCode) {
        String result = data.getString(AppPaths.RESULT_KEY);
        if (AppPaths.NET_ERROR.equals(result)) {
            ToastHelper.getInstance().show(
                    context.getString(R.string.bad_net),
                    context);
        } else if (AppPaths.SERVER_ERROR.equals(result)) {
            ToastHelper.getInstance().show(
                    context.getString(R.string.server_error),
                    context);
        }
        // The failure message goes out for every error kind, after a toast for the two known
        // kinds.
        Message message = new Message();
        message.what = 500; // 加载失败
        handler.sendMessage(message);
    }


    
}
