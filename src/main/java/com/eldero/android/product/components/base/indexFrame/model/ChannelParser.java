/*
 * Turns the server's channel-list JSON reply into stored channel rows and reports the outcome to
 * the caller's handler. A reply carrying a modecode value is a failure: its message, if non-empty,
 * is shown as a toast and what 500 is sent. Otherwise the flag decides whether the channel table
 * is cleared and refilled from the channels array. Either way what equals
 * IndexFrameModel.requestCode, and any exception while parsing or saving sends 500.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.components.FlagStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelParser {

	private Context context;
	private com.lidroid.xutils.DbUtils db;

	public ChannelParser(Context context, com.lidroid.xutils.DbUtils db) {
		this.context = context;
		this.db = db;
	}

	/**
	 * Each path ends in one sendMessage whose message has no obj, so the receiver must read the
	 * channels from the database itself.
	 */
	public void handleResponse(String response, Handler handler) {
	    ArrayList<IndexFrameEntity> dataList = new ArrayList<IndexFrameEntity>();
		FlagStore flagStore = new FlagStore(context,db);
		Message message = new Message();

		try {
			JSONObject jsonObject = new JSONObject(response);
			// isNull is true both for an absent key and for a JSON null, so only a present,
			// non-null modecode marks a failure.
			if (!jsonObject.isNull("modecode")) {
				String msg;
				msg = jsonObject.optString("message", "");
				if (msg != null && !"".equals(msg)) {
					ToastHelper.getInstance().show(msg, context);
				}
				message.what = 500; // 加载失败
				handler.sendMessage(message);
			} else {
				String newFlag = jsonObject.optString("flag", "");
				
				// Channels are rebuilt only when saveFlag returns false for the new flag. A true
				// result means the stored channels are current, and is reported as success too, so
				// each screen that asked (the shell's menu and its grid ask at once) reads them.
				if(!flagStore.saveFlag("1", "1", newFlag)){
					// Rows are deleted before the array is checked, so a reply whose channels
					// array is missing or empty leaves the table empty and still reports success.
					db.deleteAll(IndexFrameEntity.class);// 清除数据库现有数据
					
					JSONArray jsonarray = jsonObject.optJSONArray("channels");
					if (jsonarray != null && jsonarray.length() > 0) {
						for (int i = 0; i < jsonarray.length(); i++) {
						    IndexFrameEntity entity = new IndexFrameEntity();
							JSONObject obj = jsonarray.optJSONObject(i);
							entity.setId(obj.optString("id", ""));
							entity.setName(obj.optString("name", ""));
							entity.setType(obj.optString("type", ""));
							// Missing numeric fields fall back to channeltype 2, orderid 0 and
							// issearch 0, and missing string fields fall back to an empty string.
							entity.setChanneltype(obj.optInt("channeltype", 2));
							entity.setColtype(obj.optString("coltype", ""));
							entity.setCommontype(obj.optString("commontype", ""));
							entity.setHudongType(obj.optString("hudongtype", ""));
							entity.setHudongUrl(obj.optString("hudongurl", ""));
							String firstPic = obj.optString("firstpic", "");
	                        // Each first picture is queued for preloading as soon as its entry is
	                        // parsed, before any row is saved.
	                        ImageLoaderHelper.preloadImage(firstPic);
	                        entity.setFirstPic(firstPic);
							entity.setBannerid(obj.optString("bannerid", ""));
							entity.setIslogin(obj.optString("islogin", ""));
							entity.setOrderid(obj.optInt("orderid", 0));
							entity.setHavenew(obj.optString("havenew", ""));
							entity.setWeibotype(obj.optString("weibotype", ""));
							entity.setIssearch(obj.optInt("issearch", 0));
							dataList.add(entity);
						}
						// All rows are written in one call after the loop. If this write throws,
						// the catch sends 500 after the old rows have already been deleted.
						db.saveOrUpdateAll(dataList);
					}
					message.what = IndexFrameModel.requestCode;
				}else {
					message.what = IndexFrameModel.requestCode;
				}
				handler.sendMessage(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure is reported as a failure, so the channels shown stay.
			message.what = 500; // 加载失败
			handler.sendMessage(message);
		}

	}
}
