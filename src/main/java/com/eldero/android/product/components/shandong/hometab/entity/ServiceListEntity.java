/*
 * Maps one row of the xUtils table servicelist onto a Serializable object, with each @Column field
 * bound to the column of the same name and @Id making id the key column. Every field and its
 * getter and setter simply read or replace a value with no checks, so any parsing of the text
 * happens wherever it is read.
 */
package com.eldero.android.product.components.shandong.hometab.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/** 热门办事 */

@Table(name = "servicelist")
public class ServiceListEntity implements Serializable {

	@Id(column = "id")
	private int id = 0;
	
	@Column(column = "rowguid")
	private String rowguid = "";
	
	@Column(column = "isbm")
	private String isbm = "";
	
	/**
	 * Stored and returned as plain text exactly as set; no date parsing happens here.
	 */
	@Column(column = "publishtime")
	private String publishtime = "";
	
	@Column(column = "titletext")
	private String titletext = "";
	
	@Column(column = "titletype")
	private String titletype = "";
	
	@Column(column = "titleid")
	private String titleid = "";
	
	@Column(column = "webapplyurl")
	private String webapplyurl = "";
	
	/**
	 * itemcode is also a field of ServiceContentEntity, but here it is mapped to its own table
	 * column, while there it is a plain field.
	 */
	@Column(column = "itemcode")
	private String itemcode = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRowguid() {
		return rowguid;
	}

	public void setRowguid(String rowguid) {
		this.rowguid = rowguid;
	}

	public String getIsbm() {
		return isbm;
	}

	public void setIsbm(String isbm) {
		this.isbm = isbm;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getTitletext() {
		return titletext;
	}

	public void setTitletext(String titletext) {
		this.titletext = titletext;
	}

	public String getTitletype() {
		return titletype;
	}

	public void setTitletype(String titletype) {
		this.titletype = titletype;
	}

	public String getTitleid() {
		return titleid;
	}

	public void setTitleid(String titleid) {
		this.titleid = titleid;
	}

	public String getWebapplyurl() {
		return webapplyurl;
	}

	public void setWebapplyurl(String webapplyurl) {
		this.webapplyurl = webapplyurl;
	}

	public String getItemcode() {
		return itemcode;
	}

	public void setItemcode(String itemcode) {
		this.itemcode = itemcode;
	}
}
