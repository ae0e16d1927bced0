/*
 * A plain holder for one feedback entry: the loading code fills it through the setters and the
 * list reads it back.
 */
package com.eldero.android.product.application.data.entity;

/**
 * One feedback entry of the list that OpinionService loads.
 */
public class OpinionItem {

  /**
   * The id field is iid; it is read through getId but written through setIid, so search for both
   * names when renaming it.
   */
  private String iid;
  private String siteId;
  private String content;
  private String contact;
  private String createTime;
  private String loginName;

  /** The entry's id (iid), the cursor for the next page. */
  public String getId() {
    return iid;
  }

  public void setIid(String iid) {
    this.iid = iid;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setContact(String contact) {
    this.contact = contact;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getLoginName() {
    return loginName;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }
}
