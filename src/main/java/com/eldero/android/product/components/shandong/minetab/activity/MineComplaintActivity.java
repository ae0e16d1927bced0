/*
 * Shows a paged list of the user's complaints in a list that supports pull-to-refresh and loads
 * more pages on its own. onCreate reads the title and user extras, creates the page cursor and
 * adapter, sends the first getComplaintList request through a MineTabRequester built with a
 * MineComplaintHandler, and then binds refresh, load-more and item-click listeners that each
 * receive this activity. Those handler and listener classes share this activity's package-private
 * fields: items, newItems, page, pageIndex and the views. reload starts the list over from the
 * first page.
 */
package com.eldero.android.product.components.shandong.minetab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.view.ProgressWheel;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.shandong.hometab.entity.Page;
import com.eldero.android.product.components.shandong.minetab.data.ComplaintItem;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;

import java.util.ArrayList;

/**
 * 我的办件投诉
 */
public class MineComplaintActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backArrow;
    private RelativeLayout backLayout;

    public SingleLayoutListView listView;
    ImageView emptyView;
    ProgressWheel progressWheel;

    MineTabRequester dataLoader;

    Page page;
    com.eldero.android.product.components.shandong.minetab.adapter.ComplaintAdapter adapter;

    private Handler handler;
    private String title = "";

    String userName = "";
    String userType = "";

    /**
     * items is the very list handed to the adapter in initViews, so changes to it appear once the
     * adapter is notified. newItems is a second list that other classes in the package can reach.
     */
    ArrayList<ComplaintItem> items = new ArrayList<>();
    ArrayList<ComplaintItem> newItems = new ArrayList<>();

    int pageIndex = 0;

    MaterialDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_servicelist);

        // initViews must run before loadData, because it creates page and reads userName and
        // userType, which the first request uses.
        initViews();
        loadData();
        bindListeners();
    }


    /**
     * 重新加载数据
     */
    public void reload(View view) {
        // The empty image and the list are both hidden and the wheel spins, so only the spinner
        // shows until something else changes the views. The public View-parameter signature is the
        // form Android requires for a layout onClick method.
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        // The Page cursor and pageIndex are both reset, so the request asks for the same first
        // page that onCreate started with.
        page.setPageStart();
        pageIndex = 0;
        dataLoader.getComplaintList(userName, userType, page.getCurrentPage());
    }


    private void bindListeners() {
        listView.setOnRefreshListener(new MineComplaintRefreshListener(this));
        listView.setOnLoadListener(new MineComplaintLoadMoreListener(this));
        listView.setOnItemClickListener(new MineComplaintItemClickListener(this));
    }

    private void loadData() {
        // The handler must exist before the requester, which receives it at construction.
        handler = new MineComplaintHandler(this);

        dataLoader = new MineTabRequester(this, handler);
        dataLoader.getComplaintList(userName, userType, page.getCurrentPage());
    }

    private void initViews() {
        listView = (SingleLayoutListView) findViewById(R.id.listview);
        progressWheel = (ProgressWheel) findViewById(R.id.progressbar);
        emptyView = (ImageView) findViewById(R.id.emptyview);

        // Load-more fires on its own and pull-to-refresh is on. After a refresh the list keeps its
        // scroll position, and it does not refresh itself when its UI changes.
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        titleView = (TextView) findViewById(R.id.top_title_txt);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new MineComplaintBackClickListener(this));

        Intent intent = this.getIntent();
        // getStringExtra returns null for a key that was not set, so starting this screen any way
        // other than launch leaves title, userName and userType null instead of empty.
        title = intent.getStringExtra("title");
        userName = intent.getStringExtra("username");
        userType = intent.getStringExtra("usertype");

        titleView.setText(title);

        // page is moved to its start before loadData reads getCurrentPage for the first request.
        page = new Page();
        page.setPageStart();
        // The adapter holds the items list itself, so the display follows that list rather than a
        // copy of it.
        adapter = new com.eldero.android.product.components.shandong.minetab.adapter.ComplaintAdapter(items, this);
        listView.setAdapter(adapter);
    }


    /**
     * The three extras are written under the same keys that initViews reads back.
     */
    public static void launch(Activity activity, String title, String username,String usertype) {
        Intent intent = new Intent(activity, MineComplaintActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("username", username);
        intent.putExtra("usertype", usertype);
        activity.startActivity(intent);
    }
}
