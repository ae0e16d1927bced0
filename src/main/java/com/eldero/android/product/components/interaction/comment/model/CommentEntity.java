/*
 * Holds one comment as Gson reads it from the "list" of a comment reply. It is Serializable so it
 * can travel in Intents. id serves as the cursor when the next page is requested.
 */
package com.eldero.android.product.components.interaction.comment.model;

import java.io.Serializable;

/**
 * One comment; time holds milliseconds as a String.
 */
public class CommentEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String nickname;
	private String time;
	private String avatarUrl;
	private String content;

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTime() {
		return time;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getContent() {
		return content;
	}
}
