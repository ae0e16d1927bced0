/*
 * Maps one row of the xUtils table "citygroup", filled from a group asset line: a tid id column,
 * the group's id and its shown name.
 */
package com.eldero.android.product.components.shandong.citychange;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "citygroup")
public class CityGroup implements Serializable {

    @Column(isId = true, name = "tid")
    private int tid = 0;

    public void setTid(int tid) {
        this.tid = tid;
    }

    /**
     * Compared with the selected id to highlight a group, and passed to getCitiesByParent when the
     * group is tapped.
     */
    @Column(name = "groupId")
    private String groupId;

    @Column(name = "groupName")
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        // Printed under the table's column names.
        return "CityGroupEntity{" +
                "tid=" + tid +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                '}';
    }
}
