/*
 * Reads every stored channel row on its own thread and posts the list to the model's handler as a
 * message with what 123, so the database read never runs on the thread that called loadFromDb.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import android.os.Message;

import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

class ChannelLoadThread extends Thread {
    final IndexFrameModel model;
    ChannelLoadThread(IndexFrameModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        ArrayList<IndexFrameEntity> dataList = new ArrayList<IndexFrameEntity>();
        // On a DbException the empty list created above is sent instead, so the receiver still
        // gets a message.
        try {
            dataList = (ArrayList<IndexFrameEntity>) model.db.findAll(IndexFrameEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }// 得到数据库中存储的数据
        
        Message message = new Message();
        message.what = 123;
        message.obj = dataList;
        model.handler.sendMessage(message);
    }
};
