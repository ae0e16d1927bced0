/*
 * Maps a channel or column record to a new fragment. The public entry points take the same six
 * values from an IndexFrameEntity or a ColumnEntity and pass them to one private method, which
 * picks the fragment class and fills its arguments. As a result, both routes give the same screen
 * for the same data.
 */
package com.eldero.android.product.components;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.eldero.android.product.components.base.cardInfoList.controller.CardInfoFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnListFragment;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.components.base.webview.SuggestionFragment;
import com.eldero.android.product.components.interaction.report.list.ReportListFragment;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherHomeFragment;

/**
 * Makes the fragment that shows a channel of the menus, or a column reached from the
 * subscriptions. The type says what the channel holds: "2" cards, "3" an interactive page chosen
 * by its hudongtype ("2" reports, "3" weather, else its web page at "hudongurl"), "4" its sub-columns, anything
 * else a news list. Each gets the arguments "resourceid", "title", "bannerid" and "hudongurl".
 */
public class FragmentFactory {

	private Context context;
	private Handler handler;

	public FragmentFactory(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Unlike the other two entry points, this one does not check for a null entity; a null throws
	 * NullPointerException.
	 */
	public Fragment createFragment(IndexFrameEntity entity) {
		return create(entity.getType(), entity.getId(), entity.getName(), entity.getBannerid(),
				entity.getHudongType(), entity.getHudongUrl());
	}

	/** The same fragment, for a channel that WrapFragmentActivity shows on its own. */
	public Fragment createFrameFragment(IndexFrameEntity entity) {
		return entity == null ? null : createFragment(entity);
	}

	public Fragment createColumnFragment(ColumnEntity entity) {
		if (entity == null) {
			return null;
		}
		return create(entity.getResourceType(), entity.getResourceId(), entity.getResourceName(),
				entity.getBannerid(), entity.getHudongType(), entity.getHudongUrl());
	}

	/**
	 * The codes are compared with "x".equals(value), so a null or unknown code falls through to
	 * the default branch instead of throwing. For example, type "3" with hudongType null gives
	 * SuggestionFragment, and type null gives InfoListFragment.
	 */
	private Fragment create(String type, String id, String name, String bannerId, String hudongType,
			String hudongUrl) {
		Fragment fragment;
		if ("2".equals(type)) {
			fragment = new CardInfoFragment();
		} else if ("3".equals(type)) {
			// hudongType is read only when type is "3"; for every other type it has no effect.
			if ("2".equals(hudongType)) {
				fragment = new ReportListFragment();
			} else if ("3".equals(hudongType)) {
				fragment = new WeatherHomeFragment();
			} else {
				fragment = new SuggestionFragment();
			}
		} else if ("4".equals(type)) {
			fragment = new ColumnListFragment();
		} else {
			fragment = new InfoListFragment();
		}
		// Every fragment gets all four keys, even the ones it may never read, and null values are
		// stored as they come.
		Bundle args = new Bundle();
		args.putString("resourceid", id);
		args.putString("title", name);
		args.putString("bannerid", bannerId);
		args.putString("hudongurl", hudongUrl);
		fragment.setArguments(args);
		return fragment;
	}
}
