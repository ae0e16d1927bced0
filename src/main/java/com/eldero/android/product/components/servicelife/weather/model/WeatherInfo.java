/*
 * Read-only holder: every value, temperatures and update time included, stays a raw String with no
 * parsing. The nested Day class does the same for each forecast day, with its weather text, max
 * and min temperature and picture URL.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import java.util.ArrayList;

/**
 * One city's weather as the server sends it (Gson reads the fields by name): the conditions now
 * and the coming days.
 */
public class WeatherInfo {
	private String cityid;
	private String temp;
	private String weather;
	private String wind;
	private String humidity;
	private String updatetime;
	/**
	 * Starts as an empty list, so getDays gives an empty list rather than null when nothing fills
	 * it.
	 */
	private ArrayList<Day> days = new ArrayList<Day>();

	public String getCityid() {
		return cityid;
	}

	public String getTemp() {
		return temp;
	}

	public String getWeather() {
		return weather;
	}

	public String getWind() {
		return wind;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public ArrayList<Day> getDays() {
		return days;
	}

	public static class Day {
		private String date;
		private String week;
		private String weather;
		private String maxtemp;
		private String mintemp;
		private String picurl;

		public String getDate() {
			return date;
		}

		public String getWeek() {
			return week;
		}

		public String getWeather() {
			return weather;
		}

		public String getMaxtemp() {
			return maxtemp;
		}

		public String getMintemp() {
			return mintemp;
		}

		public String getPicurl() {
			return picurl;
		}
	}
}
