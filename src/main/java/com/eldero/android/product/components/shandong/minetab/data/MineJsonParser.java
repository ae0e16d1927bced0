/*
 * Turns the JSON body of each server reply into one Message for the caller's Handler, and for a
 * successful login also writes the user row to the database. The list parsers all read
 * root.resource[0].resourcetitle and map each element to an item object by key. Each posts 666
 * with the ArrayList as obj, or 777 when that array is missing or empty. The result parsers
 * compare root.result with the text "true" and post a success or failure code. Failed parsing
 * posts 500 for login and lists, and the method's own failure code for the result parsers.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MineTabRequester.onSuccess builds a new instance for every reply. The DbUtils it carries is used
 * only by parseLogin to save the user row.
 */
public class MineJsonParser {

    private Context context;
    private DbUtils db;

    public MineJsonParser(Context context, DbUtils db) {
        this.context = context;
        this.db = db;
    }

    /**
     * 解析登录结果
     * @param resultString 返回数据
     */
    public void parseLogin(String resultString, Handler handler) {
        // The catch branch reuses this Message and overwrites what with 500, so a failure after
        // what was set still reports 500.
        Message message = new Message();
        try {
            JSONObject root = new JSONObject(resultString);
            // optString returns "" when result is absent, so a reply with no result key takes the
            // failure branch and posts 11.
            String result = root.optString("result");
            if ("true".equals(result)) {  //登录成功
                // If member is absent, optJSONObject gives null and the next call throws a
                // NullPointerException. The catch turns this into 500, and no row is saved.
                JSONObject member = root.optJSONObject("member"); //用户信息
                UserInfo userInfo = new UserInfo();
                // Each key left out of member is stored as "", because optString returns "" for a
                // missing key.
                userInfo.setCardId(member.optString("cardid"));
                userInfo.setIsAuth(member.optString("isauth"));
                userInfo.setLoginName(member.optString("loginname"));
                userInfo.setLoginType(member.optString("loginType"));
                userInfo.setNewName(member.optString("newname"));
                userInfo.setPhone(member.optString("phone"));
                userInfo.setMobile(member.optString("mobile"));
                userInfo.setAddress(member.optString("address"));
                userInfo.setRealName(member.optString("realname"));
                userInfo.setResult(member.optString("result"));
                userInfo.setSessionId(member.optString("sessionid"));
                userInfo.setSunData(member.optString("sundata"));
                userInfo.setTicket(member.optString("ticket"));
                userInfo.setToken(member.optString("token"));
                userInfo.setType(member.optString("type"));
                userInfo.setUuid(member.optString("uuid"));
                userInfo.setEmail(member.optString("email"));
                // The row is written before 12 is posted, so a handler reacting to 12 can read it
                // back with startUserQuery or startLoginQuery. A DbException here skips the 12 and
                // ends in 500.
                db.saveOrUpdate(userInfo);
                message.what = 12;
            } else {  //登录失败
                // obj carries the server's message text, or "" when the key is absent, alongside
                // code 11.
                String errorMsg = root.optString("message");
                message.what = 11;
                message.obj = errorMsg;
            }
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 500;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析我的收藏列表
     * @param resultString 返回数据
     */
    public void parseCollectList(String resultString, Handler handler) {
        ArrayList<CollectItem> items = new ArrayList<CollectItem>();
        Message message = new Message();
        try {
            JSONObject root = new JSONObject(resultString);
            // A missing resource key or a non-object first element makes the next call throw,
            // which ends in 500. For example, {"resource":[{"resourcetitle":[]}]} posts 777, while
            // {"foo":1} posts 500.
            JSONArray resourceArray = root.optJSONArray("resource");
            JSONObject resourceObj = resourceArray.optJSONObject(0);
            JSONArray resourcetitleArray = resourceObj.optJSONArray("resourcetitle");
            // The null check covers a missing resourcetitle key. Both that case and an empty array
            // post 777 with no obj.
            if (resourcetitleArray != null && resourcetitleArray.length() > 0) {
                int listSize = resourcetitleArray.length();
                for (int i = 0; i < listSize; i++) {
                    CollectItem item = new CollectItem();
                    // A non-object element gives null here, and the optString after it throws. The
                    // whole reply then becomes 500 rather than that element being skipped.
                    JSONObject object = resourcetitleArray.optJSONObject(i);
                    item.setCollectDate(object.optString("collectdate"));
                    item.setDCode(object.optString("dcode"));
                    item.setId(object.optString("id"));
                    item.setItemId(object.optString("itemid"));
                    item.setItemName(object.optString("itemname"));
                    items.add(item);
                }
                // Every list parser uses 666 and 777, so the handler must know which list it asked
                // for before casting obj, here an ArrayList of CollectItem in server order.
                message.what = 666;
                message.obj = items;
                handler.sendMessage(message);
            } else {
                message.what = 777;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 500;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析我的消息列表
     * @param resultString 返回数据
     */
    public void parseMessageList(String resultString, Handler handler) {
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        Message message = new Message();
        try {
            JSONObject root = new JSONObject(resultString);
            // Same resource[0].resourcetitle path and the same 666, 777 and 500 codes as
            // parseCollectList.
            JSONArray resourceArray = root.optJSONArray("resource");
            JSONObject resourceObj = resourceArray.optJSONObject(0);
            JSONArray resourcetitleArray = resourceObj.optJSONArray("resourcetitle");
            if (resourcetitleArray != null && resourcetitleArray.length() > 0) {
                int listSize = resourcetitleArray.length();
                for (int i = 0; i < listSize; i++) {
                    MessageItem item = new MessageItem();
                    JSONObject object = resourcetitleArray.optJSONObject(i);
                    item.setContent(object.optString("content"));
                    item.setMsgId(object.optString("msgid"));
                    item.setMsgType(object.optString("msgtype"));
                    // readstate is copied as text. When the key is absent, this overwrites the
                    // item's "0" default with "".
                    item.setReadState(object.optString("readstate"));
                    item.setReadTime(object.optString("readtime"));
                    item.setTitle(object.optString("title"));
                    item.setAbstractText(object.optString("abstract"));
                    items.add(item);
                }
                message.what = 666;
                message.obj = items;
                handler.sendMessage(message);
            } else {
                message.what = 777;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 500;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析改变消息已读状态结果
     * @param resultString 返回数据
     */
    public void parseReadStateResult(String resultString, Handler handler) {
        Message message = new Message();
        try {
            // Success posts 20. Any result other than "true", such as "false" or a missing key,
            // and any JSONException post 21, so this method never posts 500.
            JSONObject root = new JSONObject(resultString);
            if ("true".equals(root.optString("result"))) {
                message.what = 20;
                handler.sendMessage(message);
            } else {
                message.what = 21;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message.what = 21;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析我的办件列表
     * @param resultString 返回数据
     */
    public void parseTaskList(String resultString, Handler handler) {
        ArrayList<ProjectItem> items = new ArrayList<ProjectItem>();
        Message message = new Message();
        try {
            JSONObject root = new JSONObject(resultString);
            // Same path and codes as parseCollectList, producing ProjectItem objects.
            JSONArray resourceArray = root.optJSONArray("resource");
            JSONObject resourceObj = resourceArray.optJSONObject(0);
            JSONArray resourcetitleArray = resourceObj.optJSONArray("resourcetitle");
            if (resourcetitleArray != null && resourcetitleArray.length() > 0) {
                int listSize = resourcetitleArray.length();
                for (int i = 0; i < listSize; i++) {
                    ProjectItem projectItem = new ProjectItem();
                    JSONObject object = resourcetitleArray.optJSONObject(i);
                    // Keys are the lower-case server names copied into the matching fields. For
                    // example, prostate goes to proState and projpwd to projPwd.
                    projectItem.setItemName(object.optString("itemname"));
                    projectItem.setOrgCode(object.optString("orgcode"));
                    projectItem.setItemCode(object.optString("itemcode"));
                    projectItem.setNodeName(object.optString("nodename"));
                    projectItem.setProjId(object.optString("projid"));
                    projectItem.setProjectName(object.optString("projectname"));
                    projectItem.setProjPwd(object.optString("projpwd"));
                    projectItem.setProState(object.optString("prostate"));
                    projectItem.setReceiveTime(object.optString("receivetime"));
                    items.add(projectItem);
                }
                message.what = 666;
                message.obj = items;
                handler.sendMessage(message);
            } else {
                message.what = 777;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 500;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析我的咨询列表
     * @param resultString 返回数据
     */
    public void parseConsultList(String resultString, Handler handler) {
        ArrayList<ConsultItem> items = new ArrayList<ConsultItem>();
        Message message = new Message();
        try {
            JSONObject root = new JSONObject(resultString);
            // Same path and codes as parseCollectList, producing ConsultItem objects.
            JSONArray resourceArray = root.optJSONArray("resource");
            JSONObject resourceObj = resourceArray.optJSONObject(0);
            JSONArray resourcetitleArray = resourceObj.optJSONArray("resourcetitle");
            if (resourcetitleArray != null && resourcetitleArray.length() > 0) {
                int listSize = resourcetitleArray.length();
                for (int i = 0; i < listSize; i++) {
                    ConsultItem consultItem = new ConsultItem();
                    JSONObject object = resourcetitleArray.optJSONObject(i);
                    consultItem.setAnswerDept(object.optString("answerdept"));
                    // The apply date is read from capplydate here, unlike parseComplaintList,
                    // which reads applydate.
                    consultItem.setApplyDate(object.optString("capplydate"));
                    consultItem.setIsAnswer(object.optString("isanswer"));
                    consultItem.setItemId(object.optString("itemid"));
                    consultItem.setQuestionCode(object.optString("questioncode"));
                    consultItem.setSubmitTime(object.optString("submittime"));
                    consultItem.setSysId(object.optString("sysid"));
                    consultItem.setTitleText(object.optString("titletext"));
                    consultItem.setTransactId(object.optString("transactid"));
                    items.add(consultItem);
                }
                message.what = 666;
                message.obj = items;
                handler.sendMessage(message);
            } else {
                message.what = 777;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 500;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析我的投诉列表
     * @param resultString 返回数据
     */
    public void parseComplaintList(String resultString, Handler handler) {
        ArrayList<ComplaintItem> items = new ArrayList<ComplaintItem>();
        Message message = new Message();
        try {
            JSONObject root = new JSONObject(resultString);
            // Same path and codes as parseCollectList, producing ComplaintItem objects.
            JSONArray resourceArray = root.optJSONArray("resource");
            JSONObject resourceObj = resourceArray.optJSONObject(0);
            JSONArray resourcetitleArray = resourceObj.optJSONArray("resourcetitle");
            if (resourcetitleArray != null && resourcetitleArray.length() > 0) {
                int listSize = resourcetitleArray.length();
                for (int i = 0; i < listSize; i++) {
                    ComplaintItem complaintItem = new ComplaintItem();
                    JSONObject object = resourcetitleArray.optJSONObject(i);
                    complaintItem.setTitleText(object.optString("titletext"));
                    complaintItem.setAnswerDept(object.optString("answerdept"));
                    complaintItem.setQuestionCode(object.optString("questioncode"));
                    complaintItem.setApplyDate(object.optString("applydate"));
                    complaintItem.setSubmitDate(object.optString("submitdate"));
                    items.add(complaintItem);
                }
                message.what = 666;
                message.obj = items;
                handler.sendMessage(message);
            } else {
                message.what = 777;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 500;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析添加收藏事项接口
     * @param resultString 返回数据
     */
    public void parseAddCollectResult(String resultString, Handler handler) {
        Message message = new Message();
        try {
            JSONObject root = new JSONObject(resultString);
            // Success posts 27. A non-"true" result or a JSONException posts 28.
            if ("true".equals(root.optString("result"))) {
                message.what = 27;
                handler.sendMessage(message);
            } else {
                message.what = 28;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message.what = 28;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析取消收藏事项接口
     * @param resultString 返回数据
     */
    public void parseCancelCollectResult(String resultString, Handler handler) {
        Message message = new Message();
        try {
            JSONObject root = new JSONObject(resultString);
            // Success posts 29. A non-"true" result or a JSONException posts 30.
            if ("true".equals(root.optString("result"))) {
                message.what = 29;
                handler.sendMessage(message);
            } else {
                message.what = 30;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message.what = 30;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析投诉结果
     */
    public void parseSubmitComplaintResult(String resultString, Handler handler) {
        // A fresh Message is built in each branch. Success posts 38 with root.message as obj (""
        // if absent), while a non-"true" result or a JSONException posts 39 with no obj.
        try {
            JSONObject root = new JSONObject(resultString);
            if ("true".equals(root.optString("result"))) {  //成功
                Message message = new Message();
                message.what = 38;
                message.obj = root.optString("message"); //消息
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 39;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 39;
            handler.sendMessage(message);
        }
    }
}
