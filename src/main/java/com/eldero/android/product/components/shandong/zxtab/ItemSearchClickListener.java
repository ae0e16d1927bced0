/*
 * Opens the item search screen with the current department choice, unless the form came from an
 * item detail.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.content.Intent;
import android.view.View;

class ItemSearchClickListener implements View.OnClickListener {
	final ZxTabFragment fragment;

	ItemSearchClickListener(ZxTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 如果是从部门事项详情则不执行点击事件
		if (fragment.fromBmItem) {
			return;
		} else {
			Intent intent = new Intent(fragment.getActivity(), ZxItemSearchActivity.class);
            intent.putExtra("departmentcode", fragment.deptCode);
            intent.putExtra("deptname", fragment.deptName);
            intent.putExtra("selection", fragment.selection);
			// Request code 57 matches the result code ZxItemSearchActivity sets on back, and
			// onActivityResult checks for both.
			fragment.startActivityForResult(intent, 57);
		}
	}
}
