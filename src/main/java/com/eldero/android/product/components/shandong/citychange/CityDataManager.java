/*
 * Owns the local city database: it opens it through xUtils, refills it from asset text and reads
 * cities and groups back. loadCityData starts a CityDataLoader thread, which reads the assets and
 * calls back into saveCityData. That method parses every line, clears both tables, saves the new
 * rows and sends a message with what 888 to the handler. The query methods run on the caller's
 * thread and return new lists that are empty, not null, when nothing matches or a query fails.
 */
package com.eldero.android.product.components.shandong.citychange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市信息管理,数据库内删除原先数据，新插入城市信息
 */
@SuppressLint("InlinedApi")
public class CityDataManager {

    /**
     * Package-private so CityDataLoader can open assets and pass the handler back into
     * saveCityData.
     */
    Context context;
    Handler handler;
    private DbManager.DaoConfig dbConfig;
    private DbManager db;

    public CityDataManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Every manager opens the same database file with version 2, transactions allowed and no
        // upgrade listener.
        dbConfig = new DbManager.DaoConfig().setDbName("sdzw.db").setDbVersion(2).setAllowTransaction(true).setDbUpgradeListener(null);
        db = x.getDb(dbConfig);

    }

    public void loadCityData() {
        // Returns at once; the save runs on the new thread and ends with the handler message.
        CityDataLoader loader = new CityDataLoader(this);
        loader.start();
    }


    /**
     * Each city line has at least seven comma fields: tid, webId, parentCode, cityName, showTop,
     * changeTitle, areaCode. For example, "3,w,g,c,1,0,a" gives tid 3, showTop true and
     * changeTitle false. Only "1" counts as true.
     */
    public void saveCityData(String[] cityLines, String[] groupLines, Handler handler) {
        try {
            ArrayList<CityEntry> cityEntries = new ArrayList<CityEntry>();
            ArrayList<CityGroup> groups = new ArrayList<CityGroup>();
            for (int i = 0; i < cityLines.length; i++) {
                CityEntry city = new CityEntry();
                String item = cityLines[i].trim();
                // A line that trims to empty or has too few fields throws here, and the catch then
                // drops the whole save.
                String[] strs = item.split(",");
                city.setTid(Integer.parseInt(strs[0]));
                city.setWebId(strs[1]);
                city.setParentCode(strs[2]);
                city.setCityName(strs[3]);
                if (strs[4].equals("1")) {
                    city.setShowTop(true);
                } else {
                    city.setShowTop(false);
                }
                if (strs[5].equals("1")) {
                    city.setChangeTitle(true);
                } else {
                    city.setChangeTitle(false);
                }
                city.setAreaCode(strs[6]);
                cityEntries.add(city);
            }

            for (int i = 0; i < groupLines.length; i++) {
                CityGroup group = new CityGroup();
                String item = groupLines[i].trim();
                // Group lines are tid, groupId and groupName, e.g. "2,g,n" gives tid 2, groupId g
                // and groupName n.
                String[] strs = item.split(",");
                group.setTid(Integer.parseInt(strs[0]));
                group.setGroupId(strs[1]);
                group.setGroupName(strs[2]);
                groups.add(group);
            }
            // Deleting only after every line has parsed means a bad line leaves the old rows in
            // place.
            db.delete(CityEntry.class, WhereBuilder.b());
            db.delete(CityGroup.class, WhereBuilder.b());
            db.save(cityEntries);
            db.save(groups);
            Message msg = new Message();
            msg.what = 888;
            // Sent only after both saves succeed; any exception before it, including on a null
            // handler, is printed and no message goes out.
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过父级分组id获取本地数据库中的城市列表
     *
     * @param groupid : 父级分组id
     * @return 当前分组的城市信息
     */
    public ArrayList<CityEntry> getCitiesByParent(String groupid) {
        ArrayList<CityEntry> cities = new ArrayList<>();
        try {
            // Matches the cityParent column, which holds each CityEntry's parentCode, against the
            // given group id.
            List<CityEntry> list = db.selector(CityEntry.class).where("cityParent", "=", groupid).findAll();
            if (list != null && list.size() != 0) {
                cities.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }


    public ArrayList<CityEntry> getAllCities() {
        ArrayList<CityEntry> items = new ArrayList<>();
        try {
            List<CityEntry> list = db.selector(CityEntry.class).findAll();
            if (list != null && list.size() != 0) {
                items.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 获取城市分组列表信息
     *
     * @return 所有的城市分组
     */
    public ArrayList<CityGroup> getAllGroups() {
        ArrayList<CityGroup> groups = new ArrayList<>();
        try {
            List<CityGroup> list = db.selector(CityGroup.class).findAll();
            if (list != null && list.size() != 0) {
                groups.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

}
