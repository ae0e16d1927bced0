/*
 * Maps one channel to the "indexframe" table through xUtils, keyed by the string id. It is
 * Serializable because IndexFrameFragment passes a whole entity as an Intent extra. Most fields
 * start as empty strings, so a fresh entity returns "" rather than null until a setter stores
 * something else.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One channel of the sliding shell's menus, as ChannelParser reads it from the server and keeps
 * it in the database. The id is the server's channel id.
 */
@Table(name = "indexframe")
public class IndexFrameEntity implements Serializable {

	/**
	 * Kept fixed so that a serialized entity still reads back when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The id column is the primary key, so two entities with the same id are one row.
	 */
	@Id(column = "id")
	private String id = "";
	private String name = "";
	private String type = "";
	/**
	 * A channel whose type is never set keeps 2.
	 */
	private int channeltype = 2;
	private String coltype = "";
	private String commontype = "";
	private String hudongtype = "";
	private String hudongurl = "";
	private String firstpic = "";
	private String bannerid = "";
	private String islogin = "";
	private int orderid;
	private String havenew = "";
	private String weibotype = "";
	private int issearch;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setChanneltype(int channeltype) {
		this.channeltype = channeltype;
	}

	public void setColtype(String coltype) {
		this.coltype = coltype;
	}

	public void setCommontype(String commontype) {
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

	public String getFirstPic() {
		return firstpic;
	}

	public void setFirstPic(String firstpic) {
		this.firstpic = firstpic;
	}

	public String getBannerid() {
		return bannerid;
	}

	public void setBannerid(String bannerid) {
		this.bannerid = bannerid;
	}

	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public void setHavenew(String havenew) {
		this.havenew = havenew;
	}

	public void setWeibotype(String weibotype) {
		this.weibotype = weibotype;
	}

	public void setIssearch(int issearch) {
		this.issearch = issearch;
	}
}
