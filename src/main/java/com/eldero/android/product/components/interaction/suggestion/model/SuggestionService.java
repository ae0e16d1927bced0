/*
 * Sends suggestion requests through HttpClient and posts each outcome, with what set to a TYPE_
 * code, to the Handler given at construction. Callers fetch an opinion list, submit an opinion, or
 * load a solicitation's HTML page. Replies come back through onSuccess, which parses them with
 * SuggestionParser and the database handle opened here. Failures come through onFail, which toasts
 * network or server errors and posts code 500.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.EmojiDetector;
import com.eldero.android.platform.utils.FileSaver;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SuggestionService implements HttpCallback {
	
	// MessageId
	public static int TYPE_SOLICITATION_LIST = 0; // 意见征集列表Id
	/**
	 * Used both as the request type given to HttpClient and as Message.what; onSuccess compares
	 * the requestType it receives with these codes to choose a parser.
	 */
	public static int TYPE_HTML = 222; // html文本Id
	public static int TYPE_SUBMIT = 111; 
	public static int TYPE_OPINION_LIST = 333; // 意见列表Id

	//数据层
	Handler handler;
	Activity activity;
	DbUtils db;
	private int pageIndex;

	public SuggestionService(Activity activity, Handler handler) {
		this.handler = handler;
		this.activity = activity;
		// This handle, with transactions and debug output enabled, is passed to each
		// SuggestionParser created in onSuccess.
		this.db = DbUtils.create(activity, "sdzw.db", 2, null);
		this.db.configAllowTransaction(true);
		this.db.configDebug(true);
	}

	public void loadHtml(int position, String solicitationId) {
		String html = FileSaver.readFile(AppPaths.rootPath + "/suggestion/"
				+ solicitationId + ".html");
		String url = ApiUrls.getInstance().getOpinionDetailUrl(solicitationId);
				
		// A cached non-empty file is posted at once with the page position in arg1. Otherwise the
		// page is requested through HtmlRetryCallback, which receives the same id and position.
		if (html != null && !"".equals(html)) {
			Message m = new Message();
			m.what = TYPE_HTML;
			m.obj = html;
			m.arg1 = position;
			handler.sendMessage(m);
		} else {
			HttpClient.request(url, TYPE_HTML, new HtmlRetryCallback(this,
					solicitationId, position));
		}
	}
	
	public void submitOpinion(String solicitationId,String titleName,String personName ,String email,String content){
		String url = ApiUrls.getInstance().getOpinionSubmitUrl();
		
		Map<String, String> commit = new HashMap<String, String>();
		commit.put("siteId", AppConfig.siteId);
		commit.put("clientType", AppConfig.clientType);
		commit.put("uuid", AppConfig.uuid);
		commit.put("version", AppConfig.version);
		commit.put("solicitationId", solicitationId);
		commit.put("titleName", titleName);
		commit.put("personName", personName);
		commit.put("email", email);
		commit.put("content", content);
		// One Date feeds both uniquecode and tokenuuid, so both carry the same millisecond value.
		// The token hashes that value with a fixed string and AppConfig.uuid through
		// EmojiDetector.md5.
		Date d=new Date();
		commit.put("uniquecode",d.getTime()+"");
		commit.put("tokenuuid",
				EmojiDetector.md5(d.getTime()+ "YOUR_TOKEN_SALT"+ AppConfig.uuid));
		
		HttpClient.request(url, commit, TYPE_SUBMIT, this);
	}
	
	public void fetchOpinions(String solicitationId,int order,String lastName,String lastTime,String lastId,String searchKey,int requestType){
		// The URL builder takes the cursors in the order name, id, time, which differs from this
		// method's own parameter order.
		String url = ApiUrls.getInstance().getOpinionListUrl(solicitationId, order,
				lastName, lastId, lastTime, searchKey, requestType);
		HttpClient.request(url, TYPE_OPINION_LIST,this);
	}
	
	@Override
	public void onSuccess(Bundle bundle, int requestType) {
		// A fresh parser is made for each reply. The opinion-list branch sends the parsed
		// ArrayList as obj, the submit branch sends the parsed message string, and the
		// solicitation-list branch sends no obj.
		String result = bundle.getString(AppPaths.RESULT_KEY);
		SuggestionParser parser = new SuggestionParser(activity, db);
		Message m = new Message();
		if (requestType == TYPE_SOLICITATION_LIST) {//意见征集列表
			parser.parseSolicitations(result, pageIndex);
			m.what = TYPE_SOLICITATION_LIST;
		}else if(requestType == TYPE_SUBMIT){ //提交
			String mesg=parser.parseSubmitResult(result);
			m.what=TYPE_SUBMIT;
			m.obj=mesg;
		}else if(requestType == TYPE_OPINION_LIST){ //意见列表
			ArrayList<SuggestionItem> ideaList=parser.parseOpinions(result);
			m.what=TYPE_OPINION_LIST;
			m.obj=ideaList;
		}
		//发送消息
		handler.sendMessage(m);
	}

	@Override
	public void onFail(Bundle bundle, int requestType) {
		String error = bundle.getString(AppPaths.RESULT_KEY);
		if (AppPaths.NET_ERROR.equals(error)) {
			Toast.makeText(activity, activity.getString(R.string.bad_net),
					Toast.LENGTH_SHORT).show();
		} else if (AppPaths.SERVER_ERROR.equals(error)) {
			Toast.makeText(activity, activity.getString(R.string.server_error),
					Toast.LENGTH_SHORT).show();
		}
		Message m = new Message();
		// 500 matches none of the TYPE_ codes, so ListHandler only stops its refresh indicator and
		// CommitHandler does nothing.
		m.what = 500;
		handler.sendMessage(m);
	}

	// html文件生成
	final String buildHtml(OpinionContent content) {
		return "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'><head>"
				+ "<style type=\"text/css\">body {background-color: "
				+ String.format("#%06X", 0xFFFFFF & activity.getResources().getColor(R.color.app_bg_color))
				+ ";font-family: 'LTHYSZK';margin-top: 0px;"
				+ "line-height: 30px;color:"
				+ String.format("#%06X", 0xFFFFFF & activity.getResources().getColor(R.color.list_title_color))
				+ ";font-size: 17px;word-wrap: break-word;overflow: hidden;"
				+ "}.hr1 {height: 1px;border: none;border-top: 1px solid #dcdcdc;}"
				+ "img {max-width: 320px;}"
				+ "</style></head><body>"
				+ "<div align='left' style='font-size: 22px ;"
				+ "margin-top: 15px;padding-right: 15px; "
				+ "padding-left: 15px; position: relative; "
				+ " width: inherit;'><p style='color: #333333;'>"
				+ content.getTitle()
				+ "</p></div>"
				+ "<div style='font-size: 17px; color: #616161;"
				+ "padding-right: 15px; padding-left: 15px; position: relative; "
				+ " width: inherit;'><p>"
				+ content.getBody()
				+ "</p></div></body></html>";
	}
}
