/*
 * A two-list screen for picking the user's city: one list shows groups, the other the cities of
 * the selected group. loadData restores the last group and city from preferences, reads both lists
 * from the local database and wires the adapters and listeners. The listener classes reach into
 * the package-private fields to swap lists and close the screen, and cities must stay the list the
 * city adapter shows because clicks index into it by position.
 */
package com.eldero.android.product.components.shandong.citychange;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * 用来切换城市的列表展示
 */


public class JnCityChangeActivity extends com.eldero.android.platform.BaseActivity {

    public PreferenceUtils prefsUtil;
    CityAdapter cityAdapter;
    CityGroupAdapter groupAdapter;
    /**
     * Replaced, not refilled, by loadCities, so each change needs setCities on the adapter.
     */
    ArrayList<CityEntry> cities = new ArrayList<>();
    ArrayList<CityGroup> groups = new ArrayList<>();
    /**
     * loadData replaces this initial value with the stored "groupid".
     */
    String groupId = "370800";

    private String cityName = "菏泽市";
    private ListView cityListView;
    private ListView groupListView;
    private RelativeLayout backLayout;
    private CityDataManager dataManager;
    private AdapterView.OnItemClickListener cityClickListener = new CitySelectListener(this);

    private AdapterView.OnItemClickListener groupClickListener = new CityGroupClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_change);
        initViews();
        loadData();
    }

    private void initViews() {
        cityListView = (ListView) findViewById(R.id.city_list);
        groupListView = (ListView) findViewById(R.id.city_chooes_list);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
        // A cache color hint of 0 keeps the lists from drawing a solid color behind rows while
        // scrolling.
        cityListView.setCacheColorHint(0);
        groupListView.setCacheColorHint(0);
    }

    private void loadData() {
        prefsUtil = new PreferenceUtils();
        groupId = (String) PreferenceUtils.get(this, "groupid", "371700");
        cityName = (String) PreferenceUtils.get(this, "city_user", "菏泽市");
        // No handler is given because this screen only reads from the database.
        dataManager = new CityDataManager(this, null);
        groups = dataManager.getAllGroups();
        // Uses the groupId just read, so the city list opens on the stored group.
        loadCities();
        cityAdapter = new CityAdapter(this, cities, cityName);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(cityClickListener);
        groupAdapter = new CityGroupAdapter(this, groups, groupId);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(groupClickListener);
        backLayout.setOnClickListener(new BackClickListener(this));
    }

    /**
     * 按当前分组重新读取城市列表
     */
    final void loadCities() {
        cities = dataManager.getCitiesByParent(groupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls to the last row whose name matches, since the loop does not stop at the first;
        // matches at 1 and 4 end at 4.
        for (int i = 0; i < cities.size(); i++) {
            if (cityName.equals(cities.get(i).getCityName())) {
                cityListView.setSelection(i);
            }
        }
    }
}
