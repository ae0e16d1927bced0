/*
 * Maps the logged-in user to the sduser table through xUtils annotations, where each @Column value
 * is the table column. parseLogin fills each column field from the member key of the same
 * spelling, then stores the row with saveOrUpdate. QueryLoginThread and QueryUserThread read it
 * back with findFirst, and DeleteUserThread empties the table. All columns are strings defaulting
 * to "", except the int id.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 类描述：用户登录信息
 */
@Table(name = "sduser")
public class UserInfo implements Serializable{
    /**
     * parseLogin never sets id, so every object it saves carries 0 here. Whether that inserts or
     * replaces a row is decided by DbUtils.saveOrUpdate.
     */
    @Id(column = "id")
    private int id = 0;
    @Column(column = "loginname")
    private String loginName = "";
    @Column(column = "realname")
    private String realName = "";
    @Column(column = "mobile")
    private String mobile = "";
    @Column(column = "address")
    private String address = "";
    @Column(column = "phone")
    private String phone = "";
    @Column(column = "cardid")
    private String cardId = "";
    /**
     * result holds the member object's own result key. It is separate from the top-level result
     * that parseLogin tests against "true".
     */
    @Column(column = "result")
    private String result = "";
    @Column(column = "token")
    private String token = "";
    /**
     * type comes from member.type. loginType below is a separate column with its own key.
     */
    @Column(column = "type")
    private String type = "";
    @Column(column = "sundata")
    private String sunData = "";
    @Column(column = "ticket")
    private String ticket = "";
    @Column(column = "isauth")
    private String isAuth = "";
    @Column(column = "sessionid")
    private String sessionId = "";
    @Column(column = "newname")
    private String newName = "";
    @Column(column = "uuid")
    private String uuid = "";
    /**
     * This column name keeps the mixed-case loginType, matching the JSON key parseLogin reads,
     * unlike the lower-case names around it.
     */
    @Column(column = "loginType")
    private String loginType = "";
    @Column(column = "email")
    private String email = "";

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSunData(String sunData) {
        this.sunData = sunData;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
