package com.eldero.android.product.components.shandong.ggtab.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can be put into an Intent or Bundle extra.
 */
public class GgTabBean implements Serializable {
	
	/**
	 * Fields start as empty strings, so getters return "" rather than null until a setter runs;
	 * setters store whatever they are given, null included.
	 */
	private String firstValue="";
	private String secondValue="";
	private String thirdValue="";
	private String fourthValue="";
	private String fifthValue="";
	
	public String getFirstValue() {
		return firstValue;
	}
	public void setFirstValue(String firstValue) {
		this.firstValue = firstValue;
	}
	public String getSecondValue() {
		return secondValue;
	}
	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}
	public String getThirdValue() {
		return thirdValue;
	}
	public void setThirdValue(String thirdValue) {
		this.thirdValue = thirdValue;
	}
	public String getFourthValue() {
		return fourthValue;
	}
	public void setFourthValue(String fourthValue) {
		this.fourthValue = fourthValue;
	}
	public String getFifthValue() {
		return fifthValue;
	}
	public void setFifthValue(String fifthValue) {
		this.fifthValue = fifthValue;
	}
	
	
	

	// 公告字段：申请人、办理结果、办结时间、项目名称、申报号，依次存入上面五个值
	public String getApplicant() {
		return firstValue;
	}
	public void setApplicant(String applicant) {
		this.firstValue = applicant;
	}
	public String getDoneResult() {
		return secondValue;
	}
	public void setDoneResult(String doneResult) {
		this.secondValue = doneResult;
	}
	public String getOccurTime() {
		return thirdValue;
	}
	public void setOccurTime(String occurTime) {
		this.thirdValue = occurTime;
	}
	public String getProjectName() {
		return fourthValue;
	}
	public void setProjectName(String projectName) {
		this.fourthValue = projectName;
	}
	public String getProjectId() {
		return fifthValue;
	}
	public void setProjectId(String projectId) {
		this.fifthValue = projectId;
	}
}
