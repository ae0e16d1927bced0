/*
 * Holds one entry of the list that parseMessageList builds from a resourcetitle element. Each
 * value stays as the server's text, and the class is Serializable so the list can be passed on
 * whole.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import java.io.Serializable;

/**
 * 类描述：消息
 */
public class MessageItem implements Serializable{
    private String content = "";
    /**
     * The "0" default only survives on items built by hand. parseMessageList always calls
     * setReadState with optString("readstate"), so a reply that lacks that key leaves "" here, not
     * "0".
     */
    private String readState = "0";
    private String msgId = "";
    private String title = "";
    private String msgType = "";
    private String readTime = "";
    /**
     * Filled from the JSON key abstract.
     */
    private String abstractText = ""; //消息摘要

    public String getAbstractText() {
        return abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }
}
