/*
 * Holds one entry of the list that parseCollectList builds from a resourcetitle element. Every
 * field starts as "" and stays as the server's text, and the class is Serializable so the list can
 * be passed on whole.
 */
package com.eldero.android.product.components.shandong.minetab.data;

import java.io.Serializable;

/**
 * 类描述：收藏	item
 */
public class CollectItem implements Serializable {
    private String id = "";
    private String dCode = "";
    private String itemName = "";
    private String itemId = "";
    /**
     * collectdate is copied as text with no date parsing, so any sorting by this value compares
     * strings.
     */
    private String collectDate = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getDCode() {
        return dCode;
    }

    public void setDCode(String dCode) {
        this.dCode = dCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }
}
