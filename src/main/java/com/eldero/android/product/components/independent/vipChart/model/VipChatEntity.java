/*
 * Gson fills the three fields by name from each element of the "list" array that ChatModel reads.
 * There are no setters.
 */
package com.eldero.android.product.components.independent.vipChart.model;

/**
 * One post of a live item: a host's live report or a reader's comment.
 */
public class VipChatEntity {
	private String username;
	private String content;
	private String time;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
