/*
 * Delivers SuggestionService replies to the list screen. Every message first ends the list view's
 * refresh indicator, and only opinion-list messages hand their parsed items to the activity for
 * merging.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionService;

import java.util.ArrayList;

class ListHandler extends Handler {
	
	final SuggestionListActivity activity;

	ListHandler(SuggestionListActivity activity) {
		this.activity = activity;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// This also runs for failure messages (what 500), so the pull indicator stops even when no
		// data arrives.
		activity.listView.finishRefresh();
		if(msg.what == SuggestionService.TYPE_OPINION_LIST){
			activity.fetchedList = (ArrayList<SuggestionItem>) msg.obj;
			activity.refreshAdapter();
		}
	}
}
