/*
 * Shows one chosen city's weather as a pull-to-refresh list inside the home screen's pager. The
 * city travels in the fragment arguments. onCreateView reads it, builds the views and a blocking
 * loading dialog, creates the handler and model, then asks the model for the weather.
 * WeatherDataHandler receives the result, closes the dialog and fills the list, and pulling to
 * refresh repeats the same load.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.platform.widget.pullToRefresh.PushRefreshListView;
import com.eldero.android.product.components.servicelife.weather.adapter.CityWeatherAdapter;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityModel;
import com.eldero.android.product.components.servicelife.weather.model.WeatherInfo;

/**
* 每个城市的天气界面展示。CityPagerAdapter返回的fragment就是此类实例。
*/
@SuppressLint("HandlerLeak")
public class CityWeatherFragment extends Fragment implements
PushRefreshListView.OnRefreshListener {
	private String cityid = "";
	private String cityName = "";

	private View view;

	PushRefreshListView refreshList;
	MaterialDialog loadingDialog;
	Handler handler;

	CityWeatherAdapter weatherAdapter;
	private WeatherCityChooseEntity cityInfo;
	private WeatherCityModel weatherModel;
	/**
	 * The latest weather received by WeatherDataHandler, which is also handed to the list adapter.
	 */
	WeatherInfo weatherInfo;

	/**
	* 创建实例，并将城市信息放入参数bundle中
	*/
	public static CityWeatherFragment newInstance(WeatherCityChooseEntity city) {
		CityWeatherFragment fragment = new CityWeatherFragment();
		Bundle bundle = new Bundle();
		// Kept in the arguments rather than a field, so the city is available again when the
		// system recreates the fragment.
		bundle.putSerializable("cityInfo", city);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cityInfo = (WeatherCityChooseEntity) getArguments().getSerializable(
				"cityInfo");
		cityid = cityInfo.getCityid();
		cityName = cityInfo.getCityName();

		view = inflater.inflate(R.layout.weather_classify_fragment_item,
				container, false);

		initViews();
		initHandler();
		loadWeather();
		return view;
	}

	private void initViews() {
		refreshList = (PushRefreshListView) view.findViewById(R.id.pulllist);

		refreshList.setOnRefreshListener(this);
		refreshList.tipsTextView.setTextColor(Color.WHITE);
		/*
		 * 在滚动的时候控制顶部背景色的透明度
		 */
		CityScrollListener scrollListener = new CityScrollListener(this);
		refreshList.setTouchListener(scrollListener);
		
		// Not cancelable, so it stays up until WeatherDataHandler dismisses it on the first
		// message it receives.
		loadingDialog = new MaterialDialog.Builder(getActivity())
				.theme(Theme.LIGHT).content(R.string.please_wait_weather)
				.progress(true, 0).cancelable(false).show();
	}

	public void initHandler() {
		handler = new WeatherDataHandler(this);
		// The model reports to this fragment's own handler, so each city page gets its own
		// results.
		weatherModel = new WeatherCityModel(getActivity(), handler);
	}

	final void loadWeather() {
		weatherModel.loadWeather(cityid, cityName);
	}

	@Override
	public void onRefresh() {
		loadWeather();
	}
}
