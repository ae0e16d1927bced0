/*
 * A Serializable record of one column, so a whole instance can travel as an Intent extra, as
 * ColumnListFragment sends it under "classifyEntity". FragmentFactory reads its type, hudong
 * fields and bannerid to pick and fill the screen.
 */
package com.eldero.android.product.components.base.column.model;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * A column (resource) to open: what WrapFragmentActivity's "classify" screen is built from.
 */
public class ColumnEntity implements Serializable {

	/**
	 * The resource id is also the xUtils primary key column "resourceid". All fields start as
	 * empty strings, so the getters return non-null values until a setter stores null.
	 */
	@Id(column = "resourceid")
	private String resourceid = "";
	private String resourcename = "";
	private String resourcetype = "";
	private String commontype = "";
	private String hudongtype = "";
	private String hudongurl = "";
	private String islogin = "";
	private String bannerid = "";
	private String weibotype = "";
	private String issearch = "";

	public String getResourceId() {
		return resourceid;
	}

	public void setResourceId(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getResourceName() {
		return resourcename;
	}

	public void setResourceName(String resourcename) {
		this.resourcename = resourcename;
	}

	public String getResourceType() {
		return resourcetype;
	}

	public void setResourceType(String resourcetype) {
		this.resourcetype = resourcetype;
	}

	public String getCommonType() {
		return commontype;
	}

	public void setCommonType(String commontype) {
		this.commontype = commontype;
	}

	public String getHudongType() {
		return hudongtype;
	}

	public void setHudongType(String hudongtype) {
		this.hudongtype = hudongtype;
	}

	public String getHudongUrl() {
		return hudongurl;
	}

	public void setHudongUrl(String hudongurl) {
		this.hudongurl = hudongurl;
	}

	public String getIslogin() {
		return islogin;
	}

	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}

	public String getBannerid() {
		return bannerid;
	}

	public void setBannerid(String bannerid) {
		this.bannerid = bannerid;
	}

	public String getWeibotype() {
		return weibotype;
	}

	public void setWeibotype(String weibotype) {
		this.weibotype = weibotype;
	}

	public String getIssearch() {
		return issearch;
	}

	public void setIssearch(String issearch) {
		this.issearch = issearch;
	}
}
