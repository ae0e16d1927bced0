/*
 * Replaces the list with a ViewPager topped by a PagerTabStrip. Each load installs a new
 * FragmentStatePagerAdapter, which asks FragmentFactory for each column's fragment. Because it
 * never calls bind, it must override showColumns as well.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.eldero.android.product.components.FragmentFactory;

/**
 * The sub-columns of a column as pages, one column's screen each, with their names on tabs.
 */
public class ColumnPageFragment extends ColumnListFragment {

	private ViewPager pager;

	@Override
	protected View createContent() {
		pager = new ViewPager(getActivity());
		// The pager needs an id so its fragment adapter can tag and restore pages;
		// View.generateViewId requires API level 17 or later.
		pager.setId(View.generateViewId());
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.gravity = Gravity.TOP;
		pager.addView(new PagerTabStrip(getActivity()), params);
		return pager;
	}

	@Override
	protected void showColumns() {
		final FragmentFactory factory = new FragmentFactory(getActivity(), null);
		// The child fragment manager makes the pages belong to this fragment, so they are removed
		// along with it.
		pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return factory.createColumnFragment(columns.get(position));
			}

			@Override
			public int getCount() {
				return columns.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return columns.get(position).getResourceName();
			}
		});
	}
}
