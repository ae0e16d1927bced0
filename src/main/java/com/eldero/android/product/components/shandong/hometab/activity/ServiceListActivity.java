/*
 * Shows a paged, pull-to-refresh list of service entries for the column id passed in the launching
 * intent, and opens a detail screen when an entry is tapped. onCreate runs findView, which binds
 * views and reads intent extras and stored location values, then initView, which builds the
 * handler and HomeBlf and sends the first page request, then setListener. That order matters
 * because initView's first request reads page and webid, both set in findView. Every request
 * passes the shared page and state to requestServiceListUrl, and replies arrive as messages to the
 * handler, which replaces or extends datalist and ends the list's refresh and load-more
 * indicators.
 */
package com.eldero.android.product.components.shandong.hometab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.view.ProgressWheel;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.shandong.hometab.adapter.ServiceListAdapter;
import com.eldero.android.product.components.shandong.hometab.blf.HomeBlf;
import com.eldero.android.product.components.shandong.hometab.entity.Page;
import com.eldero.android.product.components.shandong.hometab.entity.ServiceListEntity;

import java.util.ArrayList;

public class ServiceListActivity extends BaseActivity {

    /**
     * id comes from the intent and webid from stored preferences; both go unchanged into every
     * list request.
     */
    String id = "", webid = "";
    private String title = "";
    private TextView top_title_txt;
    public SingleLayoutListView listview;
    private ImageView top_arrow_back_img;
    private RelativeLayout top_back_rl;

    /**
     * datalist backs the adapter, so it is changed in place and never reassigned; morelist only
     * holds the last batch received.
     */
    ArrayList<ServiceListEntity> datalist = new ArrayList<ServiceListEntity>();
    ArrayList<ServiceListEntity> morelist = new ArrayList<ServiceListEntity>();
    ServiceListAdapter adapter;
    private Handler handler;
    HomeBlf moreService;
    /**
     * 0 means the pending reply replaces datalist (first load, reload, refresh) and 1 means it is
     * appended after a load-more; the handler reads it when the reply arrives.
     */
    int state = 0;
    int tabpos = 0;

