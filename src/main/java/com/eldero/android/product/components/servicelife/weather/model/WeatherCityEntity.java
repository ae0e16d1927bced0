/*
 * A read-only search city; DbUtils stores it keyed on cityid, and WeatherCityModel builds it from
 * the split lines of the city data.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import com.lidroid.xutils.db.annotation.Id;

/**
 * A city that can be searched on the add-city screen: its name, full spelling, acronym and the
 * first letter it is sorted by. Read from the app's city data and kept in the database.
 */
public class WeatherCityEntity {
	@Id
	private String cityid;
	private String cityName;
	private String spellName;
	private String acronym;
	private String firstletter;

	/**
	 * Gives DbUtils and reflection a way to build rows when reading them back.
	 */
	public WeatherCityEntity() {
	}

	/** From one line of the city data: cityid,cityName,spellName,acronym,firstletter. */
	WeatherCityEntity(String[] fields) {
		// A line with fewer than five comma-separated fields throws
		// ArrayIndexOutOfBoundsException; extra fields are ignored.
		cityid = fields[0];
		cityName = fields[1];
		spellName = fields[2];
		acronym = fields[3];
		firstletter = fields[4];
	}

	public String getCityid() {
		return cityid;
	}

	public String getCityName() {
		return cityName;
	}

	public String getSpellName() {
		return spellName;
	}

	public String getAcronym() {
		return acronym;
	}

	public String getFirstletter() {
		return firstletter;
	}
}
