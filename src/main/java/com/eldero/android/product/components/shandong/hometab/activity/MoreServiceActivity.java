/*
 * Shows two tabs of MoreServiceChildFragment pages. The tabs are driven by a servicetype int and
 * an id string taken from the Intent that actionIntent builds. findView binds the views, sets the
 * back button and reads both extras into fields. initView then wires the adapter, ViewPager and
 * TabLayout. The adapter reads those fields whenever it builds a page or a title.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.shandong.hometab.fragment.MoreServiceChildFragment;

public class MoreServiceActivity extends BaseActivity {
	private TabLayout tablayout;
	private ViewPager viewpager;

	private ServiceFragmentPagerAdapter adapter;

	private ImageView top_arrow_back_img;
	private RelativeLayout top_back_rl;
	private TextView top_title_txt;

	/**
	 * 0 selects the grfw1 title and the ztfl first tab title; any other value selects frfw1 and
	 * ztfl1.
	 */
	private int servicetype = 0;

	/**
	 * Becomes null if the Intent carries no "id" extra.
	 */
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sd_activity_moreservice);
		// findView must run first, because initView uses the bound views and the adapter reads the
		// extras findView stores.
		findView();
		initView();
	}

	private void initView() {
		adapter = new ServiceFragmentPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		// Builds one tab per adapter page, labelled by getPageTitle.
		tablayout.setupWithViewPager(viewpager);
		tablayout.setTabMode(TabLayout.MODE_FIXED);
	}

	private void findView() {
		tablayout = (TabLayout) findViewById(R.id.ac_tab_layout);
		viewpager = (ViewPager) findViewById(R.id.ac_tab_vp);

		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		top_arrow_back_img = (ImageView) findViewById(R.id.top_arrow_back_img);

		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);

		top_arrow_back_img.setVisibility(View.VISIBLE);

		top_back_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Defaults to 0 when the extra is absent, which gives the first set of titles.
		servicetype = getIntent().getIntExtra("servicetype", 0);
		id = getIntent().getStringExtra("id");

		if (servicetype == 0) {
			top_title_txt.setText(getResources().getString(R.string.grfw1));
		} else {
			top_title_txt.setText(getResources().getString(R.string.frfw1));
		}
	}

	private class ServiceFragmentPagerAdapter extends FragmentPagerAdapter {
		public ServiceFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// servicetype is passed as text, so 1 becomes "1"; FragmentPagerAdapter calls this
			// only for a page not already held by the fragment manager.
			return MoreServiceChildFragment.newInstance(position, id, "" + servicetype);
		}

		@Override
		public int getCount() {
			// The page count is fixed at two, so getPageTitle treats every position other than 0
			// as the second tab.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return servicetype == 0 ? getResources().getString(R.string.ztfl) : getResources().getString(R.string.ztfl1);
			} else {
				return getResources().getString(R.string.jgfl);
			}
		}
	}


	/**
	 * The extra keys here must match the ones findView reads.
	 */
	public static void actionIntent(Activity activity, int servicetype, String serviceid) {
		Intent intent = new Intent(activity, MoreServiceActivity.class);
		intent.putExtra("servicetype", servicetype);
		intent.putExtra("id", serviceid);
		activity.startActivity(intent);
	}

}
