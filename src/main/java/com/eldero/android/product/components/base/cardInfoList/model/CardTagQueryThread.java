/*
 * Rebuilds the cached card list for one resource off the main thread. It reads the resource's tags
 * ordered by orderid in AppConfig.ORDER_DIRECTION, then each tag's entries marked "t" ordered by
 * orderid. It groups them with CardInfoModel.buildItems and posts the combined cards through the
 * model's handler as message 123.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

class CardTagQueryThread extends Thread {
    final CardInfoModel model;
    final String resourceId;

    CardTagQueryThread(CardInfoModel model, String resourceId) {
        this.model = model;
        this.resourceId = resourceId;
    }

    @Override
    public void run() {
        try {
            ArrayList<CardTagEntity> tags = new ArrayList<CardTagEntity>();
            ArrayList<CardInfoItem> cardItems = new ArrayList<CardInfoItem>();

            List<CardTagEntity> list = model.dbUtils.findAll(Selector.from(CardTagEntity.class)
                    .where("resourceid", "=", resourceId)
                    .orderBy("orderid", AppConfig.ORDER_DIRECTION));
            // A null or empty result leaves tags empty, so message 123 carries an empty list.
            if(list != null && list.size()>0) {
                tags = (ArrayList<CardTagEntity>) list;
            }

            for(int i=0; i<tags.size(); i++) {

                ArrayList<InfoListEntity> interviewItems = new ArrayList<InfoListEntity>();
                List<InfoListEntity> pageList = model.dbUtils.findAll(Selector.from(InfoListEntity.class)
                        .where("tagid", "=", tags.get(i).getTagid())
                        .and("resourceid", "=", resourceId)
                        .and("mack", "=", "t")
                        .orderBy("orderid"));
                // Tags without cached entries add no cards.
                if(pageList != null && pageList.size()>0 ) {
                    interviewItems = (ArrayList<InfoListEntity>) pageList;
                    cardItems.addAll(model.buildItems(tags.get(i), interviewItems));
                }
            }

            Message msg = new Message();
            msg.what = 123;
            msg.obj = cardItems;
            model.handler.sendMessage(msg);

        } catch (DbException e) {
            // On a database error nothing is posted, so the fragment keeps its current list and
            // waits for the network reply.
            e.printStackTrace();
        }
    }
}
