/*
 * Parses suggestion replies with Gson's tree parser so that a bad reply never throws. Solicitation
 * pages are written to the given database, while opinion lists, content and submit results are
 * returned to the caller.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

/**
 * Reads the server's replies: {"key":..,"info":[..]} for the lists, {"info":{title,body}} for a
 * solicitation's text and {"result":..,"errormsg":..} for a submit. A reply that can't be read
 * gives an empty list, null content or the failure text.
 */
public class SuggestionParser {
	private final Activity activity;
	private final DbUtils db;

	public SuggestionParser(Activity activity, DbUtils db) {
		this.activity = activity;
		this.db = db;
	}

	/** Stores the solicitations; the first page replaces the stored ones. */
	public void parseSolicitations(String json, int pageIndex) {
		ArrayList<SuggestionItem> list = parseOpinions(json);
		try {
			if (pageIndex == 0) {
				// Deleting first on page 0 means a fresh first page drops the stored rows; later
				// pages only append.
				db.deleteAll(SuggestionItem.class);
			}
			// A bad reply parses to an empty list, so a bad page 0 leaves the table empty.
			db.saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<SuggestionItem> parseOpinions(String json) {
		try {
			ArrayList<SuggestionItem> list = new Gson().fromJson(
					JsonParser.parseString(json).getAsJsonObject().get("info"),
					new TypeToken<ArrayList<SuggestionItem>>() {
					}.getType());
			// fromJson gives null when info is missing or JSON null; that also becomes an empty
			// list.
			if (list != null) {
				return list;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return new ArrayList<SuggestionItem>();
	}

	public OpinionContent parseOpinionContent(String json) {
		try {
			return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("info"),
					OpinionContent.class);
		} catch (RuntimeException e) {
			// Null tells HtmlRetryCallback to report the request as failed.
			return null;
		}
	}

	public String parseSubmitResult(String json) {
		try {
			JsonObject result = JsonParser.parseString(json).getAsJsonObject();
			// Returns errormsg whatever result says; a missing errormsg throws and gives the fixed
			// failure text.
			return result.get("errormsg").getAsString();
		} catch (RuntimeException e) {
			return "提交失败";
		}
	}
}
