/*
 * Removes one saved account on its own thread, first from the fragment's accountMap and then from
 * the database by bjbh.
 */
package com.eldero.android.product.components.shandong.history;

import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;

// 从数据库和帐号集合中删除查询帐号的任务
class RemoveAccountTask extends Thread {
    final InquiryPresenter presenter;
    final String bjbhKey;
    final HashMap accountMap;

    RemoveAccountTask(InquiryPresenter presenter, HashMap accountMap, String bjbhKey) {
        this.presenter = presenter;
        this.accountMap = accountMap;
        this.bjbhKey = bjbhKey;
    }

    @Override
    public void run() {
        // 数据库和列表中都需要删除
        try {
            // A null or empty map is left alone, and removing a key that is not present changes
            // nothing.
            if (accountMap != null && !accountMap.isEmpty()) {
                accountMap.remove(bjbhKey);
            }
            presenter.dbUtils
                    .deleteById(BjAccount.class, bjbhKey);

        } catch (DbException e) {
            // After a database error the whole map is cleared, whether or not the delete call
            // below succeeds.
            e.printStackTrace();
            try {
                presenter.dbUtils
                        .delete((Object) BjAccount.class);
                accountMap.clear();
            } catch (DbException e1) {
                e1.printStackTrace();
                accountMap.clear();
            }
        }
    }
}
