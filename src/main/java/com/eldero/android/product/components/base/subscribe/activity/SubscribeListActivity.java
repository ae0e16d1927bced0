/*
 * Shows the browse-subscriptions screen, with a category list and the subscription items of the
 * chosen category. initData builds the model with a SubscribeListHandler, fills both lists from
 * the data the model already holds, then clears the caches and requests fresh categories. The
 * handler's replies run loadClassifies and loadSubscribeInfos again. The static classifyPosition
 * and the classifyId field are shared with SubscribeClassifyClickListener, which changes them on
 * taps.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeClassifyEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;
import com.eldero.android.product.components.base.subscribe.ui.ClassifyAdapter;
import com.eldero.android.product.components.base.subscribe.ui.SubscribeAdapter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.subscribe_infolist)
public class SubscribeListActivity extends BaseActivity{
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImage;
    
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;
    
    @ViewInject(R.id.subscribe_classify_listview)
    private ListView classifyListView;
    
    @ViewInject(R.id.subscribe_info_listview)
    private ListView infoListView;
    
    @ViewInject(R.id.subscribe_linear)
    LinearLayout contentLayout;
    
    @ViewInject(R.id.subscribe_nodata)
    LinearLayout noDataLayout;
    
    @ViewInject(R.id.subscribe_progressbar)
    ProgressBar progressBar;
    
    protected SubscribeModel subscribeModel;
    /**
     * This field is static, so the chosen row is shared by every instance and outlives the
     * activity. loadClassifies resets it to 0 on each load.
     */
    public static int classifyPosition = 0;
    protected Handler handler;
    /**
     * The handler sets this only after its first loadClassifies call. Until then, an empty
     * category list leaves the layouts as they are instead of showing the no-data view.
     */
    boolean dataLoaded = false;
    public String loginId = "";
    String classifyId = "";
    ClassifyAdapter classifyAdapter;
    private SubscribeAdapter infoAdapter;
    
    ArrayList<SubscribeClassifyEntity> classifyList = new ArrayList<SubscribeClassifyEntity>();
    ArrayList<SubscribeEntity> infoList = new ArrayList<SubscribeEntity>();
    
    /*** 参数传递*/
    @Override
    public void prepareParams(){
        // A missing "loginid" extra becomes "", so the adapter receives "" rather than null.
        loginId = getIntent().getStringExtra("loginid");
        if(loginId==null){
            loginId = "";
        }
        super.prepareParams();
    }
    
    /**页面处理*/
    @Override
    public void initWidget(){
        backImage.setVisibility(View.VISIBLE);
        titleText.setText(R.string.subscribe_title);
        progressBar.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);   
        classifyListView.setOnItemClickListener(classifyClickListener);
        infoListView.setOnItemClickListener(infoClickListener);
        super.initWidget();
    }
    
    /**初始化数据和显示*/
    @SuppressLint("HandlerLeak") 
    @Override
    public void initData(){
        // The handler must exist before the model, which is built with it. Both adapters must
        // exist before loadClassifies, which calls classifyAdapter.
        handler = new SubscribeListHandler(SubscribeListActivity.this);
        subscribeModel = new SubscribeModel(SubscribeListActivity.this, handler);
        // 分类
        classifyAdapter = new ClassifyAdapter(this, classifyList);
        classifyListView.setAdapter(classifyAdapter);
        // 订阅信息
        infoAdapter = new SubscribeAdapter(this, infoList, loginId);
        infoListView.setAdapter(infoAdapter);
        
        // Showing the data the model already holds fills the screen at once. loadClassifies runs
        // first because it sets the classifyId that loadSubscribeInfos reads.
        loadClassifies();
        loadSubscribeInfos();
        
        reloadSubscribes();
        super.initData();
    }
    
    /**加载分类*/
    final void loadClassifies(){
        classifyList = subscribeModel.getClassifies();
        classifyPosition = 0;
        classifyAdapter.setClassifies(classifyList);
        // When categories exist, the first one is chosen (with three categories, classifyId comes
        // from entry 0), and the content replaces the progress bar.
        if(classifyList.size()>0){
            classifyId = classifyList.get(0).getClassid();
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);            
        }
        else if(dataLoaded){
            noDataLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);          
        }
    }
    
    /**加载订阅信息*/
    final void loadSubscribeInfos(){
        // Replaces infoList with the model's entries for the current classifyId, so the click
        // listener indexes the same list the adapter shows.
        infoList = subscribeModel.getEntities(classifyId);
        infoAdapter.setEntities(infoList);
    }
    
    public void reloadSubscribes(){
        // Both caches are cleared before the request, so the reloads run after the reply cannot
        // show old entries.
        subscribeModel.clearClassifyCache();
        subscribeModel.clearSubscribeCache();
        subscribeModel.requestClassifies();
    }
    
    /**back*/
    @OnClick(R.id.top_arrow_back_img)
    public void backClick(View v){
        onBackPressed();
    }
    
    /**item点击时触发*/
    public AdapterView.OnItemClickListener classifyClickListener = new SubscribeClassifyClickListener(this);
    /**item点击时触发*/
    public AdapterView.OnItemClickListener infoClickListener = new SubscribeInfoClickListener(this);
}
