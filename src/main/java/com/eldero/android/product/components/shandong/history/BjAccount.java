/*
 * Stores a bjbh and its query password as a row of the bjaccount table through xUtils annotations,
 * keyed by bjbh. Both fields default to empty strings, not null.
 */
package com.eldero.android.product.components.shandong.history;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

//办件查询帐号表实体
@Table(name = "bjaccount")
public class BjAccount implements Serializable {
    /**
     * bjbh is the primary key, so saveOrUpdate for a bjbh that is already stored replaces its
     * password.
     */
    @Id(column = "bjbh")
    private String bjbh = "";

    @Column(column = "cxpassword")
    private String cxPassword = "";

    public String getBjbh() {
        return bjbh;
    }

    public void setBjbh(String bjbh) {
        this.bjbh = bjbh;
    }

    public String getCxPassword() {
        return cxPassword;
    }

    public void setCxPassword(String cxPassword) {
        this.cxPassword = cxPassword;
    }
}
