/*
 * Holds one entry of the list that parseComplaintList builds from a resourcetitle element. Each
 * field defaults to "" and is replaced by optString, which also gives "" when the key is missing.
 * As a result, no field is ever null after parsing.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import java.io.Serializable;

/**
 * 类描述：我的投诉	item
 */
public class ComplaintItem implements Serializable {
    private String questionCode = "";
    /**
     * Both dates come from the keys applydate and submitdate and are kept as unparsed strings.
     */
    private String applyDate = "";
    private String answerDept = "";
    private String submitDate = "";
    private String titleText = "";

    public String getQuestionCode() {
        return questionCode;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getAnswerDept() {
        return answerDept;
    }

    public void setAnswerDept(String answerDept) {
        this.answerDept = answerDept;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
