/*
 * A database row that the xUtils annotations map to the table "flag"; each row holds one flag
 * string under an id and a type.
 */
package com.eldero.android.product.components;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One stored flag per (id, type). FlagStore sets the id itself; a String id is not
 * auto-incremented.
 */
@Table(name = "flag")
public class FlagEntity {

	/**
	 * The primary key is a String, so it must be set before the row is saved; every field starts
	 * as an empty string, so a fresh entity holds no nulls.
	 */
	@Id(column = "id")
	private String id = "";

	@Column(column = "type")
	private String type = "";

	@Column(column = "flag")
	private String flag = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
