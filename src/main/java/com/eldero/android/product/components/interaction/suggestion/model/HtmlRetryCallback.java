/*
 * Handles the reply for one solicitation's page. It parses the text with SuggestionParser, builds
 * HTML through the service, writes it to suggestion/<id>.html under AppPaths.rootPath, and sends
 * it as a TYPE_HTML message. Both parse failures and request failures go to the service's onFail.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds a solicitation's page from the server's text, keeps it in the cache file that loadHtml
 * reads first, and hands it to the page at position.
 */
public class HtmlRetryCallback implements HttpCallback {
	private final SuggestionService service;
	private final String solicitationId;
	private final int position;

	public HtmlRetryCallback(SuggestionService service, String solicitationId, int position) {
		this.service = service;
		this.solicitationId = solicitationId;
		this.position = position;
	}

	@Override
	public void onSuccess(Bundle bundle, int requestType) {
		OpinionContent content = new SuggestionParser(service.activity, service.db)
				.parseOpinionContent(bundle.getString(AppPaths.RESULT_KEY));
		if (content == null) {
			service.onFail(bundle, requestType);
			return;
		}
		String html = service.buildHtml(content);
		// For example, id 12 is stored as rootPath/suggestion/12.html.
		File file = new File(AppPaths.rootPath + "/suggestion/" + solicitationId + ".html");
		file.getParentFile().mkdirs();
		// A write error is only logged and the page is still sent, so the screen shows it even
		// when the cache file is old or missing.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(html.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Message m = new Message();
		m.what = SuggestionService.TYPE_HTML;
		m.obj = html;
		// The position tells SuggestionPagerAdapter which WebView to fill.
		m.arg1 = position;
		service.handler.sendMessage(m);
	}

	@Override
	public void onFail(Bundle bundle, int requestType) {
		service.onFail(bundle, requestType);
	}
}
