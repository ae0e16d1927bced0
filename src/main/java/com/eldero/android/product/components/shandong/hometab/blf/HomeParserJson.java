/*
 * Parses server JSON for the home tab and reports the outcome to a Handler as a Message whose what
 * field is 666 on success and 500 on failure, with 777, 31 and 32 used by single methods. The
 * caching methods first pass the section's "flag" value to FlagStore.saveFlag. A true result keeps
 * the existing rows and skips that section. Otherwise the old rows are deleted by servicetype, or
 * all of them, and the new entities are written with saveOrUpdateAll. The other methods send
 * parsed data to the handler in msg.obj instead of storing it.
 */
package com.eldero.android.product.components.shandong.hometab.blf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.components.shandong.hometab.entity.HomeGridEntity;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceJGEntity;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceZTEntity;
import com.eldero.android.product.components.shandong.hometab.entity.ServiceContentEntity;
import com.eldero.android.product.components.shandong.hometab.entity.ServiceListEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeParserJson {
	private Context context;
	/**
	 * Left null by the one-argument constructor; parserServiceList, parserServiceContent and
	 * parserCollectState never touch it, while the other parsers need the two-argument
	 * constructor.
	 */
	private DbUtils db;
	
	public HomeParserJson(Context context) {
		super();
		this.context = context;
	}
	
	public HomeParserJson(Context context, DbUtils xdb) {
		super();
		this.context = context;
		db = xdb;
	}
	
	/**
	 * 解析首页GridView
	 * @param json
	 * @param handler
	 */
	public void parserChannles(String json, Handler handler){
		// Channels are handled by their position. Index 0 and every index from 3 up read
		// "resourcetitle" items with "imageurl". Indexes 1 and 2 read "resource" items with
		// "resourcename" and "cateimgurl". Rows get servicetype equal to the index, and the
		// FlagStore key is the index plus one. For example, the channel at index 4 uses flag key
		// "5" and replaces rows with servicetype "4".
		List<HomeGridEntity> grids = new ArrayList<HomeGridEntity>();
    	FlagStore flagStore = new FlagStore(context,db);
    	Message msg=new Message();
    	// Ids of channels 1 and 2, sent in the Bundle as "grid" and "frid" on success and on
    	// failure, holding whatever was read before any exception.
    	String granId="";
    	String frId="";
    	try {
    		JSONObject jsonobj = new JSONObject(json);
			JSONArray jsonarr = jsonobj.optJSONArray("channels");
			// A missing or empty "channels" array returns without sending any message, so the
			// handler gets no reply.
			if (jsonarr==null||jsonarr.length()<=0) {
				return;
			}
			for (int i = 0; i < jsonarr.length(); i++) {
				if (i==0) {
					JSONObject arr0obj = jsonarr.optJSONObject(0);
					JSONArray jsonArr_list=arr0obj.optJSONArray("resourcetitle");
					String flag0=arr0obj.optString("flag");
					// A true result skips this channel, so its cached rows stay untouched and none
					// are added to grids.
					if (flagStore.saveFlag("1", "1", flag0)) {
						continue;
					}
					if (jsonArr_list==null||jsonArr_list.length()<=0) {
						continue;
					}
					// The delete runs only after the flag check and the emptiness check pass, so
					// an empty list keeps the old cached rows of this type.
					db.delete(HomeGridEntity.class, WhereBuilder.b("servicetype", "=", "0"));//先删除
					int size0=jsonArr_list.length();
					for (int j = 0; j < size0; j++) {
						HomeGridEntity entity=new HomeGridEntity();
						JSONObject jsonobj0=jsonArr_list.optJSONObject(j);
						String imgurl=jsonobj0.optString("imageurl");
						// Images start preloading while parsing, before any row is saved.
						ImageLoaderHelper.preloadImage(imgurl);
						entity.setCateimgurl(imgurl);
						entity.setResourceid(jsonobj0.optString("resourceid"));
						entity.setServicetype(i+"");
						grids.add(entity);
					}
				}else if (i==1) {
					JSONObject arr1obj = jsonarr.optJSONObject(1);
					JSONArray jsonArr_old=arr1obj.optJSONArray("resource");
					String flag1=arr1obj.optString("flag");
					// Read before the flag check, so the id is reported even when this channel is
					// skipped.
					granId=arr1obj.optString("id");
					if (flagStore.saveFlag("2", "1", flag1)) {
						continue;
					}
					if (jsonArr_old==null||jsonArr_old.length()<=0) {
						continue;
					}
					db.delete(HomeGridEntity.class, WhereBuilder.b("servicetype", "=", "1"));//先删除
					int size1=jsonArr_old.length();
					for (int j = 0; j < size1; j++) {
						HomeGridEntity entity=new HomeGridEntity();
						JSONObject jsonobj1=jsonArr_old.optJSONObject(j);
						entity.setResourcename(jsonobj1.optString("resourcename"));
						entity.setResourceid(jsonobj1.optString("resourceid"));
						String imgurl=jsonobj1.optString("cateimgurl");
						ImageLoaderHelper.preloadImage(imgurl);
						entity.setCateimgurl(imgurl);
						entity.setServicetype("1");
						grids.add(entity);
					}
				}else if (i==2) {
					JSONObject arr2obj = jsonarr.optJSONObject(2);
					JSONArray jsonArr_shen=arr2obj.optJSONArray("resource");
					String flag2=arr2obj.optString("flag");
					frId=arr2obj.optString("id");
					if (flagStore.saveFlag("3", "1", flag2)) {
						continue;
					}
					if (jsonArr_shen==null||jsonArr_shen.length()<=0) {
						continue;
					}
					db.delete(HomeGridEntity.class, WhereBuilder.b("servicetype", "=", "2"));//先删除
					int size2=jsonArr_shen.length();
					for (int j = 0; j < size2; j++) {
						HomeGridEntity entity=new HomeGridEntity();
						JSONObject jsonobj2=jsonArr_shen.optJSONObject(j);
						entity.setResourcename(jsonobj2.optString("resourcename"));
						entity.setResourceid(jsonobj2.optString("resourceid"));
						String imgurl=jsonobj2.optString("cateimgurl");
						ImageLoaderHelper.preloadImage(imgurl);
						entity.setCateimgurl(imgurl);
						entity.setServicetype("2");
						grids.add(entity);
					}
				}else {
					JSONObject arrIotobj = jsonarr.optJSONObject(i);
					JSONArray jsonArr_iot=arrIotobj.optJSONArray("resourcetitle");
					String flagIot=arrIotobj.optString("flag");
					// Same key rule as the fixed indexes: index i uses key i+1.
					if (flagStore.saveFlag((i+1)+"", "1", flagIot)) {
						continue;
					}
					if (jsonArr_iot==null||jsonArr_iot.length()<=0) {
						continue;
					}
					db.delete(HomeGridEntity.class, WhereBuilder.b("servicetype", "=", i+""));//先删除
					int size3=jsonArr_iot.length();
					for (int j = 0; j < size3; j++) {
						HomeGridEntity entity=new HomeGridEntity();
						JSONObject jsonobj2=jsonArr_iot.optJSONObject(j);
						String imgurl=jsonobj2.optString("imageurl");
						ImageLoaderHelper.preloadImage(imgurl);
						entity.setCateimgurl(imgurl);
						entity.setResourceid(jsonobj2.optString("resourceid"));
						entity.setServicetype(i+"");
						grids.add(entity);
					}
				}
			}
			// One write for the rows of every channel that passed its checks, after all of that
			// call's deletions have run.
			db.saveOrUpdateAll(grids);
			msg.what=666;
			Bundle budle=new Bundle();
			budle.putString("grid", granId);
			budle.putString("frid", frId);
			msg.setData(budle);
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("首页解析异常");
			msg.what=500;
			Bundle budle=new Bundle();
			budle.putString("grid", granId);
			budle.putString("frid", frId);
			msg.setData(budle);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 更多服务专题和服务事项
	 * @param json
	 * @param handler
	 * @param flag "0" 时 servicetype 为 1，否则为 2
	 */
	public void parserMoreServiceZT(String json, Handler handler, String flag) {
		// A flag of "0" maps to FlagStore key "4" and servicetype "1". Any other value, null
		// included, maps to key "5" and servicetype "2".
		List<MoreServiceZTEntity> grids = new ArrayList<MoreServiceZTEntity>();
    	FlagStore flagStore = new FlagStore(context,db);
    	Message msg=new Message();
    	try {
    		JSONObject jsonobj = new JSONObject(json);
    		String noFlag="0".equals(flag)?"4":"5";
    		String newFlag = jsonobj.optString("flag");
    		if (flagStore.saveFlag(noFlag, "1", newFlag)) {
    			// Returns without sending a message when the flag check keeps the cache.
    			return;
    		}
    		JSONArray jsonarr = jsonobj.optJSONArray("resource");
			// Unlike parserChannles, an empty list is reported as 500, and the existing rows are
			// kept since nothing has been deleted yet.
			if (jsonarr==null||jsonarr.length()<=0) {
				msg.what=500;
				handler.sendMessage(msg);
				return;
			}
			String zt = "0".equals(flag) ? "1":"2";
			db.delete(MoreServiceZTEntity.class, WhereBuilder.b("servicetype", "=", zt));//先删除
			int size=jsonarr.length();
			for (int i = 0; i < size; i++) {
				MoreServiceZTEntity mt = new MoreServiceZTEntity();
				JSONObject resJson = jsonarr.optJSONObject(i);
				mt.setResourcename(resJson.optString("resourcename"));
				mt.setResourceid(resJson.optString("resourceid"));
				String imgurl = resJson.optString("cateimgurl");
				ImageLoaderHelper.preloadImage(imgurl);
				mt.setCateimgurl(imgurl);
				// Uses the same mapping as zt above.
				if ("0".equals(flag)) {
					mt.setServicetype("1");
				}else{
					mt.setServicetype("2");
				}
				grids.add(mt);
			}
			db.saveOrUpdateAll(grids);//存到数据库
			msg.what=666;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what=500;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 按机构查询的机构集合
	 * @param json
	 * @param handler
	 */
	public void parserMoreServiceJG(String json, Handler handler) {
		// Uses FlagStore key "6". Unlike the other parsers, it replaces the whole
		// MoreServiceJGEntity table rather than the rows of one servicetype.
		List<MoreServiceJGEntity> grids = new ArrayList<MoreServiceJGEntity>();
    	FlagStore flagStore = new FlagStore(context,db);
    	Message msg=new Message();
    	try {
    		JSONObject jsonobj = new JSONObject(json);
    		String flag = jsonobj.optString("flag");
    		if (flagStore.saveFlag("6", "1", flag)) {
    			return;
    		}
    		JSONArray jsonarr = jsonobj.optJSONArray("resource");
			if (jsonarr==null||jsonarr.length()<=0) {
				msg.what=500;
				handler.sendMessage(msg);
				return;
			}
			// Reached only once the list is known to be non-empty, so an empty reply never clears
			// the table.
			db.deleteAll(MoreServiceJGEntity.class);//先删除
			int size=jsonarr.length();
			for (int i = 0; i < size; i++) {
				MoreServiceJGEntity mt = new MoreServiceJGEntity();
				JSONObject resJson = jsonarr.optJSONObject(i);
				mt.setResourcename(resJson.optString("resourcename"));
				mt.setResourcecode(resJson.optString("resourcecode"));
				mt.setResourceid(resJson.optString("resourceid"));
				mt.setShortname(resJson.optString("shortname"));
				grids.add(mt);
			}
			db.saveOrUpdateAll(grids);//存到数据库
			msg.what=666;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what=500;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 服务列表数据解析
	 * @param json
	 * @param handler
	 */
	public void parserServiceList(String json, Handler handler) {
		// Results are not cached; the list goes to the handler in msg.obj, and only the first
		// element of "resource" is read.
		List<ServiceListEntity> grids = new ArrayList<ServiceListEntity>();
    	Message msg=new Message();
    	try {
    		JSONObject jsonobj = new JSONObject(json);
    		// If "resource" is absent, optJSONArray returns null and the chained call throws
    		// NullPointerException, which the catch turns into 500.
    		JSONObject jsonOblect = jsonobj.optJSONArray("resource").optJSONObject(0);
    		JSONArray jsonarr = jsonOblect.optJSONArray("resourcetitle");
			if (jsonarr==null||jsonarr.length()<=0) {
				// 777 separates "parsed but no entries" from a 500 parse failure.
				msg.what=777;
				handler.sendMessage(msg);
				return;
			}
			int size=jsonarr.length();
			for (int i = 0; i < size; i++) {
				ServiceListEntity sl = new ServiceListEntity();
				JSONObject SLJson = jsonarr.optJSONObject(i);
				sl.setIsbm(SLJson.optString("isbm"));
				sl.setItemcode(SLJson.optString("itemcode"));
				sl.setPublishtime(SLJson.optString("publishtime"));
				sl.setRowguid(SLJson.optString("rowguid"));
				sl.setTitleid(SLJson.optString("titleid"));
				sl.setTitletext(SLJson.optString("titletext"));
				sl.setTitletype(SLJson.optString("titletype"));
				sl.setWebapplyurl(SLJson.optString("webapplyurl"));
				grids.add(sl);
			}
			msg.obj = grids;
			msg.what=666;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what=500;
			handler.sendMessage(msg);
			LogUtil.d("服务列表解析异常");
		}
	}
	
	/**
	 * 服务内容数据解析
	 * @param json
	 * @param handler
	 */
	public void parserServiceContent(String json, Handler handler) {
		// Gson maps the JSON object's fields onto ServiceContentEntity by name. Any exception,
		// such as malformed input, becomes 500.
		Gson gson = new Gson();
		Message msg=new Message();
    	try {
    		ServiceContentEntity cont = gson.fromJson(json, new TypeToken<ServiceContentEntity>(){}.getType());
			msg.what=666;
			msg.obj=cont;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what=500;
			handler.sendMessage(msg);
			LogUtil.d("机构解析异常");
		}
	}
	
	/**
	 * Sends 31 with the "iscollect" string in msg.obj when "result" reads "true", otherwise 32.
	 * optString turns a JSON boolean true into "true", so both the boolean and the string match.
	 * Invalid JSON also yields 32.
	 */
	public void parserCollectState(String json, Handler handler) {
		Message msg=new Message();
		try {
			JSONObject jsonobj = new JSONObject(json);
			String collectState = jsonobj.optString("result");
			if ("true".equals(collectState)) {
				msg.what=31;
				msg.obj=jsonobj.optString("iscollect");
			}else{
				msg.what=32;
			}
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what=32;
			handler.sendMessage(msg);
		}
		
	}
}
