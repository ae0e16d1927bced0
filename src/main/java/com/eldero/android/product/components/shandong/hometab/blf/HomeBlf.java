/*
 * Fetches home-tab data from the local sdzw.db database or from the server and reports results to
 * the caller's Handler. The database methods query on a new thread and post a Message whose what
 * code (301 to 305) names the query. The request methods send HTTP calls tagged 0 to 5, and
 * onSuccess routes each reply by that tag to a HomeParserJson method, along with the Handler and
 * the database. The servicetype field carries the value set in requestMoreServiceZT to the parsing
 * of the tag-1 reply.
 */
package com.eldero.android.product.components.shandong.hometab.blf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.shandong.hometab.entity.HomeGridEntity;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceJGEntity;
import com.eldero.android.product.components.shandong.hometab.entity.MoreServiceZTEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：网络请求
 */
public class HomeBlf implements HttpCallback {
	
	private Context context;
	Handler handler;
	/**
	 * Starts at "0"; getDbforHome and requestMoreServiceZT overwrite it, and the parsing of a
	 * tag-1 reply reads it.
	 */
	private String servicetype = "0";//初始化标签
	DbUtils db ;//数据库
	List<HomeGridEntity> homeList = new ArrayList<HomeGridEntity>();
	List<MoreServiceZTEntity> moreServiceZTList = new ArrayList<MoreServiceZTEntity>();
	List<MoreServiceJGEntity> moreServiceJGList = new ArrayList<MoreServiceJGEntity>();
	
	
	
	public HomeBlf(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Opens the database at schema version 2 with no upgrade listener; transactions are
		// allowed and SQL debug logging is on.
		this.db = DbUtils.create(context, "sdzw.db", 2, null);
		db.configAllowTransaction(true);
		db.configDebug(true);
	}

