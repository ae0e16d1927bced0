/*
 * Lists the user's favourites page by page in a list that refreshes and loads more on its own, and
 * drops a row when a child screen returns a particular result. onCreate reads the extras, builds
 * the page cursor and the FavoriteListAdapter over items, then has a MineTabRequester built with a
 * MineFavoriteHandler send getCollectList, and binds the list listeners, each given this activity.
 * Those classes can reach the package-private state, including removePosition, which
 * onActivityResult uses to decide which row to remove. reload restarts from the first page.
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
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.shandong.hometab.entity.Page;
import com.eldero.android.product.components.shandong.minetab.data.CollectItem;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MineFavoriteActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backArrow;
    private RelativeLayout backLayout;

    public SingleLayoutListView listView;
    ImageView emptyView;
    ProgressWheel progressWheel;

    MineTabRequester dataLoader;

    Page page;
    com.eldero.android.product.components.shandong.minetab.adapter.FavoriteListAdapter adapter;

    private Handler handler;
    private String title = "";

    String userName = "";
    String userType = "";

    /**
     * The adapter shows items itself, so removing from or adding to it needs only a notify.
     * newItems is open to package classes.
     */
    ArrayList<CollectItem> items = new ArrayList<>();
    ArrayList<CollectItem> newItems = new ArrayList<>();

    int pageIndex = 0;

    /**
     * The index in items that onActivityResult removes. It starts at 0 and this class never
     * assigns it, so the value onActivityResult uses comes from other code in the package.
     */
    int removePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_activity_servicelist);

        // initViews must precede loadData: page and the user extras it sets are read by the first
        // request.
        initViews();
        loadData();
        bindListeners();
    }


    /**
     * 重新加载数据
     */
    public void reload(View view) {
        // Only the spinner shows while the reload is in flight, because both the list and the
        // empty image are hidden. The View parameter lets a layout onClick attribute call this
        // method.
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        // The cursor and pageIndex return to the start together, so the request fetches the first
        // page.
        page.setPageStart();
        pageIndex = 0;
        dataLoader.getCollectList(userName, userType, page.getCurrentPage());
    }


    private void bindListeners() {
        listView.setOnRefreshListener(new MineFavoriteRefreshListener(this));
        listView.setOnLoadListener(new MineFavoriteLoadMoreListener(this));
        listView.setOnItemClickListener(new MineFavoriteItemClickListener(this));
    }

    private void loadData() {
        // The handler comes before the requester because the requester's constructor takes it.
        handler = new MineFavoriteHandler(this);

        dataLoader = new MineTabRequester(this, handler);
        dataLoader.getCollectList(userName, userType, page.getCurrentPage());
    }

    private void initViews() {
        listView = (SingleLayoutListView) findViewById(R.id.listview);
        progressWheel = (ProgressWheel) findViewById(R.id.progressbar);
        emptyView = (ImageView) findViewById(R.id.emptyview);

        // The list loads the next page automatically, allows pull-to-refresh, keeps its scroll
        // position after a refresh, and does not refresh on UI changes.
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

        titleView = (TextView) findViewById(R.id.top_title_txt);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new MineFavoriteBackClickListener(this));

        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        // A missing extra yields null and overwrites the empty default.
        userName = intent.getStringExtra("username");
        userType = intent.getStringExtra("usertype");

        titleView.setText(title);

        // page is at its start before loadData asks for getCurrentPage.
        page = new Page();
        page.setPageStart();
        // The adapter holds items by reference, which is why onActivityResult can remove a row
        // from items and simply notify.
        adapter = new com.eldero.android.product.components.shandong.minetab.adapter.FavoriteListAdapter(items, this);
        listView.setAdapter(adapter);
    }


    /**
     * Each argument is stored under the key initViews reads back.
     */
    public static void launch(Activity activity, String title,String usename,String userType) {
        Intent intent = new Intent(activity, MineFavoriteActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("username", usename);
        intent.putExtra("usertype", userType);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the exact pair of request code 51 and result code 52 removes a row; any other
        // result leaves the list untouched.
        if (requestCode == 51 && resultCode == 52) {
            // The row is removed locally without a new request. For example, with three items and
            // removePosition 1, the middle item is removed and two rows remain after the notify.
            // removePosition must be inside the list, or ArrayList.remove throws
            // IndexOutOfBoundsException.
            items.remove(removePosition);
            adapter.notifyDataSetChanged();
        }
    }
}
