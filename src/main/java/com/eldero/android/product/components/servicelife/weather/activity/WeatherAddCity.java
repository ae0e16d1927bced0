/*
 * Screen for choosing weather cities, with a grid of the cities already chosen and a search box
 * that filters all known cities into a list. The activity owns the shared state, and the small
 * listener and handler classes read and change its package-private fields directly. Setup creates
 * the handler before the model, starts loading cities, then wires the listeners. A tapped result
 * is added through the model, and message 1 rebuilds the grid.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.servicelife.weather.adapter.CityGridAdapter;
import com.eldero.android.product.components.servicelife.weather.adapter.CityListAdapter;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeatherAddCity extends BaseActivity {
	private Button closeButton;

	EditText searchEditText;
	ListView cityList;
	GridView cityGrid;

	/**
	 * Built in initListeners with this activity's handler, so its load and query results come back
	 * to AddCityHandler.
	 */
	WeatherCityModel cityModel;
	// grid显示已添加的城市
	private CityGridAdapter gridAdapter;
	// list用来显示搜索结果
	private CityListAdapter listAdapter;
	private ArrayList<WeatherCityChooseEntity> chosenCities = new ArrayList<WeatherCityChooseEntity>();

	Handler handler;
	private ImageView closeCityImage;

	/**
	 * Every searchable city, replaced by the list carried in MSG_CITIES_QUERIED. It stays empty
	 * until then, and filterCities does nothing while it is empty.
	 */
	ArrayList<WeatherCityEntity> allCities = new ArrayList<WeatherCityEntity>();
	ArrayList<WeatherCityEntity> filteredCities = new ArrayList<WeatherCityEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_addcity);

		initViews();
		initListeners();
	}

	private void initViews() {
		closeCityImage = (ImageView) findViewById(R.id.close_city);
		closeButton = (Button) findViewById(R.id.addcity_close);
		searchEditText = (EditText) findViewById(R.id.search_et);
		cityList = (ListView) findViewById(R.id.city_list);
		cityGrid = (GridView) findViewById(R.id.city_grid);
		// A transparent selector, so tapping a grid cell shows no highlight.
		cityGrid.setSelector(new ColorDrawable(0));
	}

	@SuppressLint("HandlerLeak")
	private void initListeners() {
		// The handler must exist before the model, which is built with it.
		handler = new AddCityHandler(this);
		cityModel = new WeatherCityModel(this, handler);

		// 加载所有城市
		loadCities();

		refreshGrid();

		closeButton.setOnClickListener(new BackClickListener(this));

		closeCityImage
				.setOnClickListener(new CancelSearchClickListener(this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		cityList.setOnItemClickListener(new CityItemClickListener(this));
		cityGrid.setOnItemClickListener(new GridItemClickListener(this));
	}

	private void loadCities() {
		cityModel.queryCities();
		// Queries once now, and AddCityHandler queries again when MSG_CITIES_LOADED arrives.
		cityModel.readCityData();
	}

	final void refreshGrid() {
		// Reread from the model on every refresh and given to a new adapter, which is also handed
		// the handler.
		chosenCities = cityModel.getChosenCities();
		gridAdapter = new CityGridAdapter(this, chosenCities, handler);
		cityGrid.setAdapter(gridAdapter);
	}

	final void filterCities(String key) {
		if (allCities != null && allCities.size() > 0) {
			// 清除上次的搜索结果
			filteredCities.clear();
			// 将搜索内容为空或者key出现在中文城市名，拼音，简写中的城市，显示
			if (TextUtils.isEmpty(key)) {
				filteredCities.addAll(allCities);
			} else {
				// Matching is case-sensitive: the acronym must equal key exactly, the Chinese name
				// must contain it, and the spelled name must start with it. For example, key "b"
				// never matches acronym "bj" but does match a spelled name starting with "b".
				for (WeatherCityEntity entity : allCities) {
					String cityName = entity.getCityName();
					// 如果是简写且和key一样，或中文中含有key,或拼音前缀等于key
					if (entity.getAcronym().equals(key)
							|| cityName.indexOf(key) != -1
							|| entity.getSpellName().startsWith(
									key)) {
						filteredCities.add(entity);
					}
				}
			}
			// 排序
			Collections.sort(filteredCities, new CityFirstLetterComparator());
			listAdapter = new CityListAdapter(this, filteredCities);
			cityList.setAdapter(listAdapter);
		}
	}

	class CityFirstLetterComparator implements Comparator {
		@Override
		public int compare(Object first, Object second) {
			return compareFirstLetter((WeatherCityEntity) first,
					(WeatherCityEntity) second);
		}

		/**
		 * 按城市拼音首字母顺序排序
		 */
		public int compareFirstLetter(WeatherCityEntity city1,
				WeatherCityEntity city2) {
			return city1.getFirstletter().compareTo(city2.getFirstletter());
		}
	}

}
