/*
 * Grid menu that loads channels through IndexFrameModel with a progress dialog on screen, receives
 * them through LeftTwoHandler and rebuilds its grid in refreshMenu. Unlike the other variants, it
 * has no needSelect switch and shows the dialog itself while loading. When its view is torn down
 * it closes that dialog and drops pending handler messages. Taps toggle the menu or switch
 * channels.
 */
package com.eldero.android.product.application.control.leftmenu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.LeftTwoAdapter;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

/**
 * Grid variant of the left menu. Unlike the other two, every non-empty load opens the selected item
 * again.
 */
public class LeftTwoFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Static, so every instance shares it and it survives recreation.
	 */
	public static int selectedIndex = 0;
	private View rootView;
	private LeftTwoAdapter adapter;
	private Handler handler;
	private GridView gridView;
	private FragmentFactory fragmentFactory;
	ProgressDialog progressDialog;
	IndexFrameModel indexFrameModel;

	//加载得到的栏目列表
	ArrayList<IndexFrameEntity> loadedItems = new ArrayList<IndexFrameEntity>();
	/**
	 * The adapter holds this list, so it is refilled in place.
	 */
	private ArrayList<IndexFrameEntity> menuItems = new ArrayList<IndexFrameEntity>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_left_fragment_two, null);
		initViews();
		initData();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The channel load may still be running: its dialog and queued messages go with the view.
		progressDialog.dismiss();
		handler.removeCallbacksAndMessages(null);
	}

	private void initViews() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.please_wait));
		gridView = (GridView) rootView.findViewById(R.id.gridview);
	}

	@SuppressLint("HandlerLeak")
	private void initData() {
		// The handler goes first because the factory and the model are built with it.
		handler = new LeftTwoHandler(this);
		fragmentFactory = new FragmentFactory(getActivity(), handler);
		indexFrameModel = new IndexFrameModel(getActivity(),handler);
		adapter = new LeftTwoAdapter(menuItems, getActivity());
		gridView.setAdapter(adapter);
		loadChannels();
		gridView.setOnItemClickListener(this);
	}

	private void loadChannels() {
		// The dialog stays up until LeftTwoHandler gets a non-empty list, the refresh code or an
		// unknown code; an info-list message leaves it showing.
		progressDialog.show();
		indexFrameModel.loadFromDb();
		indexFrameModel.requestChannels();
	}

	/**
	 * For example, selectedIndex 4 with a reloaded 2-item list is reset to 0 and item 0 opens,
	 * while a 6-item list reopens item 4.
	 */
	final void refreshMenu() {
		menuItems.clear();
		menuItems.addAll(loadedItems);
		adapter.notifyDataSetChanged();
		if (menuItems.size() > 0) {
			// Every non-empty load reopens the selected item, so a load that lands after a tap keeps
			// the user's choice; a selection past the end of a shorter list goes back to item 0.
			if (selectedIndex >= menuItems.size()) {
				selectedIndex = 0;
			}
			openSelectedFragment();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the current item toggles the sliding menu instead.
		if (selectedIndex == position) {
			((SlideMenuActivity) getActivity()).toggle();
		} else {
			selectedIndex = position;
			adapter.notifyDataSetChanged();
			openSelectedFragment();
		}
	}

	private void openSelectedFragment() {
		// Nothing is switched unless the factory returns a fragment and the host is a
		// SlideMenuActivity.
		Fragment fragment = fragmentFactory.createFragment(menuItems.get(selectedIndex));
		if(getActivity() != null && getActivity() instanceof  SlideMenuActivity) {
			if(fragment != null){
				((SlideMenuActivity)getActivity()).switchContent(fragment);
			}
		}
	}
}
