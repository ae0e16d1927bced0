/*
 * One read-only row type serves both lists. Fields absent from a reply stay null, and id stays 0.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import java.io.Serializable;

/**
 * A solicitation (意见征集: solicitationID, state) or one opinion given
 * on it (titleName, opinionTime, personName); both carry the paging fields orderid, topid, time.
 * Gson reads the fields by their JSON names.
 */
public class SuggestionItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Row key of the stored solicitations. */
	private int id;
	/**
	 * The getters use different casing from these fields; the fields must keep the JSON names for
	 * Gson to fill them.
	 */
	private String solicitationID;
	private String state;
	private String titleName;
	private String opinionTime;
	private String personName;
	private String orderid;
	private String topid;
	private String time;

	public String getSolicitationId() {
		return solicitationID;
	}

	public String getState() {
		return state;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getOpinionTime() {
		return opinionTime;
	}

	public String getPersonName() {
		return personName;
	}

	public String getOrderId() {
		return orderid;
	}

	public String getTopId() {
		return topid;
	}

	public String getTime() {
		return time;
	}
}
