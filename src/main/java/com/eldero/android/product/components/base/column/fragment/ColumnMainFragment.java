/*
 * Shows the same loaded columns as ColumnListFragment, but in a three-column GridView, with bind
 * attaching the shared adapter and tap handling.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.view.View;
import android.widget.GridView;

/**
 * The sub-columns of a column as a grid of names.
 */
public class ColumnMainFragment extends ColumnListFragment {

	@Override
	protected View createContent() {
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		return bind(grid);
	}
}
