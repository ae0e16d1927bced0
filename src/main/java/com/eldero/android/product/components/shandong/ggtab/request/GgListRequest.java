/*
 * Fetches one page of the notice list for a region through HttpClient with request code 9, acting
 * as its own HttpCallback. A response's text is handed to GgListParser, and a failure is reported
 * as message 500 to the handler passed in, which in GgListFragment is ListHandler.
 */
package com.eldero.android.product.components.shandong.ggtab.request;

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

public class GgListRequest implements HttpCallback {
    private Context context;
    private Handler handler;

    public GgListRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void requestList(String page, String webId) {
        String url = ApiUrls.getInstance().getNoticeListUrl(page, webId);
        LogUtil.d("公告列表接口->" + url);
        HttpClient.request(url, 9, this);
    }

    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        String result = bundle.getString(AppPaths.RESULT_KEY);
        (new GgListParser()).parse(result, this.handler);
    }

    @Override
    public void onFail(Bundle bundle, int requestCode) {
        String result = bundle.getString(AppPaths.RESULT_KEY);
        // Network and server errors each get their own toast, and any other failure text shows
        // none; every failure still sends 500 so the list stops its refresh and load-more.
        if(AppPaths.NET_ERROR.equals(result)) {
            ToastHelper.getInstance().show(context.getString(R.string.bad_net), this.context);
        } else if(AppPaths.SERVER_ERROR.equals(result)) {
            ToastHelper.getInstance().show(context.getString(R.string.server_error), this.context);
        }

        Message message = new Message();
        message.what = 500;
        this.handler.sendMessage(message);
    }
}
