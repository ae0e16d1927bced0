/*
 * Applies the results of message loads, and of marking a message read, to MineMessageActivity. Any
 * open loading dialog is closed first, whatever the message. 20 means the read state changed: the
 * tapped item is updated, and the title and content saved by MineMessageItemClickListener are
 * shown in a WebView dialog. 21 reports a failure, while 666, 500 and 777 follow the list's paging
 * flow.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.components.shandong.minetab.data.MessageItem;

import java.util.ArrayList;

class MineMessageHandler extends Handler {

	final MineMessageActivity activity;

	MineMessageHandler(MineMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Done before the switch, so both the read-state replies and the list replies close the
		// dialog opened on tap.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 20:
			// Relies on clickedIndex still pointing at the tapped item when the reply arrives.
			activity.items.get(activity.clickedIndex).setReadState("1");
			// Redraws the list so the tapped row shows its new read state.
			activity.adapter.notifyDataSetChanged();
			WebView webView = new WebView(activity);
			webView.setBackgroundColor(Color.parseColor("#eeeeee"));
			// removeJavascriptInterface exists only from API 11, hence the check; the three names
			// are bridges that some system WebViews register on their own.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.removeJavascriptInterface("accessibility");
				webView.removeJavascriptInterface("accessibilityTraversal");
			}
			// setSavePassword is deprecated after API 18, so it is called only up to
			// JELLY_BEAN_MR2, to stop the view from storing form passwords.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				webView.getSettings().setSavePassword(false);
			}
			// Links clicked inside the message then load in this same view.
			webView.setWebViewClient(new MessageWebViewClient(this));
			// Renders the stored HTML string directly, so the page body itself needs no network
			// fetch.
			webView.loadDataWithBaseURL("", activity.messageContent, "text/html", "utf-8", "");
			// The title and body come from the fields set on tap, so they match the item at
			// clickedIndex.
			activity.tipDialog = new MaterialDialog.Builder(activity).theme(Theme.LIGHT).title(activity.messageTitle).customView(webView, false)
					.positiveText(R.string.sure).show();
			break;

		case 21:
			ToastHelper.getInstance().show("获取消息内容失败", activity);
			break;
		case 666:
			// pageIndex 0 marks a refresh, so the old rows are cleared; load-more uses 1 and
			// appends.
			if (activity.pageIndex == 0) {
				activity.items.clear();
			}
			activity.newItems = (ArrayList<MessageItem>) msg.obj;
			// A null payload counts as an empty page, so addAll never gets null.
			if (activity.newItems == null) {
				activity.newItems = new ArrayList<MessageItem>();
			}
			activity.items.addAll(activity.newItems);
			// The wheel keeps spinning only while the list has no rows at all.
			if (activity.items.size() > 0) {
				activity.progressWheel.stopSpinning();
				activity.progressWheel.setVisibility(View.GONE);
			} else {
				activity.progressWheel.spin();
				activity.progressWheel.setVisibility(View.VISIBLE);
			}
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
			break;
		case 500:
			// Here a failure also sets the empty view, so an empty list shows it.
			activity.listView.setEmptyView(activity.emptyView);
			activity.progressWheel.stopSpinning();
			activity.progressWheel.setVisibility(View.GONE);
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
			break;
		case 777:
			// Picks the toast by row count: 0 means no messages at all, otherwise the end of the
			// list was reached.
			if (activity.adapter.getCount() == 0) {
				ToastHelper.getInstance().show("暂无消息", BaseActivity.context);
			} else {
				ToastHelper.getInstance().show("没有更多消息", BaseActivity.context);
			}
			activity.listView.setEmptyView(activity.emptyView);
			activity.progressWheel.stopSpinning();
			activity.progressWheel.setVisibility(View.GONE);
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
			break;
		}
	}
}
