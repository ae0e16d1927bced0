/*
 * Holds one tag of a resource in the "cardtag" table through the xUtils annotations. The string
 * fields start empty rather than null, so the getters never return null unless a setter stored it.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A tag (group of cards) of a resource, cached with its orderid as the load-more cursor.
 */
@Table(name = "cardtag")
public class CardTagEntity {
	@Id
	private int id;
	private String resourceid = "";
	private String resname = "";
	private String tagid = "";
	private String tagname = "";
	private String time = "";
	/**
	 * Kept as an int, so ordering by orderid is numeric and not by text.
	 */
	private int orderid;
	private int showtype;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public void setResname(String resname) {
		this.resname = resname;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}
}
