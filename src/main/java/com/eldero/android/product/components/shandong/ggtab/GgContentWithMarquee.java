/*
 * Hosts an ArticleLinkFragment in R.id.main_fram to show one notice. The intent's title extra is
 * passed on as title, and its webapplyurl extra is passed on under the key hudongurl.
 * ShowDetailRunnable starts this screen with a notice's name and detail address.
 */
package com.eldero.android.product.components.shandong.ggtab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.webview.ArticleLinkFragment;

/**
 * 显示公示详情的activity
 */
public class GgContentWithMarquee extends BaseActivity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenu_frame_center);
		Fragment artContentFragment = new ArticleLinkFragment();
		Bundle bun = new Bundle();
		Intent intent = getIntent();
		if(intent != null){
			bun.putString("title",intent.getStringExtra("title"));
			// The address is stored in the fragment arguments under a different key, hudongurl,
			// from the extra it came in.
			bun.putString("hudongurl", intent.getStringExtra("webapplyurl"));
		}
		artContentFragment.setArguments(bun);
		getSupportFragmentManager().beginTransaction().add(R.id.main_fram, artContentFragment).commit();
 	}
}
