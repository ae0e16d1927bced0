/*
 * xUtils maps this class to the "splash" table with id as its key column; each row carries only a
 * caption text, and readers rely on the row order.
 */
package com.eldero.android.product.components.base.splash.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 闪屏广告条目：图片的文字描述，按顺序与闪屏图片对应。
 */
@Table(name = "splash")
public class SplashEntity {

	@Id
	private int id;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
