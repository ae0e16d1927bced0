/*
 * Reads the first UserInfo row on a worker thread and posts 13 with that row as obj, or 14 on a
 * DbException. It is started by startUserQuery.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import android.os.Message;

import com.eldero.android.platform.utils.LogUtil;
import com.lidroid.xutils.exception.DbException;

class QueryUserThread extends Thread {
    MineTabRequester requester;
    QueryUserThread(MineTabRequester requester) {
        this.requester = requester;
    }
    @Override
    public void run() {
        Message message = new Message();
        try {
            // Same query as QueryLoginThread. Only the posted codes differ.
            UserInfo userInfo = requester.db.findFirst(UserInfo.class);
            message.obj = userInfo;
            message.what = 13;
            requester.handler.sendMessage(message);

        } catch (DbException e) {
            e.printStackTrace();
            message.what = 14;
            requester.handler.sendMessage(message);
            LogUtil.e("DB_LOGIN_FAIL"+"取库异常->");
        }
    }
}
