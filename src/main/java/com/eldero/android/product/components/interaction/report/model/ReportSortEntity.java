/*
 * A read-only id and name pair that Gson fills from the sort reply's list.
 */
package com.eldero.android.product.components.interaction.report.model;

import java.io.Serializable;

/**
 * A report category; its id becomes the radio button's view id on the send screen.
 */
public class ReportSortEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
