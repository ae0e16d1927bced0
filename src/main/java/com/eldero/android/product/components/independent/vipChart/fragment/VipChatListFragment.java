/*
 * Base of the two live-screen tabs: subclasses choose the post kind with zbType and how to reload
 * the host with refreshHost. Each tab owns a ChatModel, whose answers return through handleMessage
 * on a Handler built in onCreateView. pageNum holds the last page actually shown. A refresh resets
 * it to 1, while a load-more asks for the next page and only handleMessage advances pageNum.
 */
package com.eldero.android.product.components.independent.vipChart.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.independent.vipChart.model.VipChatEntity;
import com.eldero.android.product.components.independent.vipChart.model.ChatModel;

import java.util.ArrayList;

/**
 * A tab of the live screen: the pages of one kind of post of the item whose id is in the
 * arguments, refreshed by a pull (which also reloads the host's header) and extended at the end.
 */
abstract class VipChatListFragment extends Fragment implements SingleLayoutListView.OnRefreshListener,
		SingleLayoutListView.OnLoadListener, Handler.Callback {
	SingleLayoutListView listView;
	final ArrayList<VipChatEntity> chats = new ArrayList<VipChatEntity>();
	private final ChatAdapter adapter = new ChatAdapter();
	private ChatModel model;
	private String id;
	/**
	 * Pages are counted from 1.
	 */
	private int pageNum = 1;

	/** ChatModel.TYPE_LIVE or TYPE_COMMENT. */
	abstract int zbType();

	/** Reloads the host's header through the tab's Callback. */
	abstract void refreshHost();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = (SingleLayoutListView) inflater.inflate(R.layout.vipchat_list, container, false);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setAdapter(adapter);
		// The arguments must carry "id", because getArguments() is used without a null check.
		id = getArguments().getString("id");
		// The Handler belongs to the thread running onCreateView, so the model's answers are
		// handled there and may touch the views.
		model = new ChatModel(getActivity(), new Handler(this));
		model.loadChats(id, pageNum, zbType());
		return listView;
	}

	@Override
	public void onRefresh() {
		refreshHost();
		// Reset before the request, so the next load-more counts from page 1 even if this refresh
		// fails.
		pageNum = 1;
		model.loadChats(id, pageNum, zbType());
	}

	@Override
	public void onLoadMore() {
		// pageNum is not advanced here. For example, at page 3 an empty page 4 leaves pageNum at
		// 3, and the next load-more asks for 4 again.
		model.loadChats(id, pageNum + 1, zbType());
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// Both gestures are closed on every answer, because the message does not say which one was
		// running.
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		// Any answer other than CHATS_LOADED, such as ChatModel.FAILED, marks the load as failed.
		listView.setLoadFailed(msg.what != ChatModel.CHATS_LOADED);
		if (msg.what == ChatModel.CHATS_LOADED) {
			ArrayList<VipChatEntity> page = (ArrayList<VipChatEntity>) msg.obj;
			// arg1 is the page the model last requested. Page 1 replaces the list, and later pages
			// append to it.
			if (msg.arg1 == 1) {
				chats.clear();
			} else if (page.isEmpty() && getActivity() != null) {
				// The toast needs an attached activity, so a reply after detaching only updates
				// the data.
				ToastHelper.getInstance().show("没有更多项了", getActivity());
			}
			if (!page.isEmpty() || msg.arg1 == 1) {
				pageNum = msg.arg1;
			}
			chats.addAll(page);
			adapter.notifyDataSetChanged();
		}
		// Returning true tells the Handler the message is consumed.
		return true;
	}

	class ChatAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return chats.size();
		}

		@Override
		public Object getItem(int position) {
			return chats.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only their three texts are reset.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.vipchat_item, parent, false);
			}
			VipChatEntity chat = chats.get(position);
			((TextView) convertView.findViewById(R.id.vipchat_item_name)).setText(chat.getUsername());
			((TextView) convertView.findViewById(R.id.vipchat_item_time)).setText(chat.getTime());
			((TextView) convertView.findViewById(R.id.vipchat_item_content)).setText(chat.getContent());
			return convertView;
		}
	}
}
