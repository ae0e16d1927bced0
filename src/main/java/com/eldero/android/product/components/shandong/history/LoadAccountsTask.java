/*
 * Runs as its own Thread, so the database read happens off the caller's thread. Its results reach
 * the UI only through the presenter's handler.
 */
package com.eldero.android.product.components.shandong.history;

import android.os.Message;

import com.eldero.android.platform.utils.LogUtil;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

// 从数据库中加载查询帐号的任务，完成后通过handle通知UI更新
class LoadAccountsTask extends Thread {
    final InquiryPresenter presenter;

    LoadAccountsTask(InquiryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            // 查询数据库中保存的帐号
            List<BjAccount> queryAccountList = presenter.dbUtils
                    .findAll(BjAccount.class);
            // 将查询到的结果转化为accountList
            if (queryAccountList == null) {
                queryAccountList = new ArrayList<BjAccount>();
            }

            message.obj = queryAccountList;
            message.what = 43;
            presenter.handler.sendMessage(message);

        } catch (DbException e) {
            e.printStackTrace();
            // On a database error, message 44 is sent with no obj.
            message.what = 44;
            presenter.handler.sendMessage(message);
            LogUtil.d("DB_LOGIN_FAIL取库异常->");
        }
    }
}
