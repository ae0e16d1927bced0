/*
 * Shows the channel list in a grid, filling it first from the database and reading the database
 * again once a server request finishes; both steps reach the fragment as messages to
 * ChannelHandler. The channels list is shared with the adapter, so it is edited in place and the
 * adapter is notified. Whether the host is SlideMenuActivity decides which top-bar icons show and
 * what tapping them does.
 */
package com.eldero.android.product.components.base.indexFrame.slidingMenu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.LeftThreeAdapter;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;

import java.util.ArrayList;

/**
 * The sliding shell's first content: every channel as a grid, until a menu switches a channel in.
 * A tap opens the channel on its own screen (WrapFragmentActivity, from "home"). The top bar opens
 * the menus inside the shell, elsewhere it goes back.
 */
public class IndexFrameFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * This is the very list the adapter shows; assigning a new list here would leave the grid on
	 * the old one.
	 */
	ArrayList<IndexFrameEntity> channels = new ArrayList<IndexFrameEntity>();
	LeftThreeAdapter adapter;
	IndexFrameModel model;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.shell_index_frame, container, false);
		boolean inShell = getActivity() instanceof SlideMenuActivity;
		((TextView) root.findViewById(R.id.top_title_txt)).setText(R.string.app_name);
		root.findViewById(inShell ? R.id.top_back_img : R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
		root.findViewById(R.id.top_back_rl).setOnClickListener(this);
		if (inShell) {
			root.findViewById(R.id.top_btn_rl).setVisibility(View.VISIBLE);
			root.findViewById(R.id.top_setting_btn).setVisibility(View.VISIBLE);
			root.findViewById(R.id.top_btn_rl).setOnClickListener(this);
		}
		GridView grid = (GridView) root.findViewById(R.id.gridview);
		adapter = new LeftThreeAdapter(channels, getActivity());
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		model = new IndexFrameModel(getActivity(), new ChannelHandler());
		// The stored channels are asked for before the fresh ones. When the request finishes,
		// ChannelHandler reloads from the database instead of taking the reply.
		model.loadFromDb();
		model.requestChannels();
		return root;
	}

	@Override
	public void onClick(View v) {
		// Outside the shell only top_back_rl has this listener, and any click on it closes the
		// activity.
		if (!(getActivity() instanceof SlideMenuActivity)) {
			getActivity().finish();
		} else if (v.getId() == R.id.top_btn_rl) {
			((SlideMenuActivity) getActivity()).showSecondaryMenu();
		} else {
			((SlideMenuActivity) getActivity()).showMenu();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
		intent.putExtra("from", "home");
		// position indexes channels directly, because the adapter was built on the same list.
		intent.putExtra("baseFrameEntity", channels.get(position));
		startActivity(intent);
	}

	/** 123 brings the stored channels; a finished request (requestCode) reads them again. */
	class ChannelHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// A null obj leaves the grid as it is.
			if (msg.what == 123 && msg.obj != null) {
				channels.clear();
				channels.addAll((ArrayList<IndexFrameEntity>) msg.obj);
				adapter.notifyDataSetChanged();
			} else if (msg.what == IndexFrameModel.requestCode && isAdded()) {
				model.loadFromDb();
			}
		}
	}
}
