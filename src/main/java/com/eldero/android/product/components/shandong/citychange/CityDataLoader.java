/*
 * Reads city and group data from two asset files on a background thread and hands the parsed lines
 * to CityDataManager.saveCityData, which replaces the stored tables. Each file is decoded as UTF-8
 * and split on ";" into one string per record.
 */
package com.eldero.android.product.components.shandong.citychange;

import com.eldero.android.platform.utils.FileSaver;

import java.io.IOException;
import java.io.InputStream;

/**
 * 城市数据加载器，从assets读取城市信息并存入数据库
 */

class CityDataLoader extends Thread {

    final CityDataManager manager;

    CityDataLoader(CityDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        InputStream inputStream = null, groupStream = null;
        String[] cityLines, groupLines;
        try {
            inputStream = manager.context.getAssets().open("city.txt");
            String cities = new String(FileSaver.toBytes(inputStream), "utf-8");
            cityLines = cities.split(";");

            groupStream = manager.context.getAssets().open("citygroup.txt");
            String groups = new String(FileSaver.toBytes(groupStream), "utf-8");
            groupLines = groups.split(";");
            // Runs on this loader thread, so the database work stays off the UI thread, and the
            // manager's handler then gets the completion message.
            manager.saveCityData(cityLines, groupLines, manager.handler);
        } catch (Exception e) {
            // A missing asset or a failed read is printed, and no save happens.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (groupStream != null) {
                try {
                    groupStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
