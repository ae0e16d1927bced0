/*
 * Maps one row of the xUtils table moreservicezt onto a Serializable object. @Table names the
 * table, each @Column ties a field to a column of the same name, and @Id makes id the key column.
 * Setters store values as given, with no checks.
 */
package com.eldero.android.product.components.shandong.hometab.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 更多服务实体entity
 */

@Table(name = "moreservicezt")
public class MoreServiceZTEntity implements Serializable {

	@Id(column = "id")
	private int id = 0;
	
	@Column(column = "resourceid")
	private String resourceid = "";
	
	@Column(column = "cateimgurl")
	private String cateimgurl = "";
	
	@Column(column = "resourcename")
	private String resourcename = "";
	
	/**
	 * Unlike the other text fields, which start as "", a new object reports servicetype "1" until
	 * it is set.
	 */
	@Column(column = "servicetype")
	private String servicetype = "1";

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getServicetype() {
		return servicetype;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}

	public String getResourcename() {
		return resourcename;
	}

	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}

	public String getCateimgurl() {
		return cateimgurl;
	}

	public void setCateimgurl(String cateimgurl) {
		this.cateimgurl = cateimgurl;
	}

}
