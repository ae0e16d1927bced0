/*
 * Opens the clicked list entry through ActivityRouter with request code 3 and remembers its index
 * for the later read-state update.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.ActivityRouter;

class InfoListItemClickListener implements AdapterView.OnItemClickListener{
	
	final InfoListFragment fragment;
	
	InfoListItemClickListener(InfoListFragment f){
		fragment=f;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 列表前有两个头部视图
		fragment.currentPosition = position - 2;
		// Taps on the headers give a negative index and are ignored; position 2 maps to items[0].
		if(fragment.currentPosition >= 0){
			Intent intent = ActivityRouter.buildIntent(fragment.getActivity(), fragment.items.get(fragment.currentPosition),"", "");
			if(intent != null){
				// Starting from the parent fragment when nested sends the result to the parent's
				// onActivityResult instead of this fragment's.
				if(fragment.getParentFragment() != null){
					fragment.getParentFragment().startActivityForResult(intent, 3);
				}else{
					fragment.startActivityForResult(intent, 3);
				}
			}
		}
	}
}
