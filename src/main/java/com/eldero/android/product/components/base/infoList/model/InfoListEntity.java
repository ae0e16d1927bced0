/*
 * A plain xUtils row for the "infolist" table that also travels between screens as Serializable.
 * String fields start empty and counters and flags start at zero or false, so a fresh entity never
 * yields null until a setter stores one. InfoListModel.parseItem fills it from a server reply.
 */
package com.eldero.android.product.components.base.infoList.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One news item. The same infoid is kept under several marks (mack): "l" list cache, "b" banner
 * cache, "t" card cache, "f" favourite; the auto id is the key.
 */
@Table(name = "infolist")
public class InfoListEntity implements Serializable {

	@Id
	private int id;
	private String mack = "";
	/**
	 * resourceid and mack together pick out one cached list, whose rows are read back in id order.
	 */
	private String resourceid = "";
	private String resname = "";
	private String tagid = "";
	/**
	 * Not unique across rows: markAsRead updates every row with this infoid, under every mark.
	 */
	private String infoid = "";
	private String infotitle = "";
	/**
	 * parseItem stores this with all spaces removed.
	 */
	private String titlesubtext = "";
	/**
	 * time, orderid and topid of the last row serve as the cursor for requesting a later page.
	 */
	private String time = "";
	private String source = "";
	private int orderid;
	/**
	 * May hold several comma-separated URLs, of which InfoListAdapter shows only the first.
	 * parseItem turns "_source" into "_middle" in it.
	 */
	private String imageurl = "";
	private String url = "";
	private int topid;
	private String poilocation = "";
	private String poitype = "";
	private String address = "";
	private String infotype = "";
	private String listtype = "";
	private String ztid = "";
	private String zname = "";
	/**
	 * commentcount and iscomment come from the reply's top object, so every row of one page gets
	 * the same values; there iscomment defaults to 1.
	 */
	private int commentcount;
	private int iscomment;
	private String collectiontime = "";
	/**
	 * read makes InfoListAdapter grey the title; it stays false until markAsRead sets it.
	 */
	private boolean read;
	private boolean collection;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMack(String mack) {
		this.mack = mack;
	}

	public String getResourceId() {
		return resourceid;
	}

	public void setResourceId(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getResName() {
		return resname;
	}

	public void setResName(String resname) {
		this.resname = resname;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getInfoId() {
		return infoid;
	}

	public void setInfoId(String infoid) {
		this.infoid = infoid;
	}

	public String getInfotitle() {
		return infotitle;
	}

	public void setInfotitle(String infotitle) {
		this.infotitle = infotitle;
	}

	public String getTitleSubtext() {
		return titlesubtext;
	}

	public void setTitleSubtext(String titlesubtext) {
		this.titlesubtext = titlesubtext;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getOrderId() {
		return orderid;
	}

	public void setOrderId(int orderid) {
		this.orderid = orderid;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTopId() {
		return topid;
	}

	public void setTopId(int topid) {
		this.topid = topid;
	}

	public void setPoiLocation(String poilocation) {
		this.poilocation = poilocation;
	}

	public void setPoitype(String poitype) {
		this.poitype = poitype;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInfoType() {
		return infotype;
	}

	public void setInfoType(String infotype) {
		this.infotype = infotype;
	}

	public void setListType(String listtype) {
		this.listtype = listtype;
	}

	public void setZtid(String ztid) {
		this.ztid = ztid;
	}

	public void setZname(String zname) {
		this.zname = zname;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public void setIscomment(int iscomment) {
		this.iscomment = iscomment;
	}

	public void setCollectionTime(String collectiontime) {
		this.collectiontime = collectiontime;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isCollection() {
		return collection;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}
}
