/*
 * Stored in the "subscribe" table; SubscribeModel finds rows by resourceid, overwrites the server
 * fields on each reply and keeps subscribed and topid across refreshes.
 */
package com.eldero.android.product.components.base.subscribe.model;

import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A subscribable resource of a classify; subscribed and topid (pin order, 0 unpinned) are the user's.
 */
@Table(name = "subscribe")
public class SubscribeEntity extends ColumnEntity {

	private String cateimgurl = "";
	/**
	 * Matches SubscribeClassifyEntity's classid; getEntities selects on it.
	 */
	private String classid = "";
	private boolean subscribed;
	/**
	 * Larger values sort first in getSubscribes, and the value is reset to 0 whenever a subscribe
	 * or cancel succeeds.
	 */
	private int topid;

	public String getCateimgUrl() {
		return cateimgurl;
	}

	public void setCateimgUrl(String cateimgurl) {
		this.cateimgurl = cateimgurl;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

	public int getTopid() {
		return topid;
	}

	public void setTopid(int topid) {
		this.topid = topid;
	}
}
