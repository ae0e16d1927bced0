package com.eldero.android.product.components.shandong.minetab.data;

import android.os.Message;

import com.eldero.android.platform.utils.LogUtil;
import com.lidroid.xutils.exception.DbException;

/**
 * Runs requester.db.findFirst(UserInfo.class) off the calling thread and posts 306 with the result as obj,
 * or 307 on a DbException. Other exceptions are not caught here.
 */
class QueryLoginThread extends Thread{
    MineTabRequester requester;
    QueryLoginThread(MineTabRequester requester) {
        this.requester = requester;
    }
    @Override
    public void run() {
        Message message = new Message();
        try {
            UserInfo userInfo = requester.db.findFirst(UserInfo.class);
            message.obj = userInfo;
            message.what = 306;
            requester.handler.sendMessage(message);
        } catch (DbException e) {
            e.printStackTrace();
            message.what = 307;
            requester.handler.sendMessage(message);
            LogUtil.e("DB_LOGIN_FAIL"+"取库异常->");
        }
    }
}
