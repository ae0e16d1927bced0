/*
 * Turns the launch extras into LinkWebFragment arguments and adds that fragment into main_fram.
 * Defaults are false for isshowTS and withshare and true for isshowbottom.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.webview.LinkWebFragment;

/**
 * Hosts LinkWebFragment and copies launch extras into its arguments.
 */
public class ServiceLinkContentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenu_frame_center);
		Fragment newContent = new LinkWebFragment();
		Bundle bundle = new Bundle();
		Intent backIntent = getIntent();
		// With no intent the bundle stays empty and the fragment receives no keys.
		if (backIntent != null) {
			boolean isshowTS = backIntent.getBooleanExtra("isshowTS", false);
			boolean withshare = backIntent.getBooleanExtra("withshare", false);
			boolean isshowbottom = backIntent.getBooleanExtra("isshowbottom", true);
			bundle.putBoolean("isshowTS", isshowTS);
			bundle.putBoolean("isshowbottom", isshowbottom);
			bundle.putBoolean("withshare", withshare);
			bundle.putString("title", backIntent.getStringExtra("title"));
			// The webapplyurl extra is passed on under the key hudongurl.
			bundle.putString("hudongurl", backIntent.getStringExtra("webapplyurl"));
			// User and item extras are forwarded only when isshowTS is true; otherwise the
			// fragment never sees them.
			if (isshowTS) {
				bundle.putSerializable("userEntity", backIntent.getSerializableExtra("userEntity"));
				bundle.putString("projid", backIntent.getStringExtra("projid"));
				bundle.putString("deptid", backIntent.getStringExtra("deptid"));
				bundle.putString("itemname", backIntent.getStringExtra("itemname"));
				bundle.putString("itemcode", backIntent.getStringExtra("itemcode"));
				bundle.putString("projectname", backIntent.getStringExtra("projectname"));
			}
		}
		newContent.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.main_fram, newContent).commit();
	}
}
