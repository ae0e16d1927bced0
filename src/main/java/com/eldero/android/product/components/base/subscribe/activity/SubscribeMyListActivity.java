/*
 * Shows the user's own subscriptions in a pull-to-refresh list and lets the user open, pin or
 * cancel one. initData builds the model with a SubscribeMyListHandler, shows the model's current
 * list, then clears the caches and requests the user's subscriptions. The handler's reply reloads
 * the list and the empty view. A long press stores selectedPosition and selectedEntity and opens
 * showOperateDialog, whose pin and cancel listeners act on that selection and on the dialog field.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;
import com.eldero.android.product.components.base.subscribe.ui.MySubscribeAdapter;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.subscribe_my_infolist)
public class SubscribeMyListActivity extends BaseActivity{
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImage;
    
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;
    
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topBtnLayout;
    
    @ViewInject(R.id.top_subscribe_btn)
    public ImageView topSubscribeButton;
    
    @ViewInject(R.id.my_subscribe_info_list)
    public SingleLayoutListView listView;   
    
    @ViewInject(R.id.nodata_layout)
    private LinearLayout noDataLayout;
    
    @ViewInject(R.id.my_subscribe_progressbar)
    ProgressBar progressBar;
    
    protected SubscribeModel subscribeModel;
    protected Handler handler;
    private MySubscribeAdapter subscribeAdapter;   
    int selectedPosition = 0;
    public String userId = "";
    
    AlertDialog dialog;
    /**
     * This field is static, so any code can set it to make the next onResume reload from the
     * model. onResume clears it after one reload.
     */
    public static boolean needRefresh = false;
    ArrayList<SubscribeEntity> subscribeList = new ArrayList<SubscribeEntity>();
    /**
     * Starts as an empty entity; each long press replaces it before the dialog reads it.
     */
    SubscribeEntity selectedEntity = new SubscribeEntity();

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs only when flagged, so a plain return to the screen keeps the list
        // already shown.
        if(needRefresh){
            loadSubscribes();
            updateEmptyView();  
            needRefresh = false;
        }
    }
    
    /**参数传递*/
    @Override
    public void prepareParams(){
        // With no stored login, userId stays "" and is passed unchanged to the requests and to the
        // add screen.
        UserLoginModel loginModel = new UserLoginModel(this, null);
        UserInfoEntity loginEntity = loginModel.getLocalUserInfo();
        if(loginEntity!=null){
            userId = loginEntity.getUserId();
        }
        super.prepareParams();
    }
    
    /**页面处理*/
    @Override
    public void initWidget() {
        topBtnLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        topSubscribeButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.subscribe_my_title);
        progressBar.setVisibility(View.VISIBLE);
        // Only pull-to-refresh is enabled, with no load-more paging.
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);      
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        super.initWidget();
    }
    
    @SuppressLint("HandlerLeak") 
    @Override
    public void initData(){
        // The handler comes first because the model is built with it. The adapter is set before
        // loadSubscribes, which feeds it.
        handler = new SubscribeMyListHandler(SubscribeMyListActivity.this);
        subscribeModel = new SubscribeModel(SubscribeMyListActivity.this,handler);
        subscribeAdapter = new MySubscribeAdapter(this, subscribeList);
        listView.setAdapter(subscribeAdapter);
        
        // Shows what the model already holds while the request below is in flight.
        loadSubscribes();
        requestSubscribes();
        super.initData();
    }
    
    /**加载我的订阅*/
    public void loadSubscribes(){
        // The progress bar is hidden only when entries exist. With an empty list it stays until
        // the handler's reply hides it.
        subscribeList = subscribeModel.getSubscribes();
        
        if(subscribeList!=null && subscribeList.size()>0){
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // The adapter always receives the new list, even an empty one, so rows from the previous
        // list are dropped.
        subscribeAdapter.setEntities(subscribeList);
    }
    
    /**空时显示*/
    public void updateEmptyView(){
        if(subscribeList!=null && subscribeList.size()>0){
            noDataLayout.setVisibility(View.GONE);
        }
        else{
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**获取订阅*/
    public void requestSubscribes(){
        // This path clears both caches before requesting, while the pull-to-refresh listener
        // requests without clearing them.
        subscribeModel.clearClassifyCache();
        subscribeModel.clearSubscribeCache();
        subscribeModel.requestSubscribes(userId);
    }
    
    /**退出触发*/
    @OnClick(R.id.top_arrow_back_img)
    public void backClick(View v){
        onBackPressed();
    }
    
    /**打开添加订阅页面*/
    @OnClick({ R.id.top_subscribe_btn, R.id.nodata_subscribe_img })
    public void subClick(View v)
    {
        Intent intent = new Intent(SubscribeMyListActivity.this, SubscribeListActivity.class);
        // The add screen receives userId as its "loginid" extra, which it reads in prepareParams.
        intent.putExtra("loginid", userId);
        showActivity(SubscribeMyListActivity.this, intent);
    }
    
    /**刷新*/
    public SingleLayoutListView.OnRefreshListener refreshListener = new SubscribeMyRefreshListener(this);

    /**点击item打开订阅详情*/
    public AdapterView.OnItemClickListener itemClickListener = new SubscribeMyItemClickListener(this);
    
    /**长时间点击item*/      
    public AdapterView.OnItemLongClickListener itemLongClickListener = new SubscribeMyItemLongClickListener(this);
    
    /**长时间点击显示操作框*/
    final void showOperateDialog(){
        // Outside taps can close the dialog until the cancel action turns that off.
        dialog = new AlertDialog.Builder(SubscribeMyListActivity.this).create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // show() must come before setContentView, because the alert builds its own content when
        // shown and the layout set afterwards is the one kept.
        dialog.show();
        window.setContentView(R.layout.subscribe_dialog);
        window.setGravity(Gravity.CENTER);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager m = getWindowManager(); 
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); 
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is 80% of the screen; for example, a screen 1080 px wide gives 864 px.
        p.width = (int) (d.widthPixels * 0.8); 
        
        window.setAttributes(p);
        TextView titleView = (TextView)window.findViewById(R.id.dialog_title);
        TextView stickView = (TextView)window.findViewById(R.id.dialog_stick);
        TextView cancelView = (TextView)window.findViewById(R.id.dialog_cancle);
        ProgressBar dialogProgressBar = (ProgressBar) window.findViewById(R.id.dialog_progressbar);
        
        titleView.setText(selectedEntity.getResourceName());
        // A nonzero topid marks a pinned entry, so the stick button offers to unpin it; otherwise
        // it offers to pin.
        if(selectedEntity.getTopid()!=0){
            stickView.setText(R.string.subscribe_top_cancle);
        }else{
            stickView.setText(R.string.subscribe_top);
        }
        stickView.setOnClickListener(new SubscribeTopClickListener(this));
        // Both listeners read selectedEntity and dialog from the activity when clicked, not when
        // they are created.
        cancelView.setOnClickListener(new SubscribeCancelClickListener(this, dialogProgressBar));     
    }
}
