/*
 * Displays one image by adding a PicViewerFragment to the main_fram container, handing it the
 * imgpath intent extra as a one-element list under "pic_imgs"; actionIntent is the launcher that
 * sets that extra.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.R;
import com.eldero.android.product.components.base.picture.PicViewerFragment;

import java.util.ArrayList;

public class ServicePicActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenu_frame_center);
		Fragment fragment = new PicViewerFragment();
		Bundle args = new Bundle();
		// The fragment takes a list, so the single path is wrapped; a missing extra adds null as
		// the only element.
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(getIntent().getStringExtra("imgpath"));
		args.putStringArrayList("pic_imgs", imgs);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_fram, fragment).commit();

	}

	public static void actionIntent(Activity context, String imgpath) {
		Intent intent = new Intent(context, ServicePicActivity.class);
		intent.putExtra("imgpath", imgpath);
		context.startActivity(intent);
	}
	
}
