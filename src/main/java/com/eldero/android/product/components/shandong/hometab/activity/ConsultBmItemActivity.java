/*
 * Opens ZxTabFragment in consultation mode for one item: actionIntent packs four strings into
 * Intent extras, and onCreate copies them back out under the same keys. It adds a true flag and
 * attaches the Bundle as the fragment's arguments before adding it to main_fram.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.shandong.zxtab.ZxTabFragment;

public class ConsultBmItemActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenu_frame_center);
		Fragment mConsult = new ZxTabFragment();
		Bundle data = new Bundle();
		// Bundle keys match only on exact spelling, so this key stands as written for whatever
		// reads it.
		data.putBoolean("cosultForBmItem", true);
		// An extra missing from the Intent is copied here as null.
		data.putString("itemcode", getIntent().getStringExtra("itemcode"));
		data.putString("itemname", getIntent().getStringExtra("itemname"));
		data.putString("orgcode", getIntent().getStringExtra("orgcode"));
		data.putString("orgname", getIntent().getStringExtra("orgname"));
		mConsult.setArguments(data);
		getSupportFragmentManager().beginTransaction().add(R.id.main_fram, mConsult)
				.commit();
	}

	/**
	 * These extra keys are the ones onCreate reads, so both sides must change together.
	 */
	public static void actionIntent(Activity activity, String itemcode,
			String itemname, String orgcode, String orgname) {
		Intent intent = new Intent(activity, ConsultBmItemActivity.class);
		intent.putExtra("itemcode", itemcode);
		intent.putExtra("itemname", itemname);
		intent.putExtra("orgcode", orgcode);
		intent.putExtra("orgname", orgname);
		activity.startActivity(intent);
	}
}
