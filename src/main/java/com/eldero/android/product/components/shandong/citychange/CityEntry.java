/*
 * Maps one row of the xUtils table "city", filled from a city asset line and read by the adapters
 * and the city click handler. Fields are stored under the column names in their annotations, which
 * differ from the field names, so queries must use those column names.
 */
package com.eldero.android.product.components.shandong.citychange;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "city")
public class CityEntry implements Serializable {

    /**
     * The id column; setTid fills it from the first field of each asset line.
     */
    @Column(isId = true, name = "tid")
    private int tid = 0;
    @Column(name = "webid")
    private String webId;
    /**
     * Stored as citySon; CityAdapter shows a fixed label instead when it is empty.
     */
    @Column(name = "citySon")
    private String cityName = "";
    /**
     * Stored as cityParent and matched by getCitiesByParent; the city click handler saves it as
     * the "groupid" preference.
     */
    @Column(name = "cityParent")
    private String parentCode = "";
    @Column(name = "isShowTop")
    private boolean showTop = true;
    @Column(name = "changeTitle")
    private boolean changeTitle = true;
    @Column(name = "areacode")
    private String areaCode = "";
    @Column(name = "weizhi")
    private String location = "";

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setChangeTitle(boolean changeTitle) {
        this.changeTitle = changeTitle;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public String toString() {
        // Labels use the column names rather than the field names, and location is left out.
        return "CityListEntity{" +
                "tid=" + tid +
                ", webid=" + webId +
                ", citySon='" + cityName + '\'' +
                ", cityParent='" + parentCode + '\'' +
                ", isShowTop=" + showTop +
                ", changeTitle=" + changeTitle +
                ", areacode='" + areaCode + '\'' +
                '}';
    }
}
