/*
 * Loads tag cards for a resource from two sources and reports them through the fragment's handler.
 * queryLocal starts a CardTagQueryThread, which reads the cache and groups rows with buildItems.
 * requestNetwork remembers the load type and issues an HTTP request with this model as the
 * callback. onSuccess hands the reply text to a CardInfoParser, and onFail sends message 500. The
 * handler and dbUtils fields are package-visible so the query thread can use them.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.api.ApiUrls;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

/**
 * 卡片信息列表Model
 */
public class CardInfoModel implements HttpCallback {

    /**
     * Remembered from the last requestNetwork call and passed to the parser, which clears and
     * rewrites the cache only when it is 1.
     */
    private int loadType; //加载类型，1刷新，2加载更多

    /**
     * Used both as the HTTP request code and as the what of success messages, so onSuccess can
     * recognise its own request.
     */
    public static int SUCCESS_WHAT = 111; //响应成功

    private Context context;
    /**
     * The fragment's handler; result and failure messages from this model, the parser and the
     * query thread all go through it.
     */
    Handler handler;

    DbUtils dbUtils;

    public CardInfoModel(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Opens the local database at schema version 2 with no upgrade listener, and turns on
        // transactions and debug output.
        dbUtils = DbUtils.create(context, "sdzw.db", 2, null);
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(true);
    }

    /**
     * 请求本地数据，异步，查询本地数据库，在子线程中查询
     */
    public void queryLocal(String resourceId, int page) {

        // Returns at once; the thread queries every cached tag of this resource and posts the
        // cards as message 123.
        CardTagQueryThread thread = new CardTagQueryThread(this, resourceId);
        thread.start();
    }

    /**
     * 组合显示数据
     * 资讯条数为1条时单独显示
     * 资讯条数为2-4条时第一条为头条，其余资讯逐条显示
     * 资讯条数为5条时前两条为头条，其余资讯逐条显示
     * 资讯条数为6条及以上时前三条为头条，其余资讯逐条显示
     * 类型：1头条组合；2普通条目；3仅一条时的条目；4最后一条
     * @param tagEntity  标记数据
     * @param interviewItems   标记对应的资讯数据
     */
    public ArrayList<CardInfoItem> buildItems(CardTagEntity tagEntity, ArrayList<InfoListEntity> interviewItems) {
        // Turns one tag's entries into cards: head entries go into one leading type-1 card, and
        // the rest become type-2 cards with the last one as type 4. For 5 entries, indices 0 and 1
        // go to the head and indices 2, 3 and 4 give types 2, 2 and 4, so the result is [1,2,2,4].
        // For 3 entries it is [1 with one head entry,2,4]; for 1 entry it is just [3].
        ArrayList<CardInfoItem> items = new ArrayList<CardInfoItem>();

        ArrayList<InfoListEntity> headItems = new ArrayList<InfoListEntity>();

        //资讯只有一条的情况
        if(interviewItems.size() == 1) {
            CardInfoItem cardItem = new CardInfoItem();
            cardItem.setTagEntity(tagEntity);
            cardItem.setInfoEntity(interviewItems.get(0));
            cardItem.setType(3);
            items.add(0, cardItem);
        } else {
            if(interviewItems.size() > 1 && interviewItems.size() <= 4) {
                for(int i=0; i<interviewItems.size(); i++) {
                    if(i == 0) {
                        headItems.add(interviewItems.get(0));
                    } else {
                        CardInfoItem cardItem = new CardInfoItem();
                        cardItem.setTagEntity(tagEntity);
                        cardItem.setInfoEntity(interviewItems.get(i));
                        if(i==interviewItems.size()-1) {
                            cardItem.setType(4);
                        } else {
                            cardItem.setType(2);
                        }
                        items.add(cardItem);
                    }
                }
            } else if(interviewItems.size() == 5) {
                for(int i=0; i<interviewItems.size(); i++) {
                    if(i == 0 || i == 1) {
                        headItems.add(interviewItems.get(i));
                    } else {
                        CardInfoItem cardItem = new CardInfoItem();
                        cardItem.setTagEntity(tagEntity);
                        cardItem.setInfoEntity(interviewItems.get(i));
                        if(i==interviewItems.size()-1) {
                            cardItem.setType(4);
                        } else {
                            cardItem.setType(2);
                        }
                        items.add(cardItem);
                    }
                }
            } else if(interviewItems.size() >= 6) {
                for(int i=0; i<interviewItems.size(); i++) {
                    if(i <= 2) {
                        headItems.add(interviewItems.get(i));
                    } else {
                        CardInfoItem cardItem = new CardInfoItem();
                        cardItem.setTagEntity(tagEntity);
                        cardItem.setInfoEntity(interviewItems.get(i));
                        if(i==interviewItems.size()-1) {
                            cardItem.setType(4);
                        } else {
                            cardItem.setType(2);
                        }
                        items.add(cardItem);
                    }
                }
            }
            // Each multi-entry case ends here and inserts the headline group at index 0, ahead of
            // the single cards. An empty entry list also reaches this point and yields only this
            // card, with no head entries.
            CardInfoItem cardItem = new CardInfoItem();
            cardItem.setTagEntity(tagEntity);
            cardItem.setType(1);
            cardItem.setInfoEntities(headItems);
            items.add(0, cardItem);
        }

        return items;
    }

    /**
     * 请求网络数据，结果在回调中处理
     */
    public void requestNetwork(String resourceId, String lastOrderId, int lt) {
        // Stored so the asynchronous callback still knows the mode of the request it answers.
        this.loadType = lt;
        String url = ApiUrls.getInstance().getOrderPageUrl(resourceId, lastOrderId, loadType);
        HttpClient.request(url, SUCCESS_WHAT, this);
    }

    @Override
    public void onSuccess(Bundle data, int requestCode) {
        // On success RESULT_KEY carries the response text; in onFail it carries the error type.
        String txt = data.getString(AppPaths.RESULT_KEY);
        // A new parser is created per reply and shares this model's database handle.
        CardInfoParser parser = new CardInfoParser(context, dbUtils);
        // Replies for any other request code are ignored.
        if(requestCode == SUCCESS_WHAT) {
            parser.parseResponse(txt, handler, loadType);
        }
    }

    @Override
    public void onFail(Bundle data, int requestCode) {
        String errorType = data.getString(AppPaths.RESULT_KEY);
        // Only network and server errors produce a toast; other error types get no toast, but
        // still send the message below.
        if(AppPaths.NET_ERROR.equals(errorType)) {
            ToastHelper.getInstance().show(context.getString(R.string.bad_net), context);
        } else if(AppPaths.SERVER_ERROR.equals(errorType)) {
            ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
        }
        // Sent on every failure so the handler can end the pending refresh or load-more and, for
        // load-more, roll the page back.
        Message msg = new Message();
        msg.what = 500; //错误信息
        handler.sendMessage(msg);
    }

}
