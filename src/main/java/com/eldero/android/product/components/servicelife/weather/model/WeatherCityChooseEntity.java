/*
 * A mutable record of a chosen city, stored by DbUtils keyed on cityid through @Id.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * A city the user has chosen, with the temperatures and picture of its last loaded weather.
 */
public class WeatherCityChooseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String cityid;
	private String cityName;
	/**
	 * Temperatures are kept as the server's text; an empty string marks a city with no weather
	 * loaded yet.
	 */
	private String maxtemp;
	private String mintemp;
	private String picurl;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getMaxtemp() {
		return maxtemp;
	}

	public void setMaxtemp(String maxtemp) {
		this.maxtemp = maxtemp;
	}

	public String getMintemp() {
		return mintemp;
	}

	public void setMintemp(String mintemp) {
		this.mintemp = mintemp;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
