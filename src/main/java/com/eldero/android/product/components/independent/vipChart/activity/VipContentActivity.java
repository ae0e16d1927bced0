/*
 * Shows one VIP chat entry with a draggable header and two tabs. onCreate reads the "id" extra,
 * builds the views and a pager whose live and participate fragments share that id, then asks
 * ChatModel to load the entry. The result returns through VipContentHandler, which calls bindInfo
 * to fill the header and save the cover for sharing. Clicks cover back, share, opening photos or
 * video, collapsing the header and sending comments. The fields expanded, collapseLimit and
 * topPosition are shared with VipContentTouchListener to decide when the header collapses, and
 * onResume refreshes the user that comments are sent as.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.astuetz.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.eldero.android.R;
import com.eldero.android.platform.utils.ActivityExitHelper;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.BitmapSaver;
import com.eldero.android.platform.utils.FileSaver;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.view.ToastHelper;
import com.eldero.android.platform.widget.dragtoplayout.DragTopLayout;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserLoginModel;
import com.eldero.android.product.components.independent.vipChart.fragment.VipLiveFragment;
import com.eldero.android.product.components.independent.vipChart.fragment.VipParticipateFragment;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;
import com.eldero.android.product.components.independent.vipChart.model.ChatModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VipContentActivity  extends FragmentActivity implements View.OnClickListener,VipLiveFragment.Callback ,VipParticipateFragment.Callback
{
    /**
     * Entry id read from the intent, then passed to both fragments, to ChatModel.loadInfo and to
     * every sendComment call.
     */
    private String infoId;
    private String infoType;

    /** 简介 */
    private TextView contentText;
    /** 发言内容 */
    EditText inputEdit;

    /** 直播状态 */
    private TextView liveStateText;
    /** 参与人数 */
    private TextView peopleNumText;
    /** 小图下方文字 */
    private TextView littleText;
    /** 顶部视图 */
    private LinearLayout topView;
    /** 标签布局 */
    private LinearLayout tabLayout;
    /** 返回RelativeLayout */
    private RelativeLayout backLayout;
    /** 分享RelativeLayout */
    private RelativeLayout shareLayout;
    /** 时间 */
    private TextView timeText;

    /** 图片，视频相关 */
    private LinearLayout picVideoLayout;
    /**
     * Cover image at the top; its screen position and height feed collapseLimit in updateLocation.
     */
    private ImageView bigImage;
    private ImageView littleImage;

    /** 视频地址 */
    private String videoUrl;
    /** 封面图片地址及保存目录 */
    String imageUrl,imageDir;
    /** 发送按钮*/
    private TextView sendText;

    /** 标题和简介 */
    private String title,subtitle;
    /**
     * Both are set by bindInfo; coverAttr is only stored, and coverUrl also serves as the video
     * thumbnail.
     */
    private String coverUrl,coverAttr;
    /** 屏幕宽度 */
    private int screenWidth;
    /** 图片高度 */
    private int imageHeight;
    /**
     * Created in loadData on the main thread, so ChatModel results posted to it run on the main
     * thread.
     */
    public Handler handler;
    protected ChatModel chatModel;//聊天内容model

    /**
     * One Bundle holding "id", shared by both tab fragments.
     */
    protected Bundle args;
    /**
     * Package-private so VipContentTouchListener can collapse it directly.
     */
    DragTopLayout dragLayout;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    protected PagerAdapter pagerAdapter;
    private ImageView expandButton;
    private int tabIndex = 0;

    /**用户登录信息*/
    private UserInfoEntity userInfo;
    /**用户ID*/
    private String userId;

    /**
     * Comment input bar; VipContentPageListener shows it on every tab except the first.
     */
    RelativeLayout commentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters: readIntentId must set infoId before initViews builds the fragment
        // arguments, and the views must exist before loadData's results are bound into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipchat_activity_content);
        // Pans the window rather than resizing it, so the comment input stays visible above the
        // soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                /*通过其他页面跳转来的，从intent 中获取 */
        readIntentId();
        initViews();
        loadData();
    }
    /**
     * The launching intent must carry an "id" string extra; this also measures the screen.
     */
    public void readIntentId()
    {
                     /*通过其他页面跳转来的，从intent 中获取 */
        infoId = getIntent().getStringExtra("id").toString();
        initScreenSize();
    }
    /*
    * 初始化页面上的所有view
    * */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private void initViews(){

        //返回按钮
        backLayout = (RelativeLayout)findViewById(R.id.top_back_rl);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        //分享按钮
        shareLayout = (RelativeLayout)findViewById(R.id.top_btn_rl);
        // The share button is hidden, yet its click handler stays attached.
        shareLayout.setVisibility(View.GONE);
        shareLayout.setOnClickListener(this);

        commentLayout = (RelativeLayout)findViewById(R.id.rl_fayan);
        //顶部视图（图片，标题等）
        topView = (LinearLayout)findViewById(R.id.top_view);
        topView.setOnClickListener(this);

        //顶部大图
        bigImage = (ImageView)findViewById(R.id.top_big_img);
        //小图
        littleImage = (ImageView)findViewById(R.id.image_little);
        //小图下方文字
        littleText = (TextView)findViewById(R.id.txt_little);
        //标签布局
        tabLayout=(LinearLayout)findViewById(R.id.drag_content_view_tab);
        tabLayout.setOnClickListener(this);
        //图片视频按钮Layout
        picVideoLayout = (LinearLayout)findViewById(R.id.li_showpicvid);
        picVideoLayout.setOnClickListener(this);
        //简介
        contentText = (TextView)findViewById(R.id.content_text);
        contentText.setOnClickListener(this);
        //直播状态文字
        liveStateText = (TextView)findViewById(R.id.live_state_txt);
        liveStateText.setOnClickListener(this);
        //标题下方几人参与
        peopleNumText = (TextView)findViewById(R.id.txt_peonum);
        //发送按钮
        sendText = (TextView)findViewById(R.id.send_txt);
        sendText.setOnClickListener(this);
        //发言内容
        inputEdit=(EditText)findViewById(R.id.write_txt);
        //发表内容上的时间
        timeText = (TextView)findViewById(R.id.chat_mynewtime2);

        // The pager, tab strip and drag layout are wired here; the listeners attached at the end
        // read and change this activity's fields.
        viewPager = (ViewPager) findViewById(R.id.vipchart_view_pager);
        dragLayout = (DragTopLayout)findViewById(R.id.drag_layout);
        expandButton = (ImageView)findViewById(R.id.image_view);
        expandButton.setVisibility(View.VISIBLE);
        expandButton.setOnClickListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // Fragments and titles are paired in list order, so the live fragment is page 0, which
        // VipContentPageListener relies on.
        github.chenupt.multiplemodel.viewpager.PagerModelManager builder = new github.chenupt.multiplemodel.viewpager.PagerModelManager();
        builder.addCommonFragment(getTabFragments(), getTabTitles());
        pagerAdapter=new github.chenupt.multiplemodel.viewpager.ModelPagerAdapter(getSupportFragmentManager(),builder);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        dragLayout.setOnTouchListener(new VipContentTouchListener(this));
        tabStrip.setOnPageChangeListener(new VipContentPageListener(this));
    }

    /**
     * Needs measured views, so it only gives useful numbers after layout. collapseLimit is the big
     * image's screen Y plus the heights of the image, tab layout and time text, plus 20. For
     * example, an image at y=100 with heights 300, 60 and 40 gives 520, and a pager top at 500
     * then counts as reached.
     */
    public void updateLocation(){
        int[] viewLoc = new int[2];
        viewPager.getLocationOnScreen(viewLoc);
        topPosition = viewLoc[1];

        int[] imageLoc = new int[2];
        bigImage.getLocationOnScreen(imageLoc);
        int headerHeight = bigImage.getMeasuredHeight()+tabLayout.getMeasuredHeight()+timeText.getMeasuredHeight();
        int imageY = imageLoc[1];
        collapseLimit = imageY + headerHeight + 20;
    }

    //查看聊天内容
    @SuppressLint("HandlerLeak")
    public void loadData(){
        // The handler must exist before ChatModel, which is built with it.
        handler = new VipContentHandler(this);
        chatModel = new ChatModel(this,handler);
        chatModel.loadInfo(infoId, "10");
    }

    /** 加载图片 */
    private void loadImage(ImageView imageView, String imageUrl, String channelId){
        // channelId plays no part; the listener sets the loaded bitmap on imageView.
        ImageLoaderHelper.displayImage(imageUrl, imageView, new VipContentImageLoadListener(this));
    }
    /**
     * Called by VipContentHandler after it stores infoEntity, which saveCoverImage reads at the
     * end.
     */
    final void bindInfo(VipInfoListEntity entity){

        //根据云平台返回的image_url  变为布局图片地址;
        coverUrl = entity.getImageurl();
        //显示顶部大图
        loadImage(bigImage,coverUrl,"");
        //顶部大标题
        title = entity.getInfotitle();
        coverAttr = entity.getImageurlattr();

        videoUrl = entity.getVideourl();
        // A video url counts as absent when it is null, empty or the literal text "null". Without
        // a video and without images the photo/video button is hidden; otherwise the first element
        // of the first image entry becomes the thumbnail.
        if (videoUrl == null || "".equals(videoUrl) || "null".equals(videoUrl)){
            if (entity.getImgurls().size()==0){
                picVideoLayout.setVisibility(View.GONE);
            }else {
                littleImage.setVisibility(View.VISIBLE);
                littleText.setVisibility(View.VISIBLE);
                loadImage(littleImage,entity.getImgurls().get(0)[0],"");
                littleText.setText("点击查看多图");
            }
        }else {
            littleImage.setVisibility(View.VISIBLE);
            littleText.setVisibility(View.VISIBLE);
            // With a video, the cover image doubles as the thumbnail.
            loadImage(littleImage,coverUrl,"");
            littleText.setText("点击观看视频");
        }
        //内容详情
        subtitle=entity.getTitleSubtext();
        if("".equals(subtitle)){
            contentText.setText("暂无简介");
        }else {
            contentText.setText(subtitle);
        }
        // Lets a long intro scroll inside the TextView instead of being cut off.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        //根据直播状态显示标题下方内容;
        infoType=entity.getInfoType();
        //0:未开始    1：直播中   其他：已结束
        if("0".equals(infoType)){
            liveStateText.setText("未开始");
            liveStateText.setTextColor(getResources().getColor(R.color.color5));
        }else if("1".equals(infoType)){
            // The live state keeps its current text color.
            liveStateText.setText("直播中");
        }else {
            liveStateText.setText("已结束");
            liveStateText.setTextColor(getResources().getColor(R.color.color2));
        }

        //设置参与人数
        peopleNumText.setText(entity.getNumber()+"人参与");

        //时间内容
        timeText.setText(entity.getTime().substring(0, 11));

        saveCoverImage();

    }
    /**
     * True while the header is open; changed by toggleDrag, onClick and VipContentTouchListener.
     */
    boolean expanded = true;
    /**
     * Both are recomputed by updateLocation before each use.
     */
    int collapseLimit = 0;
    int topPosition = 0;

    private void initScreenSize(){
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // A 9:20 height-to-width ratio: a 1080-pixel-wide screen gives 486.
        imageHeight = (screenWidth * 9) / 20;
    }

    /**
     * Set by VipContentHandler when the entry loads, and null until then.
     */
    VipInfoListEntity infoEntity;

    private List<String> getTabTitles(){
        List<String> tabTitles = new ArrayList<String>();
        tabTitles.add("直播");
        tabTitles.add("发言");
        return tabTitles;
    }

    /**
     * Both fragments receive the same args Bundle, so infoId must already be set.
     */
    private List<Fragment> getTabFragments(){
        List<Fragment> fragments = new ArrayList<Fragment>();
        VipLiveFragment live = new VipLiveFragment();
        VipParticipateFragment participate = new VipParticipateFragment();
        args = new Bundle();
        args.putString("id", infoId);
        live.setArguments(args);
        participate.setArguments(args);
        fragments.add(live);
        fragments.add(participate);
        return fragments;
    }
    @Override
    protected void onResume() {
        super.onResume();
        UserLoginModel userLoginModel=new UserLoginModel(this,null);
        userInfo= userLoginModel.getLocalUserInfo();
        // Read on every resume, so a login or logout made on another screen applies to the next
        // comment sent from here.
        if (userInfo!=null){
            // userId falls back to null when nobody is logged in, which makes send_txt post as a
            // guest.
            userId=userInfo.getUserId();
        }else {
            userId=null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating a menu.
        return true;
    }

    /**
     * 设置不能太长 小于等于140
     */
    private String buildShareText(String sharedTxt, String url) {
        // The shared text plus url never exceeds 140 characters. With a 40-character url and 150
        // characters of text, the text is cut to 100; if it doesn't end in "。", "." or "!", its
        // last 3 characters become "..." so it stays 100, and the url brings the total to 140.
        int maxLength = 140 - url.length();
        if (sharedTxt.length() > maxLength) {
            sharedTxt = sharedTxt.substring(0, maxLength);
            if (!sharedTxt.endsWith("。") && !sharedTxt.endsWith(".") && !sharedTxt.endsWith("!")) {
                sharedTxt = sharedTxt.substring(0, sharedTxt.length() - 3) + "...";// 自动加上...
            }
        }
        sharedTxt += url;
        return sharedTxt;
    }

    @Override
    public void onClick(View v)
    {
        // Each handled case first calls ActivityExitHelper.exit; only the back case then calls
        // finish().
        switch (v.getId())
        {
            case R.id.top_back_rl://退出
                new ActivityExitHelper().exit(this);
                finish();
                break;

            case R.id.top_btn_rl://分享模块
                new ActivityExitHelper().exit(this);
                // Needs infoEntity to be loaded. The share url is the video url, or empty when
                // there is none.
                String shareUrl = infoEntity.getVideourl();
                if(shareUrl==null||"".equals(shareUrl)||shareUrl.equals("null")){
                    shareUrl="";
                }
                // Overwrites the subtitle field, falling back to the title and then to a fixed
                // text.
                if (subtitle == null || "".equals(subtitle)) {
                    if(title != null && !"".equals(title)){
                        subtitle = title;
                    }else{
                        subtitle = "分享";
                    }
                }
                // 处理一下文字长度，限制到140字
                String shareText = buildShareText(subtitle, shareUrl);
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(title);
                oks.setTitleUrl(shareUrl);
                oks.setText(shareText);
                // Points at imageDir plus the cover's file name with ".png" appended, only once
                // saveCoverImage has set imageDir.
                if (!"".equals(imageDir) && imageDir!=null) {
                    oks.setImagePath(imageDir + "/" +FileSaver.getFileName(imageUrl)+".png");
                }
                oks.setUrl(shareUrl);
                oks.setSilent(false);
                oks.show(this);
                break;
            case R.id.li_showpicvid:
                new ActivityExitHelper().exit(this);
                Intent photoIntent = new Intent(VipContentActivity.this,VipChat_Photo.class);

                // Without a video, the whole entity is passed to VipChat_Photo under "img_urls";
                // if the entity or its image list is null, nothing opens.
                if(videoUrl==null||"".equals(videoUrl)||"null".equals(videoUrl)){
                    if(infoEntity!=null&&infoEntity.getImgurls()!=null){
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("img_urls", infoEntity);
                        photoIntent.putExtras(mBundle);
                        startActivity(photoIntent);
                    }
                }else{
                    //显示video
                    Uri mediaUri = Uri.parse(videoUrl);
                    Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                    videoIntent.setDataAndType(mediaUri, "video/*");
                    startActivity(videoIntent);
                }

                break;
            case R.id.image_view:
                new ActivityExitHelper().exit(this);
                // When expanded and the pager has already reached collapseLimit, it runs the same
                // steps as toggleDrag's expand branch; otherwise toggleDrag collapses the header.
                // When collapsed, toggleDrag expands it.
                if(expanded){
                    updateLocation();
                    if(topPosition<=collapseLimit){
                        dragLayout.closeTopView(false);
                        dragLayout.setTouchMode(true);
                        expanded = true;
                        dragLayout.toggleTopView();
                    }else{
                        toggleDrag();
                    }
                }else{
                    toggleDrag();
                }
                break;
            case R.id.send_txt://发言
                new ActivityExitHelper().exit(this);
                // The text is URL-encoded as UTF-8 before sending, so the empty check below sees
                // encoded text.
                String txt =inputEdit.getText().toString();
                try {
                    txt=URLEncoder.encode(txt, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //用户登录时以用户ID发言，否则以游客身份发言
                if (txt!=null&&!"".equals(txt)) {
                    if(userId!=null&&!"".equals(userId)){
                        // A non-null userId comes from onResume along with a non-null userInfo,
                        // which supplies the head url.
                        chatModel.sendComment(infoId, userId, txt, userInfo.getHeadUrl());
                    }else {
                        chatModel.sendComment(infoId,"游客",txt,"");
                    }

                }else{
                    ToastHelper.getInstance().show("请输入发言内容",this);
                }

                break;

            default:
                break;
        }

    }

    /**
     * Flips expanded along with the drag layout's state. Only the expand path also calls
     * dragLayout.toggleTopView().
     */
    public void toggleDrag(){
        // Collapsing closes the top view and disables touch mode; expanding re-enables touch mode
        // and toggles the view open.
        if(expanded){
            dragLayout.closeTopView(true);
            dragLayout.setTouchMode(false);
            expanded = false;
        }else {
            dragLayout.closeTopView(false);
            dragLayout.setTouchMode(true);
            expanded = true;
            dragLayout.toggleTopView();
        }
    }

    /**
     * Saves the cover for sharing under AppPaths.rootPath + "res<resourceId>/info<infoId>/". If the lookup
     * returns any bitmap, the first one is saved on this thread. Otherwise CoverSaveThread saves
     * it from the url.
     */
    private void saveCoverImage(){
        if(infoEntity.getImageurl()!=null&&!"".equals(infoEntity.getImageurl())){
            //封面图片保存，为后台返回的image_url
            imageUrl = infoEntity.getImageurl();
            List<String> imgUrlList = new ArrayList<>();
            // Takes any size of the bitmap already held in ImageLoader's memory cache for this
            // uri.
            List<Bitmap> availableBps = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl, ImageLoader.getInstance().getMemoryCache());
            imageDir =AppPaths.rootPath + "res" +infoEntity.getResourceId()+"/info" +infoEntity.getInfoId() + "/";
            if (availableBps.size() > 0) {
                // Saves the first cached bitmap synchronously on the calling thread.
                BitmapSaver.saveBitmap(availableBps.get(0), imageDir, FileSaver.getFileName(imageUrl));
            } else {
                //内存中没有缓存时，开线程下载保存
                new CoverSaveThread(this).start();
            }
        }
    }

}
