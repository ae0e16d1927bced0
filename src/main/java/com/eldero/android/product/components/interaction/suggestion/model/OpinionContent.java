/*
 * A read-only title and body, with no setters, that Gson fills from a reply's info object.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

/**
 * The text of one solicitation, from which SuggestionService builds its page.
 */
public class OpinionContent {
	private String title;
	private String body;

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}
}
