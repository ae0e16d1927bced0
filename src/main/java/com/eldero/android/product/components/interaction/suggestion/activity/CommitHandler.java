/*
 * Receives replies that SuggestionService posts for the submit screen and shows the parsed submit
 * result string as a short toast; any other what code, such as the failure code 500, is ignored.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.components.interaction.suggestion.model.SuggestionService;

class CommitHandler extends Handler {
	
	final SuggestionCommitActivity activity;

	CommitHandler(SuggestionCommitActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == SuggestionService.TYPE_SUBMIT){
			String result=(String) msg.obj;
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		}
	}
}
