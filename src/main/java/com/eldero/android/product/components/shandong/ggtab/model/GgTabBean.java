/*
 * Holds one record's applicant, done result, occur time, project name and project id as strings,
 * each with a plain getter and setter; being Serializable lets instances go through Java
 * serialization, for example as an Intent extra.
 */
package com.eldero.android.product.components.shandong.ggtab.model;

import java.io.Serializable;

public class GgTabBean implements Serializable {
	
	/**
	 * Every field starts as an empty string, so getters return "" rather than null unless a setter
	 * stores null.
	 */
	private String applicant="";
	private String doneResult="";
	private String occurTime="";
	private String projectName="";
	private String projectId="";
	
	public String getApplicant() {
		return applicant;
	}
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
	public String getDoneResult() {
		return doneResult;
	}
	public void setDoneResult(String doneResult) {
		this.doneResult = doneResult;
	}
	public String getOccurTime() {
		return occurTime;
	}
	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	
	
	

}
