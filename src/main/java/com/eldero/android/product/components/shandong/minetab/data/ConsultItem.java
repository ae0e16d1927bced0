/*
 * Holds one entry of the list that parseConsultList builds from a resourcetitle element, with
 * every value kept as the server's text. Fields default to "" and optString also yields "" for
 * absent keys, so callers never see null from parsed items. A few fields have only a setter, so
 * they are written during parsing but not read through this class.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import java.io.Serializable;

/**
 * 类描述：我的咨询	item
 */
public class ConsultItem implements Serializable {
    private String questionCode = "";
    /**
     * isAnswer is the raw isanswer text with no boolean conversion, so callers must compare it as
     * a string.
     */
    private String isAnswer = "";
    private String answerDept = "";
    private String submitTime = "";
    private String titleText = "";
    /**
     * Filled from the key capplydate, not applydate as in ComplaintItem.
     */
    private String applyDate = "";
    private String itemId = "";
    /**
     * sysId and transactId are copied from sysid and transactid unchanged.
     */
    private String sysId = "";
    private String transactId = "";

    public String getQuestionCode() {
        return questionCode;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getAnswerDept() {
        return answerDept;
    }

    public void setAnswerDept(String answerDept) {
        this.answerDept = answerDept;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getTransactId() {
        return transactId;
    }

    public void setTransactId(String transactId) {
        this.transactId = transactId;
    }
}
