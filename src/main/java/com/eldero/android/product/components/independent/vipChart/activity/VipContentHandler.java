/*
 * Receives ChatModel results on the thread that created it. INFO_LOADED stores the entity on the
 * activity and binds it into the header; COMMENT_SENT shows a toast that the comment awaits review
 * and clears the input.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;
import com.eldero.android.product.components.independent.vipChart.model.ChatModel;

class VipContentHandler extends Handler
{
    final VipContentActivity activity;

    VipContentHandler(VipContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == ChatModel.INFO_LOADED)
        {
            // Stored before bindInfo because saveCoverImage reads activity.infoEntity rather than
            // its argument.
            activity.infoEntity = (VipInfoListEntity) msg.obj;
            activity.bindInfo(activity.infoEntity);
        } else if (msg.what == ChatModel.COMMENT_SENT)
        {
            //发言提交成功，等待审核
            ToastHelper.getInstance().show("发言成功，等待审核", activity);
            activity.inputEdit.setText("");

        }
        super.handleMessage(msg);
    }
}
