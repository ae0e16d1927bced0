/*
 * Holds one report's fields read-only. Only Gson sets them, by reflection on the field names, so
 * renaming a field changes which JSON key fills it.
 */
package com.eldero.android.product.components.interaction.report.model;

import java.io.Serializable;

/**
 * One report (报料) as the server lists it (Gson reads the fields by name); the detail request
 * fills the reply fields too.
 */
public class ReportEntity implements Serializable {
	/**
	 * A fixed version, so serialized copies stay readable while the fields keep matching.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String userName;
	private String avatarUrl;
	private String content;
	/**
	 * The value requestReportList takes as its cursor when this is the last loaded report.
	 */
	private String orderId;
	private String infoId;
	private String infoType;
	private String postTime;
	private String replyTime;
	private String replyContent;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getContent() {
		return content;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getInfoType() {
		return infoType;
	}

	public String getPostTime() {
		return postTime;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public String getReplyContent() {
		return replyContent;
	}
}
