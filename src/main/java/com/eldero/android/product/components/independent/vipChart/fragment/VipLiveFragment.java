/*
 * The live-posts tab: it loads ChatModel.TYPE_LIVE pages and asks the host to reload its header on
 * a pull.
 */
package com.eldero.android.product.components.independent.vipChart.fragment;

import com.eldero.android.product.components.independent.vipChart.model.ChatModel;

/**
 * The "直播" tab: the host's live posts.
 */
public class VipLiveFragment extends VipChatListFragment {

	/** The host screen, whose header a pull on this tab reloads. */
	public interface Callback {
		void loadData();
	}

	@Override
	int zbType() {
		return ChatModel.TYPE_LIVE;
	}

	@Override
	void refreshHost() {
		// A host without this Callback is skipped, so the pull reloads only the list.
		if (getActivity() instanceof Callback) {
			((Callback) getActivity()).loadData();
		}
	}
}
