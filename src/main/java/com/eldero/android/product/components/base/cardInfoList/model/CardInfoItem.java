/*
 * Holds one card row. infoEntities starts as an empty list, so a card that never receives head
 * entries reports size 0 instead of null. setInfoEntities replaces the list by reference, and
 * storing null there breaks the adapter's size check.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

/**
 * One card of the list. Type 1 holds the head entries of a tag, types 2, 3 and 4 hold one entry.
 */
public class CardInfoItem {
	private CardTagEntity tagEntity;
	private InfoListEntity infoEntity;
	private ArrayList<InfoListEntity> infoEntities = new ArrayList<InfoListEntity>();
	/**
	 * The adapter reads 1 as a head card, 3 as a single entry with its tag, and 2 or 4 as plain
	 * rows; the default 0 is drawn like a plain row.
	 */
	private int type;

	public CardTagEntity getTagEntity() {
		return tagEntity;
	}

	public void setTagEntity(CardTagEntity tagEntity) {
		this.tagEntity = tagEntity;
	}

	public InfoListEntity getInfoEntity() {
		return infoEntity;
	}

	public void setInfoEntity(InfoListEntity infoEntity) {
		this.infoEntity = infoEntity;
	}

	public ArrayList<InfoListEntity> getInfoEntities() {
		return infoEntities;
	}

	public void setInfoEntities(ArrayList<InfoListEntity> infoEntities) {
		this.infoEntities = infoEntities;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
