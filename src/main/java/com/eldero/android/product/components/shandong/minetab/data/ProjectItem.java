/*
 * Holds one entry of the list that parseTaskList builds from a resourcetitle element. Every field
 * is the server's text, defaulting to "", and optString keeps missing keys as "". The class is
 * Serializable so the built list can be passed on whole.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import java.io.Serializable;

public class ProjectItem implements Serializable{
    private String receiveTime = "";
    /**
     * proState is the prostate text unchanged, with no mapping to fixed states.
     */
    private String proState = "";
    private String orgCode = "";
    private String itemName = "";
    /**
     * itemCode and orgCode come from itemcode and orgcode as plain strings.
     */
    private String itemCode = "";
    /**
     * nodeName is filled from nodename and has only a setter here.
     */
    private String nodeName = "";
    /**
     * projId and projectName come from the separate keys projid and projectname.
     */
    private String projId = "";
    private String projectName = "";
    private String projPwd = "";

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getProState() {
        return proState;
    }

    public void setProState(String proState) {
        this.proState = proState;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjPwd() {
        return projPwd;
    }

    public void setProjPwd(String projPwd) {
        this.projPwd = projPwd;
    }
}
