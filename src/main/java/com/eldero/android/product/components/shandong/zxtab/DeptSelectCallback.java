/*
 * Applies a pick from the department dialog to the fragment's state and to the department label.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.view.View;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class DeptSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
	final ZxTabFragment fragment;

	DeptSelectCallback(ZxTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
		fragment.selection = which;
		// The same index reads deptCodes and deptNames, so the two arrays must line up; picking
		// row 2 takes the code and the name at index 2.
		fragment.deptCode = fragment.deptCodes[which];
		fragment.deptName = fragment.deptNames[which];
		fragment.deptView.setText(fragment.deptName);
		return true;
	}
}
