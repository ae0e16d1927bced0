/*
 * The comments tab: it loads ChatModel.TYPE_COMMENT pages and asks the host to reload its header
 * on a pull.
 */
package com.eldero.android.product.components.independent.vipChart.fragment;

import com.eldero.android.product.components.independent.vipChart.model.ChatModel;

/**
 * The "发言" tab: the readers' comments that have passed review.
 */
public class VipParticipateFragment extends VipChatListFragment {

	/** The host screen, whose header a pull on this tab reloads. */
	public interface Callback {
		void loadData();
	}

	@Override
	int zbType() {
		return ChatModel.TYPE_COMMENT;
	}

	@Override
	void refreshHost() {
		// A host without this Callback is skipped, so the pull reloads only the list.
		if (getActivity() instanceof Callback) {
			((Callback) getActivity()).loadData();
		}
	}
}
