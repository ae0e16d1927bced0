/*
 * Creates one WebView per page, records it by position, and asks SuggestionService to load that
 * position's HTML. The service replies through a Handler built on this adapter, and handleMessage
 * puts the HTML into the WebView registered at msg.arg1. Pages removed by destroyItem leave the
 * map, so a late reply for them is dropped.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionService;

import java.util.ArrayList;

/**
 * One page per solicitation: a WebView showing the page that SuggestionService loads (from its
 * cache file or the server) for that position.
 */
public class SuggestionPagerAdapter extends PagerAdapter implements Handler.Callback {
	private final Context context;
	private final ArrayList<SuggestionItem> items;
	/**
	 * The live pages by position; only pages between instantiateItem and destroyItem are in it.
	 */
	private final SparseArray<WebView> pages = new SparseArray<WebView>();
	private final SuggestionService service;

	public SuggestionPagerAdapter(Context context, ArrayList<SuggestionItem> items) {
		this.context = context;
		this.items = items;
		// The context must be an Activity or this cast throws; the Handler runs handleMessage on
		// the thread that builds the adapter.
		this.service = new SuggestionService((Activity) context, new Handler(this));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the WebView itself, as instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WebView page = new WebView(context);
		container.addView(page);
		pages.put(position, page);
		service.loadHtml(position, items.get(position).getSolicitationId());
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		pages.remove(position);
	}

	@Override
	public boolean handleMessage(Message msg) {
		WebView page = pages.get(msg.arg1);
		if (msg.what == SuggestionService.TYPE_HTML && page != null) {
			// With a null base URL and history URL, the page text loads as UTF-8 HTML.
			page.loadDataWithBaseURL(null, (String) msg.obj, "text/html", "utf-8", null);
		}
		// Every message counts as handled, including other types, which are ignored.
		return true;
	}
}