    Page page;
    ImageView emptyview;
    ProgressWheel progressbar;
    public PreferenceUtils prefsUtil;
    private String city_user, oldareacode, province_loc, city_loc, district_loc, groupid,areacode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_servicelist);

        findView();
        initView();
        setListener();
    }


    /**
     * Hides the list and empty view, spins the progress wheel, then asks for the first page again
     * in replace mode.
     */
    public void reload(View v){
        emptyview.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        progressbar.spin();
        page.setPageStart();
        state = 0;
        moreService.requestServiceListUrl(id, page.getCurrentPage() + "", tabpos,webid);
    }

    private void setListener(){
        listview.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at the first page and sets replace mode so the old rows
                // are cleared when the reply lands.
                page.setPageStart();
                state = 0;
                moreService.requestServiceListUrl(id,page.getCurrentPage()+"",tabpos,webid);
            }
        });
        listview.setOnLoadListener(new SingleLayoutListView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; the 777 and 500 branches step it
                // back if nothing came.
                page.addPage();
                state = 1;
                moreService.requestServiceListUrl(id,page.getCurrentPage()+"",tabpos,webid);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The click position is taken as one past the datalist index, so position 1 reads
                // datalist.get(0).
                ServiceListEntity listitem = datalist.get(position - 1);
                String isbm = listitem.getIsbm();
                // Entries whose isbm is "1" open ServiceLinkContentActivity with a "[type]text"
                // title, e.g. type "A" and text "B" give "[A]B"; all others open
                // ServiceBanShiContentActivity. TextUtils.isEmpty turns null fields into "" so no
                // extra is null.
                if ("1".equals(isbm)) {
                    intent.setClass(ServiceListActivity.this, ServiceLinkContentActivity.class);

                    String webapplyurl = TextUtils.isEmpty(listitem.getWebapplyurl()) ? "" : listitem.getWebapplyurl();
                    String titletype = TextUtils.isEmpty(listitem.getTitletype()) ? "" : listitem.getTitletype();
                    String titletext = TextUtils.isEmpty(listitem.getTitletext()) ? "" : listitem.getTitletext();
                    intent.putExtra("webapplyurl", webapplyurl);
                    intent.putExtra("title", "[" + titletype + "]" + titletext);
                    intent.putExtra("withshare", true);

                    startActivity(intent);
                } else {
                    String itemid = TextUtils.isEmpty(listitem.getItemcode()) ? "" : listitem.getItemcode();
                    final String webname = TextUtils.isEmpty(listitem.getTitletype()) ? "" : listitem.getTitletype();
                    final String rowguid = TextUtils.isEmpty(listitem.getRowguid()) ? "" : listitem.getRowguid();
                    final String titletext = TextUtils.isEmpty(listitem.getTitletext()) ? "" : listitem.getTitletext();

                    ServiceBanShiContentActivity.actionIntent(ServiceListActivity.this,itemid,webname,titletext,rowguid);
                }
            }
        });
    }

    private void initView() {
        // A Handler built with no Looper uses the Looper of the thread running onCreate, so
        // handleMessage runs there and may update views.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The list arrives in msg.obj; a null list counts as empty. In replace mode
                    // datalist is cleared first, so with state 1, 10 rows shown and 10 received,
                    // the list grows to 20.
                    case 666:
                        if (state == 0) {
                            datalist.clear();
                        }

                        morelist = (ArrayList<ServiceListEntity>) msg.obj;
                        if (morelist == null) {
                            morelist = new ArrayList<ServiceListEntity>();
                        }

                        datalist.addAll(morelist);
                        // If the list is still empty, the wheel stays visible and spinning.
                        if ((datalist != null) && (datalist.size() > 0)) {
                            progressbar.stopSpinning();
                            progressbar.setVisibility(View.GONE);
                        } else {
                            progressbar.spin();
                            progressbar.setVisibility(View.VISIBLE);
                        }

                        adapter.notifyDataSetChanged();
                        // Both completions are called whichever gesture started the request, so
                        // neither indicator is left running.
                        listview.onRefreshComplete();
                        listview.onLoadMoreComplete();
                        break;
                    case 777:
                        // With nothing shown yet the toast reports no service information;
                        // otherwise it reports no more.
                        if (adapter.getCount() == 0) {
                            ToastHelper.getInstance().show("暂无服务信息", BaseActivity.context);
                        } else {
                            ToastHelper.getInstance().show("没有更多服务信息", BaseActivity.context);
                        }

                        // A load-more that brought nothing asks for the same page next time.
                        if (state == 1) {
                            page.backPage();
                        }
                        listview.setEmptyView(emptyview);
                        progressbar.stopSpinning();
                        progressbar.setVisibility(View.GONE);
                        listview.onRefreshComplete();
                        listview.onLoadMoreComplete();

                        break;
                    // Ends the request the same way as 777 but shows no toast.
                    case 500:
                        // A load-more that brought nothing asks for the same page next time.
                        if (state == 1) {
                            page.backPage();
                        }
                        listview.setEmptyView(emptyview);
                        progressbar.stopSpinning();
                        progressbar.setVisibility(View.GONE);
                        listview.onRefreshComplete();
                        listview.onLoadMoreComplete();
                        break;
                }
            }
        };
        // The handler is handed to HomeBlf; the first request uses the starting page and the
        // default state 0, so it replaces.
        moreService = new HomeBlf(this, handler);
        moreService.requestServiceListUrl(id, page.getCurrentPage() + "", tabpos,webid);
    }

    private void findView() {
        listview = (SingleLayoutListView) findViewById(R.id.listview);
        progressbar = (ProgressWheel) findViewById(R.id.progressbar);
        emptyview = (ImageView) findViewById(R.id.emptyview);

        // Enables pull-to-refresh and automatic load-more, and keeps the scroll position after a
        // refresh.
        listview.setCanLoadMore(true);
        listview.setAutoLoadMore(true);
        listview.setCanRefresh(true);
        listview.setMoveToFirstItemAfterRefresh(false);
        listview.setDoRefreshOnUIChanged(false);

        top_title_txt = (TextView) findViewById(R.id.top_title_txt);
        top_arrow_back_img = (ImageView) findViewById(R.id.top_arrow_back_img);
        top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
        top_arrow_back_img.setVisibility(View.VISIBLE);
        top_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getStringExtra gives null for a missing key; tabpos falls back to 0.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        tabpos = getIntent().getIntExtra("tabpos", 0);

        top_title_txt.setText(title);
        // page must exist and sit at its start before initView sends the first request.
        page = new Page();
        page.setPageStart();
        adapter = new ServiceListAdapter(datalist, this);
        listview.setAdapter(adapter);
        // Runs here, before initView, because the first request needs webid.
        setCity();
    }

    /**
     * Sets the "id", "title" and "tabpos" extras that findView reads.
     */
    public static void actionIntent(Activity context, String columnid, String title, int tabpos) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra("id", columnid);
        intent.putExtra("title", title);
        intent.putExtra("tabpos", tabpos);

        context.startActivity(intent);
    }

    //获取城市信息
    private void setCity() {
        // Each value falls back to its default when the key was never stored; of these, webid
        // (default "371700") is the one passed into list requests.
        city_loc = (String) PreferenceUtils.get(ServiceListActivity.this, "city_loc", "菏泽市");
        province_loc = (String) PreferenceUtils.get(ServiceListActivity.this, "province_loc", "菏泽市");
        city_user = (String) PreferenceUtils.get(ServiceListActivity.this, "city_user", "菏泽市");
        groupid = (String) PreferenceUtils.get(ServiceListActivity.this, "groupid", "1");
        district_loc = (String) PreferenceUtils.get(ServiceListActivity.this, "district_loc", "菏泽市");

        webid = (String) PreferenceUtils.get(ServiceListActivity.this, "webid", "371700");
        areacode = (String) PreferenceUtils.get(ServiceListActivity.this, "areacode", "0");
    }
}
