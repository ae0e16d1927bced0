/*
 * xUtils entity for the "subscribeclassify" table, keyed by the string column classid;
 * SubscribeModel fills it from the classify reply and reads it back ordered by orderid.
 */
package com.eldero.android.product.components.base.subscribe.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A classify (category) of subscribable resources.
 */
@Table(name = "subscribeclassify")
public class SubscribeClassifyEntity {

	@Id(column = "classid")
	private String classid = "";
	private String classname = "";
	/**
	 * Position of the classify in the server's reply, counting from 0; it gives the display order.
	 */
	private int orderid;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
}
