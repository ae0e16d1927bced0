/*
 * Turns the JSON text of a notice-list response into GgTabBean objects, reading the rows from
 * resource[0].resourcetitle. It reports to the given Handler with exactly one message: 666 with
 * the list in obj, 777 when no rows are found, or 500 when the text cannot be parsed as JSON.
 */
package com.eldero.android.product.components.shandong.ggtab.request;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.product.components.shandong.ggtab.model.GgTabBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GgListParser {

	public void parse(String result, Handler handler){
        ArrayList<GgTabBean> list = new ArrayList<GgTabBean>();
        Message msg = new Message();

        try {
            JSONObject root = new JSONObject(result);
            JSONArray resourceArr = root.optJSONArray("resource");
            if (resourceArr!=null && resourceArr.length() != 0) {
                // Only the first element of resource is read; any further elements are ignored.
                JSONObject resourceObj = resourceArr.optJSONObject(0);
                JSONArray resourcetitleArr = resourceObj.optJSONArray("resourcetitle");
                if (resourcetitleArr!=null && resourcetitleArr.length() != 0) {
                    for (int i = 0; i < resourcetitleArr.length(); i++) {
                        JSONObject obj = resourcetitleArr.optJSONObject(i);
                        // optString gives "" for an absent key, so a row missing a field still
                        // becomes a bean with that field empty.
                        String applicant = obj.optString("applicant");
                        String doneresult = obj.optString("doneresult");
                        String occurtimestr = obj.optString("occurtimestr");
                        String projectname = obj.optString("projectname");
                        String projid = obj.optString("projid");

                        GgTabBean detailBean = new GgTabBean();
                        detailBean.setApplicant(applicant);
                        detailBean.setDoneResult(doneresult);
                        detailBean.setOccurTime(occurtimestr);
                        detailBean.setProjectName(projectname);
                        detailBean.setProjectId(projid);

                        list.add(detailBean);
                    }
                    // Any non-empty resourcetitle array gives 666, with one bean per entry.
                    msg.what = 666;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 777;
                    handler.sendMessage(msg);
                }
            } else {
                // A missing or empty resource array is reported the same way as an empty
                // resourcetitle.
                msg.what = 777;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSON errors are caught, and they reach the handler as 500, the same code
            // GgListRequest sends for a network failure.
            msg.what = 500;
            handler.sendMessage(msg);
            LogUtil.e("公告列表解析异常");
        }

    }
}