    /**
     * 数据库取首页数据
     */
    public void getDbforHome(final String servicetype){
    	this.servicetype = servicetype;
		// The query runs off the calling thread; its result comes back only through the handler.
		new Thread(){
			public void run(){
				Message msg = new Message();
				try {
					// The result is both kept in homeList and sent as msg.obj; if the query
					// throws, obj stays null but the message below is still sent.
					msg.obj = homeList = db.findAll(Selector.from(HomeGridEntity.class).where("servicetype", "=", servicetype));
				} catch (DbException e) {
					e.printStackTrace();
					LogUtil.e("主页取库异常->");
				}
				// Maps servicetype to a what code: "0" gives 301, "1" gives 302, "2" gives 303,
				// and any other value also gives 301.
				if ("0".equals(servicetype)) {
					msg.what = 301;
					handler.sendMessage(msg);
				}else if ("1".equals(servicetype)) {
					msg.what = 302;
					handler.sendMessage(msg);
				}else if ("2".equals(servicetype)) {
					msg.what = 303;
					handler.sendMessage(msg);
				}else {
					msg.what = 301;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
    /**
     * 更多服务页数据库取数据
     * @param tabPos 标签
     */
    public void getMoreService(final String tabPos, final String serviceType){
		new Thread(){
			public void run(){
				Message msg = new Message();
				try {
					if ("0".equals(tabPos)) {//主题
						// The stored servicetype differs from the caller's value: serviceType "0"
						// selects rows tagged "1" and any other value selects "2", so "1" reads
						// rows tagged "2".
						msg.obj = moreServiceZTList = db.findAll(Selector.from(MoreServiceZTEntity.class).where("servicetype", "=", "0".equals(serviceType)?"1":"2"));
					}else {//机构
						// Any tabPos other than "0" reads every organization row, with no filter.
						msg.obj = moreServiceJGList = db.findAll(Selector.from(MoreServiceJGEntity.class));
					}
				} catch (DbException e) {
					e.printStackTrace();
					LogUtil.e("主页取库异常->");
				}
				// Tab "0" replies with 304 and tab "1" with 305.
				if ("0".equals(tabPos)) {
					msg.what = 304;
					handler.sendMessage(msg);
				}else if ("1".equals(tabPos)) {
					msg.what = 305;
					handler.sendMessage(msg);
				}
				
			}
		}.start();
	}
	public void requestHomeData(){
		String url =  ApiUrls.getInstance().getFirstUrl();
		LogUtil.d("首页频道->"+url);
		// Tag 0 routes the reply to the channel parser in onSuccess.
		HttpClient.request(url, 0, this);
	}
	
	public void requestMoreServiceZT(String channelId,String servicetype){
		// Saved so that the tag-1 reply is parsed with the same service type.
		this.servicetype = servicetype;
		String url =  ApiUrls.getInstance().getChannelCatesUrl(channelId);
		LogUtil.d("首页更多(主题分类)->"+url);
		HttpClient.request(url, 1, this);
	}
	
	public void requestMoreServiceJG(String regionCode){
		String url = ApiUrls.getInstance().getDeptListUrl(regionCode);
		LogUtil.d("首页更多(机构分类)->"+url);
		HttpClient.request(url, 2, this);
	}
	
	public void requestServiceListUrl(String resourceId,String pageNum,int resType,String regionCode){
		String url = ApiUrls.getInstance().getServiceListUrl(resourceId, pageNum, resType,regionCode);
		LogUtil.d("服务信息列表->"+url);
		HttpClient.request(url, 3, this);
	}
	
	public void requestServiceContentUrl(String loginName,String userType,String itemcode,String rowguid){
		String url = ApiUrls.getInstance().getServiceDetailUrl(loginName, userType, itemcode,rowguid);
		LogUtil.d("服务信息正文->"+url);
		HttpClient.request(url, 4, this);
	}
	
	public void requestContentCollectStateUrl(String loginName,String userType,String itemcode,String itemname,String rowguid){
		String url = ApiUrls.getInstance().getServiceCollectUrl(loginName, userType, itemcode,itemname,rowguid);
		LogUtil.d("正文收藏接口->"+url);
		HttpClient.request(url, 5, this);
	}
	
	
	/**
	 * 请求成功
	 * @param requestCode 请求码
	 */
	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		// The reply body sits in the bundle under AppPaths.RESULT_KEY; each reply gets a new
		// parser that shares this database.
		String jsonString = bundle.getString(AppPaths.RESULT_KEY);
		HomeParserJson parserJson = new HomeParserJson(context,db);
		switch (requestCode) {
		case 0://首页频道
			//解析首页频道
			parserJson.parserChannles(jsonString,handler);
			break;
		case 1://首页更多(主题分类)
			//解析分类
			parserJson.parserMoreServiceZT(jsonString,handler,servicetype);
			break;
		case 2://首页更多(机构分类)
			//解析分类
			parserJson.parserMoreServiceJG(jsonString,handler);
			break;
		case 3://服务信息列表
			//解析服务信息
			parserJson.parserServiceList(jsonString,handler);
			break;
		case 4://服务信息正文
			//解析服务信息
			parserJson.parserServiceContent(jsonString,handler);
			break;
		case 5://服务收藏状态
			parserJson.parserCollectState(jsonString,handler);
			break;
		// Unknown request codes are ignored.
		default:
			break;
		}
	}
	/**
	 * 请求失败
	 * @param requestCode 请求码
	 */
	@Override
	public void onFail(Bundle bundle, int requestCode) {
		String jsonString = bundle.getString(AppPaths.RESULT_KEY);
		// Only the network-error and server-error markers produce a toast; other failure bodies
		// pass silently.
		if (AppPaths.NET_ERROR.equals(jsonString)) {
			ToastHelper.getInstance().show(context.getString(R.string.bad_net), context);
		}else if (AppPaths.SERVER_ERROR.equals(jsonString)) {
			ToastHelper.getInstance().show(context.getString(R.string.server_error), context);
		}
		Message msg = new Message();
		// Every failed request posts 500 whatever its tag, so the handler cannot tell from what
		// alone which call failed.
		msg.what = 500;
		handler.sendMessage(msg);
	}

}
