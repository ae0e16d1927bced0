/*
 * Hosts the weather home screen: a pager with one weather page per chosen city, a title naming the
 * current city, a background image switcher, and a header whose transparency follows scrolling.
 * Setup inflates the layout, chooses the back button's behaviour by whether the host is the
 * sliding menu activity, then loads the chosen cities into a fresh pager adapter. Several fields
 * are static so that the page listener, scroll listener, data handler and add-city screen can
 * reach them, and each new instance overwrites them.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityModel;

import java.util.ArrayList;

/**
 * 天气主页面，每个城市的天气放到一个Fragment中，作为ViewPager的子项。
 */
public class WeatherHomeFragment extends Fragment implements View.OnClickListener {
	/** Handler */
	public static Handler handler;
	private View rootView;

	/** View */
	TextView titleText;
	Button backButton;
	private Button setButton;
	public static ImageSwitcher bgSwitcher;
	public static View backgroundView;

	ViewPager pager;

	/** 用来接收外部传来的资源ID */
	public static String resourceId = "";
	/**
	 * The page shown, kept across refreshCities and clamped to the new list size.
	 */
	int currentIndex = 0;
	private Fragment currentFragment;

	private FragmentStatePagerAdapter pagerAdapter;

	/**
	 * The chosen cities, read in refreshCities. CityPagerAdapter and CityPageChangeListener index
	 * it by page position.
	 */
	public static ArrayList<WeatherCityChooseEntity> cities;

	/** 当前页面是否属于滑动菜单中的页面 */
	protected boolean isSlidingMenu = true;

	ViewPager.OnPageChangeListener pageListener = new CityPageChangeListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.weather_home, null);
		// Decides the back button's look and action, and whether the settings button shows.
		if (getActivity() instanceof SlideMenuActivity) {
			isSlidingMenu = true;
		} else {
			isSlidingMenu = false;
		}
		initViews();
		initListeners();
		return rootView;
	}

	@SuppressLint("NewApi")
	private void initViews() {
		backgroundView = rootView.findViewById(R.id.backgroud);
		// The header background starts fully transparent, and CityScrollListener raises its alpha
		// during scrolling. Mutated first, so the alpha isn't shared with other views of its colour.
		backgroundView.getBackground().mutate().setAlpha(0);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		titleText = (TextView) rootView.findViewById(R.id.weather_title);
		bgSwitcher = (ImageSwitcher) rootView.findViewById(R.id.weather_bg);
		backButton = (Button) rootView.findViewById(R.id.weather_backbtn);
		setButton = (Button) rootView.findViewById(R.id.weather_setbtn);
		if (isSlidingMenu) {
			backButton.setBackgroundResource(R.drawable.top_backbtn);
		} else {
			backButton
					.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			setButton.setVisibility(View.GONE);
		}
		// Requires the fragment to have arguments; a missing resource id becomes an empty string.
		resourceId = getArguments().getString("resourceid", "");
	}

	@SuppressLint("HandlerLeak")
	private void initListeners() {
		handler = new WeatherHomeHandler(this);

		backButton.setOnClickListener(this);
		setButton.setOnClickListener(this);
		pager.setOnPageChangeListener(pageListener);

		bgSwitcher.setFactory(new ImageViewFactory(this));

		refreshCities();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	final void refreshCities() {
		cities = new WeatherCityModel(getActivity(), null).getChosenCities();
		// Clamps an index left past the end; for example, index 3 with 2 cities becomes 1.
		if (currentIndex >= cities.size()) {
			if (cities.size() > 0) {
				currentIndex = cities.size() - 1;
			}
		}
		titleText.setText(cities.get(currentIndex).getCityName() + "天气");
		bgSwitcher.setImageResource(R.drawable.weather_2);
		// A new adapter on every refresh, so every page is rebuilt from the freshly read list.
		// cities is assigned first because getCount reads it.
		pagerAdapter = new CityPagerAdapter(getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentIndex);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.weather_backbtn) {
			// Inside the sliding menu the back button opens or closes the menu; elsewhere it ends
			// the activity.
			if (isSlidingMenu) {
				((SlideMenuActivity) getActivity()).toggle();
			} else {
				getActivity().finish();
			}
		} else if (v.getId() == R.id.weather_setbtn) {
			((SlideMenuActivity) getActivity()).showSecondaryMenu();
		}
	}

	/*
	 * 为每个城市生成一个天气Fragment
	 */
	class CityPagerAdapter extends FragmentStatePagerAdapter {

		public CityPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/** 获得城市要查看天气的子项的页面 */
		@Override
		public Fragment getItem(int position) {
			// Records the most recently created page, which need not be the one on screen, since
			// the pager also creates neighbouring pages.
			currentFragment = CityWeatherFragment.newInstance(cities
					.get(position));
			return currentFragment;
		}

		/** 获得子项的名称 */
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		/** 获得子项个数 */
		@Override
		public int getCount() {
			return cities.size();
		}

	}

}
