/*
 * Opens WrapFragmentActivity with type 8 and a bundle that carries this fragment's resourceId
 * under "resourceid", stored as the "bundle" extra. The activity is started without a request
 * code, so no result comes back to the fragment.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

class InfoListSearchClickListener implements View.OnClickListener{
	
	final InfoListFragment fragment;
	
	InfoListSearchClickListener(InfoListFragment f){
		fragment=f;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), WrapFragmentActivity.class);
		intent.putExtra("type", 8);
		Bundle bundle = new Bundle();
		bundle.putString("resourceid", fragment.resourceId);
		intent.putExtra("bundle", bundle);
		fragment.startActivity(intent);
	}

}
