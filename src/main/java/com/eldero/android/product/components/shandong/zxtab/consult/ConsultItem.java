/*
 * Serializable holder for one searchable consultation item (code, name, organisation code and
 * name), filled by ConsultApi's search parsing. Every field starts as an empty string, so a field
 * never set reads as "" rather than null.
 */
package com.eldero.android.product.components.shandong.zxtab.consult;

import java.io.Serializable;

/**
 * 咨询事项实体类
 *
 */
public class ConsultItem implements Serializable{
	
	//事项所在部门
	private String orgCode = "";
	private String orgName = "";
	//事项信息
	private String name = "";
	private String code = "";
	
	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	
}
