/*
 * Sends policy consultation requests (submit, department list by region, item search) through
 * HttpClient with itself as the callback, and turns each JSON reply into a Message for the Handler
 * given at construction. Each request passes a service code (8, 6 or 45) that onSuccess uses to
 * pick the parsing branch. The department mode is stored when a load starts and read only when the
 * reply arrives, so if loads with different modes overlap, every reply is parsed with the latest
 * mode. Any failure shows a toast for known error types and sends what 500, whichever request
 * failed.
 */
package com.eldero.android.product.components.shandong.zxtab.consult;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政策咨询请求api
 *
 */
public class ConsultApi implements HttpCallback {
	/**
	 * Receives every result Message; the thread that handles them is the one this Handler is bound
	 * to.
	 */
	private Handler handler;
	private Context context;
	//部门列表模式，为1时在列表最前面加入“所有部门”
	private int departmentMode = 0;
	
	public ConsultApi(Context context,Handler handler){
		this.handler = handler;
		this.context = context;
	}
	
	/**
	 * 提交政策咨询
	 * @param loginName(登录名)
	 * @param itemId(事项编号)
	 * @param deptId(部门编号)
	 * @param userName(申请人姓名)
	 * @param email(申请人邮箱)
	 * @param mobile(申请人手机)
	 * @param subject(咨询标题)
	 * @param content(咨询内容)
	 * @param userType(用户类型)
	 * @param itemName(事项名称)
	 */
	public void submitConsult(String loginName, String itemId,
			String deptId, String userName, String email, String mobile,
			String subject, String content, String userType, String itemName){
		// Only the subject and content are URL-encoded here before the URL is built; the other
		// fields are passed on as given.
		subject = URLEncoder.encode(subject);
		// The one-argument URLEncoder.encode uses the platform's default charset.
		content = URLEncoder.encode(content);
		String url = ApiUrls.getInstance().getConsultAddUrl(loginName, itemId, deptId, userName, email, mobile, subject, content, userType, itemName);
		LogUtil.d("咨询提交接口->"+url);
		// Service code 8 sends the reply to the submit branch of onSuccess.
		HttpClient.request(url, 8, this);
	}
	/**
	 * 根据地域编码获取该地域下可以提交咨询的部门列表 
	 * @param mode
	 * @param regionCode
	 */
	public void loadDepartments(int mode,String regionCode){
		// Kept in a field because the list is built later in onSuccess, not here.
		this.departmentMode = mode;
		String url = ApiUrls.getInstance().getRegionDeptListUrl(regionCode);
		LogUtil.d("咨询部门列表->"+url);
		HttpClient.request(url, 6, this);
	}
	
	/**
	 * 咨询输入内容时的事项搜索
	 * @param orgCode
	 * @param keyword
	 */
	public void searchItems(String orgCode,String keyword){
		String url = ApiUrls.getInstance().getSearchItemUrl(orgCode, keyword);
		LogUtil.d("咨询事项模糊搜索->"+url);
		HttpClient.request(url, 45, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int serviceCode) {
		String result = bundle.getString(AppPaths.RESULT_KEY);
		//提交咨询接口调用成功后的回调处理
		if(serviceCode == 8){
			try {
				JSONObject json = new JSONObject(result);
				// optString turns a JSON boolean true into "true", so both a boolean and the
				// string pass; anything else, including a missing key, sends what 34.
				if("true".equals(json.optString("result"))){
					Message msg = new Message();
					msg.what = 33;
					// Only the success Message carries the server's text as obj; both failure
					// paths send what 34 with no obj.
					msg.obj = json.optString("message");
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 34;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 34;
				handler.sendMessage(msg);
			}
		}
		//根据地域编码获取该地域下可以提交咨询的部门列表接口调用成功后的回调处理
		else if(serviceCode == 6){
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArr = json.optJSONArray("resource");
				// A missing "resource" array and an empty one both end as what 36, the same code a
				// parse error sends.
				int len = jsonArr == null ? 0 : jsonArr.length();
				Message msg = new Message();
				// If the list is non-empty and the mode is neither 0 nor 1, neither branch runs
				// and the Message is sent with what left at 0 and no obj.
				if(jsonArr==null||len==0){
					msg.what = 36;
				}else{
					if(departmentMode==0){
						String[] shortnameStr = new String[len];
						String[] resourcecodeStr = new String[len];
						for(int i=0; i<len; i++){
							JSONObject item = jsonArr.optJSONObject(i);
							shortnameStr[i] = item.optString("shortname");
							resourcecodeStr[i] = item.optString("resourcecode");
						}
						msg.what = 35;
						Bundle deptBundle = new Bundle();
						// The two arrays are parallel: index i of the names matches index i of the
						// codes.
						deptBundle.putStringArray("shortnameArray", shortnameStr);
						deptBundle.putStringArray("resourcecodeArray", resourcecodeStr);
						msg.obj = deptBundle;
					}else if(departmentMode==1){
						String[] shortnameStr = new String[len+1];
						String[] resourcecodeStr = new String[len+1];
						// Index 0 is the added entry with an empty code, and server item i-1 moves
						// to slot i; for example, 3 departments give arrays of length 4 with the
						// server items in slots 1 to 3.
						for(int i=0; i<len+1; i++){
							if(i == 0){
								shortnameStr[0] = "所有部门";
								resourcecodeStr[0] = "";
							}else{
								JSONObject item = jsonArr.optJSONObject(i-1);
								shortnameStr[i] = item.optString("shortname");
								resourcecodeStr[i] = item.optString("resourcecode");
							}
						}
						msg.what = 35;
						Bundle deptBundle = new Bundle();
						deptBundle.putStringArray("shortnameArray", shortnameStr);
						deptBundle.putStringArray("resourcecodeArray", resourcecodeStr);
						msg.obj = deptBundle;
					}
				}
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 36;
				handler.sendMessage(msg);
			}
		}
		//事项模糊搜索请求完成后的回调
		else if(serviceCode == 45){
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArr = json.optJSONArray("resource");
				// Filled with one ConsultItem per array element, in server order, and sent as obj
				// with what 46.
				ArrayList<ConsultItem> itemList = new ArrayList<ConsultItem>();
				int len = jsonArr == null ? 0 : jsonArr.length();
				Message msg = new Message();
				if(jsonArr==null||len==0){
					msg.what = 47;
				}else{
					for(int i=0; i<len; i++){
						JSONObject item = jsonArr.optJSONObject(i);
						ConsultItem consultItem = new ConsultItem();
						consultItem.setCode(item.optString("code"));
						consultItem.setName(item.optString("name"));
						consultItem.setOrgCode(item.optString("orgcode"));
						consultItem.setOrgName(item.optString("orgname"));
						itemList.add(consultItem);
					}
					msg.what = 46;
					msg.obj = itemList;
				}
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 47;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onFail(Bundle bundle, int serviceCode) {
		// Error types other than the two checked show no toast but still send what 500.
		String errorType = bundle.getString(AppPaths.RESULT_KEY);
		if(AppPaths.NET_ERROR.equals(errorType)){
			ToastHelper.getInstance().show(context.getString(R.string.bad_net), context);
		}else if(AppPaths.SERVER_ERROR.equals(errorType)){
			ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
		}
		Message msg = new Message();
		msg.what = 500;
		handler.sendMessage(msg);
	}

}
