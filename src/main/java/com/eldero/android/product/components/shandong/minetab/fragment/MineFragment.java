/*
 * Shows the user's profile tab. On resume, when no user is loaded, it asks MineTabRequester for
 * the current user, and MineHandler writes the reply into this fragment's package-visible fields
 * and views. Each profile row either opens SdLoginActivity when no user is loaded or launches its
 * per-user page with the user's data. The avatar opens a camera or album choice whose results are
 * handled in onActivityResult, saved as a PNG at avatarPath and shown by refreshAvatar. Logout
 * goes through a confirmation dialog, LogoutDialogListener and MineHandler, and ends in clearUser.
 */
package com.eldero.android.product.components.shandong.minetab.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoaderHelper;
import com.eldero.android.platform.utils.LogUtil;
import com.eldero.android.platform.utils.AppPaths;
import com.eldero.android.platform.utils.UriUtil;
import com.eldero.android.platform.widget.customshapeImageView.meg7.widget.CircleImageView;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.components.shandong.BaseFragment;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;
import com.eldero.android.product.components.shandong.minetab.activity.MineComplaintActivity;
import com.eldero.android.product.components.shandong.minetab.activity.MineConsultActivity;
import com.eldero.android.product.components.shandong.minetab.activity.MineFavoriteActivity;
import com.eldero.android.product.components.shandong.minetab.activity.MineLetterActivity;
import com.eldero.android.product.components.shandong.minetab.activity.MineMessageActivity;
import com.eldero.android.product.components.shandong.minetab.activity.SdLoginActivity;
import com.eldero.android.product.components.shandong.minetab.activity.SettingActivity;
import com.eldero.android.product.components.shandong.minetab.data.AvatarHelper;
import com.eldero.android.product.components.shandong.minetab.data.MineTabRequester;
import com.eldero.android.product.components.shandong.minetab.data.UserInfo;
import com.eldero.android.product.components.shandong.zxtab.ZxTabFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A single click handler for all ten views registered in initViews, dispatched by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    //fragment加载view
    private View rootView;

    //用户注销后的重置回调
    private static ZxTabFragment.OnResetListener callback;

    //登陆
    private LinearLayout loginLayout;

    //用户名称
    TextView loginNameView;

    //用户类型
    TextView userTypeView;

    //退出登录
    TextView logoutView;

    //头像
    CircleImageView avatarView;

    //办事咨询
    private LinearLayout bszxLayout;

    //我的收藏
    private LinearLayout favoriteLayout;

    //我的消息
    private LinearLayout messageLayout;

    //系统设置
    private LinearLayout settingLayout;

    //我的办件
    private RelativeLayout mineBjLayout;

    //我的咨询
    private RelativeLayout mineZxLayout;

    //我的投诉
    private RelativeLayout mineTsLayout;

    //用户信息请求
    MineTabRequester userTask;

    //消息处理器
    private Handler handler;

    //用户信息
    UserInfo userEntity;

    //注销提示框
    private MaterialDialog logoutDialog;

    /**
     * Empty means there is no avatar file. Once a user loads, MineHandler sets it to AppPaths.avatarDir +
     * login name + ".png"; for example, login "abc" gives AppPaths.avatarDir + "abc.png".
     */
    String avatarPath = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached layout is reused when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sd_tab_fragment_mine, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initHandler must run before onResume, which calls userTask; onActivityCreated is
        // guaranteed to run first.
        initViews();
        initHandler();
    }

    /**
     * The listener is held in a static field, so it is shared by every MineFragment instance and
     * outlives them.
     */
    public static void setCallback(ZxTabFragment.OnResetListener mCallback) {
        MineFragment.callback = mCallback;
    }

    private void initHandler() {
        handler = new MineHandler(this);
        userTask = new MineTabRequester(getActivity(), handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only queried while no user is loaded. After login or clearUser sets userEntity to null,
        // the next resume asks again; once MineHandler stores a user, resumes skip the query.
        if (userEntity == null)
            userTask.startUserQuery();
    }

    /**
     * Puts the view back into the logged-out state. It is used after a successful logout
     * (MineHandler code 15) and when the settings page returns 56 without a user.
     */
    final void clearUser() {
        logoutView.setVisibility(View.GONE);
        userTypeView.setVisibility(View.GONE);
        userEntity = null;
        avatarPath = "";
        loginNameView.setText("用户登录");
        userTypeView.setText("");
        // Lets another tab reset its own state after logout, if a listener was registered through
        // setCallback.
        if (callback != null)
            callback.onReset();
        // The logged-out image, a different drawable from the default that refreshAvatar uses when
        // there is no avatar file.
        avatarView.setImageResource(R.drawable.biz_pc_main_info_profile_avatar_bg_dark);
    }

    private void initViews() {
        loginNameView = (TextView) rootView.findViewById(R.id.tv_loginname);
        userTypeView = (TextView) rootView.findViewById(R.id.tv_usertype);
        logoutView = (TextView) rootView.findViewById(R.id.tv_logout);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.li_login);
        avatarView = (CircleImageView) rootView.findViewById(R.id.user_img);
        bszxLayout = (LinearLayout) rootView.findViewById(R.id.li_bszx);
        favoriteLayout = (LinearLayout) rootView.findViewById(R.id.li_favorite);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.li_message);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.li_setting);
        mineBjLayout = (RelativeLayout) rootView.findViewById(R.id.mine_bj);
        mineZxLayout = (RelativeLayout) rootView.findViewById(R.id.mine_zx);
        mineTsLayout = (RelativeLayout) rootView.findViewById(R.id.mine_ts);
        avatarView.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        bszxLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        mineBjLayout.setOnClickListener(this);
        mineZxLayout.setOnClickListener(this);
        mineTsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Shared by the branches that open the login page; the settings branch builds its own
        // Intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.li_login: //登陆
                // Only opens login when no user is loaded; with a user loaded the header click
                // does nothing.
                if (userEntity == null) {
                    intent.setClass(getActivity(), SdLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_img:  //设置头像
                if (userEntity == null) {
                    intent.setClass(getActivity(), SdLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Items come from R.array.chooseimg. AvatarChooseListener treats index 0 as camera
                // and any other index as album.
                new MaterialDialog.Builder(getActivity())
                        .theme(Theme.LIGHT)
                        .title(R.string.chooseuserimg)
                        .items(R.array.chooseimg)
                        .itemsCallback(new AvatarChooseListener(this))
                        .show();
                break;
            case R.id.tv_logout:  //注销
                // autoDismiss(false) means button presses don't close the dialog by themselves;
                // LogoutDialogListener dismisses it.
                logoutDialog = new MaterialDialog.Builder(getActivity())
                        .theme(Theme.LIGHT)
                        .autoDismiss(false).title("安全退出")
                        .content("确认注销当前账号？")
                        .positiveText(R.string.sure)
                        .positiveColorRes(R.color.color11)
                        .negativeText(R.string.cancle)
                        .callback(new LogoutDialogListener(this))
                        .show();
                break;
            // Opens without a login check, unlike the per-user rows.
            case R.id.li_bszx://办事咨询
                intent.setClass(getActivity(), ServiceLinkContentActivity.class);
                intent.putExtra("isshowbottom", false);
                intent.putExtra("title", "办事咨询");
                intent.putExtra("webapplyurl", "http://gov-service.example/jrobot/robot/m/index.do");
                startActivity(intent);
                break;
            case R.id.li_favorite:  //我的收藏
                if (userEntity == null) {
                    intent.setClass(getActivity(), SdLoginActivity.class);
                    startActivity(intent);
                } else
                    MineFavoriteActivity.launch(getActivity(), "我的收藏",
                            userEntity.getLoginName(), userEntity.getType());
                break;
            // Messages are keyed by the user's uuid, while favorites, consultations and complaints
            // use the login name.
            case R.id.li_message:  //我的消息
                if (userEntity == null) {
                    intent.setClass(getActivity(), SdLoginActivity.class);
                    startActivity(intent);
                } else
                    MineMessageActivity.launch(getActivity(), "我的消息",
                            userEntity.getUuid(), userEntity.getType());
                break;
            case R.id.li_setting: //系统设置
                // Opens even with no user loaded, passing a null userEntity in that case. The
                // result under request code 55 is handled in onActivityResult.
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                settingIntent.putExtra("userEntity", userEntity);
                startActivityForResult(settingIntent, 55);
                break;
            case R.id.mine_bj: //我的办件
                if (userEntity == null) {
                    intent.setClass(getActivity(), SdLoginActivity.class);
                    startActivity(intent);
                } else
                    MineLetterActivity.launch(getActivity(), "我的办件", userEntity);
                break;
            case R.id.mine_zx: //我的咨询
                if (userEntity == null) {
                    intent.setClass(getActivity(), SdLoginActivity.class);
                    startActivity(intent);
                } else
                    MineConsultActivity.launch(getActivity(), "我的咨询",
                            userEntity.getLoginName(), userEntity.getType());
                break;
            case R.id.mine_ts: //我的投诉
                if (userEntity == null) {
                    intent.setClass(getActivity(), SdLoginActivity.class);
                    startActivity(intent);
                } else
                    MineComplaintActivity.launch(getActivity(), "我的投诉",
                            userEntity.getLoginName(), userEntity.getType());
                break;
        }
    }

    /**
     * Writes the bitmap from the result's "data" extra as a PNG at avatarPath, creating
     * AppPaths.avatarDir first if needed, and then redisplays it. avatarPath is set once a user
     * has loaded, and the avatar dialog only opens with a user loaded.
     */
    private void saveAvatarBitmap(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap avatarBitmap = extras.getParcelable("data");  //返回的头像图片

            File file = new File(AppPaths.avatarDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                // 将bitmap以png格式存入文件中
                fos = new FileOutputStream(avatarPath);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the write succeeded. Close errors are only printed, so the
                // avatar is still refreshed afterwards.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            refreshAvatar();
        }
    }

    final void refreshAvatar() {
        if (TextUtils.isEmpty(avatarPath)) {
            avatarView.setImageResource(R.drawable.sd_default_headimg_circle);
        } else if (new File(avatarPath).exists()) {
            ImageLoaderHelper.displayImage("file:///" + avatarPath,
                    avatarView, new AvatarLoadListener(this));
        } else {
            avatarView.setImageResource(R.drawable.sd_default_headimg_circle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult minefragment->");
        // The camera, album and crop branches don't check resultCode; a null data Intent is the
        // only thing that skips them.
        switch (requestCode) {         //判断标记
            case 50: //裁剪头像
                LogUtil.d("Constants.MineTag.CROP_HEAD onActivityResult");
                // Crop and camera results both carry the bitmap as an extra, so both are saved
                // directly.
                if (data != null)
                    saveAvatarBitmap(data);
                break;
            case 48:  //相机
                LogUtil.d("Constants.MineTag.TAKE_PHOTO onActivityResult");
                if (data != null) {
                    saveAvatarBitmap(data);
                    LogUtil.d("Constants.MineTag.TAKE_PHOTO data!=null");
                }
                break;
            case 49://打开相册
                LogUtil.d("Constants.MineTag.OPEN_ALBUM onActivityResult");
                if (data != null) {
                    // Album results carry a content Uri instead of a bitmap, so they go to
                    // cropping with the file path resolved from that Uri rather than being saved.
                    Uri uri = data.getData();
                    if (uri != null) {
                        LogUtil.d("OPEN_ALBUM uri->" + uri);
                        //用户裁剪
                        AvatarHelper.cropImage(uri, UriUtil.getPath(getActivity(), uri), this);
                    }
                }
                break;
            case 55: //从设置页返回
                LogUtil.d("Constants.MineTag.MINE_TO_SETTING_ACTION->");
                // Any result code other than 56 leaves the current user as it is.
                if (resultCode == 56) {
                    LogUtil.d("Constants.MineTag.MINE_TO_SETTING_BACK->");
                    UserInfo userInfo = null;
                    if (data != null) {
                        userInfo = (UserInfo) data.getSerializableExtra("userback");
                    }
                    // A 56 result without a UserInfo under "userback" logs the user out locally.
                    // When one is present, userEntity is not replaced.
                    if (userInfo == null) {
                        clearUser();
                    }

                }
                break;
        }
    }
}
