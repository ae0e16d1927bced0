/*
 * A serialisable user record that the register, update and login code fills and passes around. The
 * xUtils database keeps it in the table "userinfo".
 */
package com.eldero.android.product.components.base.user.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The logged-in user, one stored row per login type ("0" email, "1" phone or password, "2"
 * QQ, "3" Weibo, "5" WeChat); password and code only travel with a register or update.
 */
@Table(name = "userinfo")
public class UserInfoEntity implements Serializable {

	/**
	 * The type is the primary key, so at most one row per type can exist. Every field starts as an
	 * empty string rather than null.
	 */
	@Id(column = "type")
	private String type = "";
	/**
	 * Only type names its column explicitly; the other columns take the field names.
	 */
	private String userid = "";
	private String username = "";
	private String headurl = "";
	private String phone = "";
	private String email = "";
	private String password = "";
	private String code = "";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userid;
	}

	public void setUserId(String userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return username;
	}

	public void setUserName(String username) {
		this.username = username;
	}

	public String getHeadUrl() {
		return headurl;
	}

	public void setHeadUrl(String headurl) {
		this.headurl = headurl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
