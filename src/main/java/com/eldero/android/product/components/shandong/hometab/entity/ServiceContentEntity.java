/*
 * Holds one record of text details as plain String fields, each exposed through a getter and
 * setter pair that reads or replaces the field with no checks or conversion. Unlike the two
 * annotated entities beside it, it carries no xUtils table or column annotations. It is
 * Serializable with no declared serialVersionUID, so its stream identity is computed from the
 * class shape, and adding or removing fields changes it.
 */
package com.eldero.android.product.components.shandong.hometab.entity;

import java.io.Serializable;

/**办事指南 */


public class ServiceContentEntity implements Serializable {

	/**
	 * Every field starts as "", so a getter returns a non-null value until its setter is given
	 * null.
	 */
	private String itemcode = "";
	
	private String title = "";
	
	private String type = "";
	
	private String serviceobject = "";
	
	private String orgname = "";
	
	private String orgcode = "";
	
	private String agentname = "";
	
	private String commonorg = "";
	
	private String openrange = "";
	
	private String lawtime = "";
	
	private String accepttime = "";
	
	private String windowphone = "";
	
	private String complainphone = "";
	
	/**
	 * ischarge, isonline and iscollect are text, not booleans, so code that tests them must
	 * compare strings, and the default "" is a state of its own, apart from any set value.
	 */
	private String ischarge = "";
	
	private String isonline = "";
	
	private String acceptaddressinfo = "";
	
	private String lawbasis = "";
	
	/**
	 * lawcontent, applycondition, materialinfo and the other text fields hold whatever string is
	 * set, of any length, with no formatting applied.
	 */
	private String lawcontent = "";
	
	private String chargebasic = "";
	
	private String applycondition = "";
	
	private String materialinfo = "";
	
	private String imgpath = "";
	
	private String iscollect = "";

	private String shareurl="";
	
	/**
	 * Getters return the stored String reference itself and setters replace it; nothing here
	 * trims, validates or copies.
	 */
	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	/**
	 * orgcode and orgname are separate fields; setting one leaves the other unchanged.
	 */
	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getIscollect() {
		return iscollect;
	}

	/**
	 * Changing iscollect alters only this in-memory object; nothing in this class sends or saves
	 * the change.
	 */
	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getItemcode() {
		return itemcode;
	}

	public void setItemcode(String itemcode) {
		this.itemcode = itemcode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServiceobject() {
		return serviceobject;
	}

	public void setServiceobject(String serviceobject) {
		this.serviceobject = serviceobject;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getAgentname() {
		return agentname;
	}

	public void setAgentname(String agentname) {
		this.agentname = agentname;
	}

	public String getCommonorg() {
		return commonorg;
	}

	public void setCommonorg(String commonorg) {
		this.commonorg = commonorg;
	}

	public String getOpenrange() {
		return openrange;
	}

	public void setOpenrange(String openrange) {
		this.openrange = openrange;
	}

	public String getLawtime() {
		return lawtime;
	}

	public void setLawtime(String lawtime) {
		this.lawtime = lawtime;
	}

	public String getAccepttime() {
		return accepttime;
	}

	public void setAccepttime(String accepttime) {
		this.accepttime = accepttime;
	}

	public String getWindowphone() {
		return windowphone;
	}

	public void setWindowphone(String windowphone) {
		this.windowphone = windowphone;
	}

	public String getComplainphone() {
		return complainphone;
	}

	public void setComplainphone(String complainphone) {
		this.complainphone = complainphone;
	}

	public String getIscharge() {
		return ischarge;
	}

	public void setIscharge(String ischarge) {
		this.ischarge = ischarge;
	}

	public String getIsonline() {
		return isonline;
	}

	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}

	public String getAcceptaddressinfo() {
		return acceptaddressinfo;
	}

	public void setAcceptaddressinfo(String acceptaddressinfo) {
		this.acceptaddressinfo = acceptaddressinfo;
	}

	public String getLawbasis() {
		return lawbasis;
	}

	public void setLawbasis(String lawbasis) {
		this.lawbasis = lawbasis;
	}

	public String getLawcontent() {
		return lawcontent;
	}

	public void setLawcontent(String lawcontent) {
		this.lawcontent = lawcontent;
	}

	public String getChargebasic() {
		return chargebasic;
	}

	public void setChargebasic(String chargebasic) {
		this.chargebasic = chargebasic;
	}

	public String getApplycondition() {
		return applycondition;
	}

	public void setApplycondition(String applycondition) {
		this.applycondition = applycondition;
	}

	public String getMaterialinfo() {
		return materialinfo;
	}

	public void setMaterialinfo(String materialinfo) {
		this.materialinfo = materialinfo;
	}

	/**
	 * imgpath is returned as stored; nothing here checks that it names an existing path.
	 */
	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

}
