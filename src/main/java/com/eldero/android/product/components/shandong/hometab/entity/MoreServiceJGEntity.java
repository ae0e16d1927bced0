/*
 * Maps one row of the moreservicejg table through the xUtils annotations: an int id plus four
 * string columns. Each string starts empty, so a fresh entity reads back "" rather than null.
 * Being Serializable, an entity can be put into Intent or Bundle extras.
 */
package com.eldero.android.product.components.shandong.hometab.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 更多服务 按机构分类 (one department of the current region)
 */

@Table(name = "moreservicejg")
public class MoreServiceJGEntity implements Serializable {

	@Id(column = "id")
	private int id = 0;

	@Column(column = "resourcename")
	private String resourcename = "";

	@Column(column = "resourcecode")
	private String resourcecode = "";

	@Column(column = "resourceid")
	private String resourceid = "";

	/**
	 * MoreServiceJGAdapter shows this value and falls back to resourcename when it is empty.
	 */
	@Column(column = "shortname")
	private String shortname = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getResourcename() {
		return resourcename;
	}

	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}

	public String getResourcecode() {
		return resourcecode;
	}

	public void setResourcecode(String resourcecode) {
		this.resourcecode = resourcecode;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
}
