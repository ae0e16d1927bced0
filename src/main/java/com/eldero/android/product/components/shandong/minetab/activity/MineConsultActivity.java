/*
 * Lists the user's consultations page by page in a refreshable list that loads more on its own.
 * onCreate takes the title and user extras, builds the Page cursor and the ConsultListAdapter over
 * items, then has a MineTabRequester built with a MineConsultHandler send getConsultList for the
 * current page, and finally binds the refresh, load-more and item-click listeners. Those classes
 * receive this activity and can use its package-private state: the item lists, page, pageIndex,
 * dataLoader and the views. reload returns both the cursor and pageIndex to the start and asks for
 * that page again.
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
import com.eldero.android.product.components.shandong.minetab.data.ConsultItem;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;

import java.util.ArrayList;

/**
 * 我的咨询
 */
public class MineConsultActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backArrow;
    private RelativeLayout backLayout;

    public SingleLayoutListView listView;
    ImageView emptyView;
    ProgressWheel progressWheel;

    MineTabRequester dataLoader;

    Page page;
    com.eldero.android.product.components.shandong.minetab.adapter.ConsultListAdapter adapter;

    private Handler handler;
    private String title = "";

    String userName = "";
    String userType = "";

    /**
     * The adapter displays items directly, while newItems is left for package classes to fill with
     * a page before merging.
     */
    ArrayList<ConsultItem> items = new ArrayList<>();
    ArrayList<ConsultItem> newItems = new ArrayList<>();

    int pageIndex = 0;

    MaterialDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_servicelist);

        // Order matters: initViews creates page and reads the user extras, and loadData then sends
        // the first request with them.
        initViews();
        loadData();
        bindListeners();
    }


    /**
     * 重新加载数据
     */
    public void reload(View view) {
        // Hiding the list and the empty image while the wheel spins means nothing shows but the
        // spinner until the views are switched again. A layout onClick attribute can call this
        // method, because it takes a single View.
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        // Resetting both counters keeps page and pageIndex in step, so the next load-more carries
        // on from the first page.
        page.setPageStart();
        pageIndex = 0;
        dataLoader.getConsultList(userName, userType, page.getCurrentPage());
    }


    private void bindListeners() {
        listView.setOnRefreshListener(new MineConsultRefreshListener(this));
        listView.setOnLoadListener(new MineConsultLoadMoreListener(this));
        listView.setOnItemClickListener(new MineConsultItemClickListener(this));
    }

    private void loadData() {
        // The requester is given the handler at construction, so the handler is created first.
        handler = new MineConsultHandler(this);

        dataLoader = new MineTabRequester(this, handler);
        dataLoader.getConsultList(userName, userType, page.getCurrentPage());
    }

    private void initViews() {
        listView = (SingleLayoutListView) findViewById(R.id.listview);
        progressWheel = (ProgressWheel) findViewById(R.id.progressbar);
        emptyView = (ImageView) findViewById(R.id.emptyview);

        // Loading more pages is automatic and pull-to-refresh is allowed. The scroll position is
        // kept after a refresh, and UI changes do not trigger one.
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        titleView = (TextView) findViewById(R.id.top_title_txt);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new MineConsultBackClickListener(this));

        Intent intent = this.getIntent();
        // An extra that was not supplied comes back null and replaces the empty default of the
        // field.
        title = intent.getStringExtra("title");
        userName = intent.getStringExtra("username");
        userType = intent.getStringExtra("usertype");

        titleView.setText(title);

        // The cursor starts at the first page, which loadData then requests.
        page = new Page();
        page.setPageStart();
        // items is passed by reference, so what the adapter shows is whatever items holds at the
        // next notify.
        adapter = new com.eldero.android.product.components.shandong.minetab.adapter.ConsultListAdapter(items, this);
        listView.setAdapter(adapter);
    }


    /**
     * The parameters go under "title", "username" and "usertype", the keys initViews reads.
     */
    public static void launch(Activity activity, String title,String usename,String userType) {
        Intent intent = new Intent(activity, MineConsultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("username", usename);
        intent.putExtra("usertype", userType);
        activity.startActivity(intent);
    }
}
