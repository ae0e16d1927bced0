/*
 * Backs the weather screens with one DbUtils database and one handler. readCityData fills the
 * searchable city table from the asset once, on a background thread. queryCities and
 * getChosenCities read the tables back, and loadWeather fetches a city's weather with this object
 * as callback. A successful load writes the first day's temperatures and picture back to the
 * chosen city's row before sending MSG_WEATHER_LOADED; any failure shows a toast and sends
 * MSG_WEATHER_FAILED.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.http.HttpCallback;
import com.eldero.android.platform.utils.http.HttpClient;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.product.api.ApiUrls;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherHomeFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The weather cities: all searchable cities (read once from the app's city data into the
 * database), the chosen ones (never empty: the default city stands in for none), and each city's
 * weather from the server.
 */
public class WeatherCityModel implements HttpCallback {
	public static final int MSG_CITIES_LOADED = 2;
	public static final int MSG_WEATHER_LOADED = 3;
	public static final int MSG_WEATHER_FAILED = 4;
	/** what of the queryCities answer, as AddCityHandler reads it. */
	public static final int MSG_CITIES_QUERIED = 111;
	static final String CITY_DATA = "weathercity.txt";
	static final String DEFAULT_CITY_ID = "370100";
	static final String DEFAULT_CITY_NAME = "济南";

	private final Context context;
	private final Handler handler;
	private final DbUtils db;

	public WeatherCityModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Both entity tables below live in this one database.
		db = DbUtils.create(context, "sdzw.db", 2, null);
	}

	/** Sends every stored city as 111. */
	public void queryCities() {
		Message m = handler.obtainMessage(MSG_CITIES_QUERIED);
		// An empty or failed read sends an empty list, never null.
		m.obj = list(WeatherCityEntity.class);
		handler.sendMessage(m);
	}

	/** Stores the city data once, off the main thread, then sends MSG_CITIES_LOADED. */
	public void readCityData() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Any stored city means the asset was read before, so it is read at most once
					// per database.
					if (db.findFirst(WeatherCityEntity.class) == null) {
						List<WeatherCityEntity> cities = new ArrayList<WeatherCityEntity>();
						BufferedReader reader = new BufferedReader(new InputStreamReader(
								context.getAssets().open(CITY_DATA), "UTF-8"));
						for (String line; (line = reader.readLine()) != null; ) {
							// Blank lines are skipped; every other line is trimmed and split on
							// commas.
							if (line.trim().length() > 0) {
								cities.add(new WeatherCityEntity(line.trim().split(",")));
							}
						}
						reader.close();
						db.saveAll(cities);
					}
				} catch (IOException | DbException e) {
					e.printStackTrace();
				}
				// Sent even when reading or saving failed, so the caller always gets it; it passes
				// from the worker thread onto the handler's thread.
				handler.sendEmptyMessage(MSG_CITIES_LOADED);
			}
		}.start();
	}

	public ArrayList<WeatherCityChooseEntity> getChosenCities() {
		ArrayList<WeatherCityChooseEntity> cities = list(WeatherCityChooseEntity.class);
		// With no chosen city, the default is saved and returned with empty temperatures, so the
		// grid shows no range for it.
		if (cities.isEmpty()) {
			WeatherCityChooseEntity city = new WeatherCityChooseEntity();
			city.setCityid(DEFAULT_CITY_ID);
			city.setCityName(DEFAULT_CITY_NAME);
			city.setMaxtemp("");
			city.setMintemp("");
			city.setPicurl("");
			addCity(city);
			cities.add(city);
		}
		return cities;
	}

	public boolean isCityChosen(String cityid) {
		return chosen(cityid) != null;
	}

	public void addCity(WeatherCityChooseEntity city) {
		try {
			// saveOrUpdate replaces a row with the same cityid, so choosing a city twice keeps a
			// single row.
			db.saveOrUpdate(city);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void loadWeather(String cityid, String cityName) {
		HttpClient.request(ApiUrls.getInstance().getCityUrl(WeatherHomeFragment.resourceId, cityid, cityName),
				MSG_WEATHER_LOADED, this);
	}

	/** A loaded weather also keeps today's temperatures and picture on the chosen city. */
	@Override
	public void onSuccess(Bundle bundle, int code) {
		WeatherInfo info = null;
		try {
			// Text that is not JSON, or a reply that is not an object, throws and leads to onFail.
			info = new Gson().fromJson(JsonParser.parseString(bundle.getString(AppPaths.RESULT_KEY))
					.getAsJsonObject().get("info"), WeatherInfo.class);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (info == null) {
			onFail(bundle, code);
			return;
		}
		WeatherCityChooseEntity city = chosen(info.getCityid());
		// Runs only when the city is still chosen and at least one day came back; the first day is
		// taken as today.
		if (city != null && info.getDays().size() > 0) {
			city.setMaxtemp(info.getDays().get(0).getMaxtemp());
			city.setMintemp(info.getDays().get(0).getMintemp());
			city.setPicurl(info.getDays().get(0).getPicurl());
			addCity(city);
		}
		Message m = handler.obtainMessage(MSG_WEATHER_LOADED);
		m.obj = info;
		handler.sendMessage(m);
	}

	@Override
	public void onFail(Bundle bundle, int code) {
		// Every failure, including a server reply that fails to parse, shows the network message.
		ToastHelper.getInstance().show(context.getString(R.string.bad_net), context);
		handler.sendEmptyMessage(MSG_WEATHER_FAILED);
	}

	private WeatherCityChooseEntity chosen(String cityid) {
		try {
			return db.findFirst(Selector.from(WeatherCityChooseEntity.class).where("cityid", "=", cityid));
		} catch (DbException e) {
			// A query error reads as not chosen.
			return null;
		}
	}

	/**
	 * Always returns a list; a null result or a database error gives an empty one.
	 */
	private <T> ArrayList<T> list(Class<T> type) {
		ArrayList<T> rows = new ArrayList<T>();
		try {
			List<T> stored = db.findAll(type);
			if (stored != null) {
				rows.addAll(stored);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return rows;
	}
}
