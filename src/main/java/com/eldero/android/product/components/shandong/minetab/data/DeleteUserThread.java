package com.eldero.android.product.components.shandong.minetab.data;

import android.os.Message;

import com.eldero.android.platform.utils.LogUtil;
import com.lidroid.xutils.exception.DbException;

/**
 * 类描述：删除用户信息
 */
class DeleteUserThread extends Thread {
    /**
     * Runs requester.db.deleteAll(UserInfo.class) off the calling thread and posts 15, or 16 on a
     * DbException. The log text is the same as in the query threads.
     */
    MineTabRequester requester;
    DeleteUserThread(MineTabRequester requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            requester.db.deleteAll(UserInfo.class);
            message.what = 15;
            requester.handler.sendMessage(message);
        } catch (DbException e) {
            e.printStackTrace();
            message.what = 16;
            requester.handler.sendMessage(message);
            LogUtil.e("DB_LOGIN_FAIL" + "取库异常->");
        }
    }
}
