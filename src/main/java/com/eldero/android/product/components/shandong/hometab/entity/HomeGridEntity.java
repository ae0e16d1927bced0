package com.eldero.android.product.components.shandong.hometab.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 首页轮播图和服务栏目 (servicetype "0" and "3"... banners, "1" and "2" the two grids)
 */

@Table(name = "homegrid")
public class HomeGridEntity implements Serializable {

	/**
	 * Primary key column of the homegrid table. A newly built entity holds 0 until a key is
	 * set.
	 */
	@Id(column = "id")
	private int id = 0;
	
	@Column(column = "resourceid")
	private String resourceid = "";
	
	@Column(column = "cateimgurl")
	private String cateimgurl = "";
	
	@Column(column = "resourcename")
	private String resourcename = "";
	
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
