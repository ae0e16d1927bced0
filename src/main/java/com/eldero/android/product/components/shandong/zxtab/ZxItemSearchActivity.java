/*
 * Lets the user search consultation items within one department or all of them, starting from the
 * department code, name and selection passed in the intent. onCreate finds the views and reads
 * those extras. It then builds a ConsultApi whose replies go to ZxSearchHandler, fills the list
 * through ZxItemAdapter over resultList, and runs a first search with an empty keyword. Listener
 * and handler classes receive this activity and work on its package-visible fields, and
 * showScopeDialog reads deptNames and selection. Leaving with the back key returns the typed
 * keyword and the department to the caller as result 57.
 */
package com.eldero.android.product.components.shandong.zxtab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.EditTextWithDelete;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.components.shandong.zxtab.consult.ConsultApi;
import com.eldero.android.product.components.shandong.zxtab.consult.ConsultItem;
import com.eldero.android.product.view.BorderTextView;

import java.util.ArrayList;

/**
 *
 * 事项搜索
 */
public class ZxItemSearchActivity extends BaseActivity {
    EditTextWithDelete keywordEdit;
    private TextView confirmView;
    BorderTextView deptNameView;
    private TextView changeView;
    private ListView listView;

    ZxItemAdapter adapter;

    /**
     * Replaced in initViews by the intent extra, which is null if the caller sent none; the same
     * holds for deptName.
     */
    String departmentCode = "";

    String deptName = "";

    ArrayList<ConsultItem> resultList = new ArrayList<>();

    ConsultApi presenter;

    private Handler handler;

    MaterialDialog dialog;

    String[] deptNames;
    String[] deptCodes;

    /**
     * Index of the chosen department in deptNames, or -1 when none is chosen; showScopeDialog
     * offsets it by one.
     */
    int selection = -1;
    String webId = "";

    public PreferenceUtils preferenceUtils;
    private String cityLoc;
    private String areaCode;
    private String cityUser;
    private String groupId;
    private String provinceLoc;
    private String districtLoc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_zxitem_search);
        // The order matters. initViews reads departmentCode from the intent and finds listView,
        // and loadData uses both.
        initViews();
        loadData();
        bindListeners();
    }

    private void bindListeners() {
        changeView.setOnClickListener(new ZxDepartmentLoadClickListener(this));
        keywordEdit.addTextChangedListener(new ZxSearchTextWatcher(this));
        confirmView.setOnClickListener(new ZxItemConfirmClickListener(this));
        listView.setOnItemClickListener(new ZxItemSelectClickListener(this));
    }

    /**
     * Runs after initViews because it reads departmentCode and needs listView; the first search
     * sends an empty keyword, so the department's items are listed before any typing.
     */
    private void loadData() {
        handler = new ZxSearchHandler(this);
        presenter = new ConsultApi(this, handler);
        adapter = new ZxItemAdapter(resultList, this);
        listView.setAdapter(adapter);
        presenter.searchItems(departmentCode, "");
    }

    private void initViews() {
        keywordEdit = (EditTextWithDelete) findViewById(R.id.search_keyword_edittext);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        deptNameView = (BorderTextView) findViewById(R.id.bordertv_deptname);
        changeView = (TextView) findViewById(R.id.tv_change);
        listView = (ListView) findViewById(R.id.listview);

        departmentCode = getIntent().getStringExtra("departmentcode");
        deptName = getIntent().getStringExtra("deptname");
        selection = getIntent().getIntExtra("selection",-1);
        LogUtil.d("selection->" + selection);
        // With no department name the border is grey and the label shows the all-departments text,
        // while deptName itself stays empty or null.
        if (!TextUtils.isEmpty(deptName)) {
            deptNameView.setBorderColor(Color.parseColor("#EB413D"));
            deptNameView.setText(deptName);
        } else {
            deptNameView.setBorderColor(Color.parseColor("#4F4F4F"));
            deptNameView.setText("所有部门");
        }
        loadSettings();
    }


    /**
     * Back acts as confirm. The keyword text is returned as the item name with an empty item code,
     * and a name equal to the all-departments label is sent as empty.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("val_itemname", keywordEdit.getText().toString());
        intent.putExtra("val_itemcode", "");
        intent.putExtra("val_orgname", "所有部门".equals(deptName) ? "" : deptName);
        intent.putExtra("val_orgcode", departmentCode);
        intent.putExtra("val_selection", selection);

        // Result code 57 is what ZxTabFragment.onActivityResult requires, together with request
        // code 57.
        this.setResult(57, intent);
        this.finish();

    }

    /**
     * The preselected row is selection + 1, so -1 preselects row 0 and selection 2 preselects row
     * 3; deptNames must be loaded before this is called.
     */
    final void showScopeDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .forceStacking(false)
                .title("选择搜索范围")
                .titleColorRes(R.color.top_bg_color)
                .items(deptNames)
                .itemsCallbackSingleChoice(selection + 1, new ZxDepartmentSelectCallback(this))
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .positiveColor(Color.parseColor("#444344"))
                .show();
    }

    /**
     * Reads location and site settings from preferences, each with a fallback; webId is the only
     * one kept package-visible for other classes of this screen.
     */
    private void loadSettings() {
        cityLoc = (String) PreferenceUtils.get(this, "city_loc", "菏泽市");
        provinceLoc = (String) PreferenceUtils.get(this, "province_loc", "菏泽市");
        cityUser = (String) PreferenceUtils.get(this, "city_user", "菏泽市");
        groupId = (String) PreferenceUtils.get(this, "groupid", "1");
        districtLoc = (String) PreferenceUtils.get(this, "district_loc", "菏泽市");
        webId = (String) PreferenceUtils.get(this, "webid", "371700");
        areaCode = (String) PreferenceUtils.get(this, "areacode", "0");
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume so that settings changed on another screen are picked up.
        loadSettings();
        super.onResume();
    }
}
