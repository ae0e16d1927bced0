/*
 * Applies results delivered as Messages to ZxItemSearchActivity. Department arrays feed the scope
 * dialog, item lists refill resultList and refresh the adapter, and failures show a toast.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.shandong.zxtab.consult.ConsultItem;

import java.util.ArrayList;

class ZxSearchHandler extends Handler {
    final ZxItemSearchActivity activity;

    ZxSearchHandler(ZxItemSearchActivity owner){
        this.activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so any showing progress dialog closes on every message,
        // including unknown ones that fall to default.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        switch (msg.what) {
            case 35:
                Bundle bundle = (Bundle) msg.obj;
                // shortnameArray goes into deptNames and resourcecodeArray into deptCodes.
                // ZxDepartmentSelectCallback shows deptNames and sends deptCodes as the request
                // code.
                activity.deptNames = bundle.getStringArray("shortnameArray");
                activity.deptCodes = bundle.getStringArray("resourcecodeArray");
                activity.showScopeDialog();
                break;
            case 36:
                ToastHelper.getInstance().show("获取部门列表失败!",activity);
                break;
            case 46:
                activity.resultList.clear();
                // msg.obj must be an ArrayList of ConsultItem. Anything else fails the cast, and
                // null fails in addAll.
                activity.resultList.addAll((ArrayList<ConsultItem>)msg.obj);
                activity.adapter.notifyDataSetChanged();
                break;
            case 47:
                // An empty search result clears the previous rows so stale items do not stay
                // listed beside the toast.
                activity.resultList.clear();
                activity.adapter.notifyDataSetChanged();
                ToastHelper.getInstance().show("未查询到内容!",activity);
                break;
            default:
                break;
        }
    }
}
