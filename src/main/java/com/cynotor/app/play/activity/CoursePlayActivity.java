/*
 * Shows one course collection: a video player above a two-tab pager (introduction and episode
 * list), with buy, share, collect and comment actions beneath. Course data is fetched over HTTP,
 * and each result comes back to onSuccess or onFailure keyed by the request id set at the call
 * site. From there it is pushed to the fragments as EventBus events and to this screen's views.
 * Player callbacks drive watch-time tracking: beginTime marks the start of a watched span, and
 * uploadingData saves progress locally and reports the span when playback pauses, seeks, switches
 * or the screen stops. For task launches, random progress checkpoints drawn once the duration is
 * known trigger a face-verification flow that pauses the video until the SDK answers.
 */
package com.cynotor.app.play.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.EventBusUtil;
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.eventbus.RefreshDateEvents;
import com.cynotor.app.eventbus.UpdateCourseListEvent;
import com.cynotor.app.eventbus.UpdateFragmentDataEvent;
import com.cynotor.app.eventbus.UpdateTaskStateEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.activity.PeopleCertificationActivity;
import com.cynotor.app.mine.model.BuyCourseSuccessBean;
import com.cynotor.app.mine.model.PeopleCertifitionBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.model.ResCourseVideoInfo;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.pay.activity.CoursePayActivity;
import com.cynotor.app.play.fragment.CourseIntroductionFragment;
import com.cynotor.app.play.fragment.CourseListFragment;
import com.cynotor.app.play.model.CertificationStateBean;
import com.cynotor.app.play.model.CourseCollectInfo;
import com.cynotor.app.play.model.PosterBean;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.shopping.activity.CourseAdministratorSelectActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.QikevideoSPUtils;
import com.cynotor.app.utils.ScreenUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.network.NetworkType;
import com.cynotor.app.utils.network.NetworkUtil;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.MyViewPager;
import com.cynotor.app.wxapi.OnResponseListener;
import com.cynotor.app.wxapi.WXShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own callback for the player, the HTTP layer, both fragments, runtime permissions and
 * WeChat responses, so most behaviour lives in the overridden callbacks below and shares state
 * through the fields that follow.
 */
public class CoursePlayActivity extends BaseActivity implements IWXAPIEventHandler, SuperVideoPlayer.VideoPlayCallbackImpl, HttpReqCallBack, CourseIntroductionFragment.RefreshPlayCallback, EasyPermissions.PermissionCallbacks, CourseListFragment.OnPositionPlayCallback {
    @BindView(R.id.super_video_player)
    SuperVideoPlayer mSuperVideoPlayer;
    @BindView(R.id.tl_play)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_course_collect)
    ImageView ivCollect;
    @BindView(R.id.vp_play)
    MyViewPager mViewPager;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_course_sharing_num)
    TextView tvcoursesharingnum;
    @BindView(R.id.tv_course_comment_num)
    TextView tvcoursecommentnum;
    @BindView(R.id.tv_buys)
    TextView tvBuys;
    @BindColor(R.color.text_hint)
    int textHint;

    /**
     * Pages in tab order: introduction at index 0, episode list at index 1; the comment button
     * relies on index 0 being the introduction.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Course list id taken from the launching intent and replaced by refreshActivity when another
     * course is chosen; sent with most requests and used as the key of the saved resume entry.
     */
    private String collectionId;
    /**
     * Optional id from the two-argument start overload; here it is only forwarded to the fragments
     * inside the data event.
     */
    private String defVideoId;
    /**
     * Id of the episode at mPosition, set when playback begins; it keys the saved progress and is
     * reported with each watched span.
     */
    private String mVideoId;
    private String mTaskId;
    private boolean collection;


    private MyLoadProgressDialog mDialog;
    private Context mContext;
    private CourseVideoInfo mCourseVideoInfo;
    /**
     * Index into mCourseVideoInfo.getInfo() of the episode to play; 0 selects the first episode
     * until the list, a resume entry or a course switch changes it.
     */
    private int mPosition = 0;
    private int mProgress;       //进度 用于断点播放记录
    private int mPlayable;    //总时长 用于天眼验证
    /**
     * Wall-clock millis at which the current watched span began; 0 means no span is open, which is
     * what the many beginTime > 0 checks test before uploading.
     */
    private long beginTime = 0;
    private long endTime = 0;
    /**
     * Lets detectionViewData report a view event only for the first successful course load, not
     * for later reloads.
     */
    private boolean isOpen = true;
    /**
     * Landscape player height in auto-layout units, derived from the screen width in
     * initAdaptation.
     */
    private int hHeight;
    /**
     * Portrait player height, a 16:9 fraction of hHeight.
     */
    private int vHeight;
    /**
     * Created lazily by the first show() and reused afterwards, so its click listeners are wired
     * only once.
     */
    private PopupWindow headPopupWindow = null;
    private final String[] tabTitles = {"课程简介", "课程选集"};
    private String mVerifyToken; //天眼token
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Mirrors whether camera and storage permissions are granted; checkAuthenticationData reads it
     * before asking for a verification token.
     */
    private boolean isOpenPermission = false;
    /**
     * True while a new verification may begin; cleared as soon as one starts so later progress
     * ticks cannot start another, and set back on request failure or any SDK result.
     */
    private boolean isNotAuthentication = true;
    /**
     * Task tag from the intent; the value "0" switches the verification checks off.
     */
    private String mTag;
    /**
     * Task status from the intent as a string; only "1" lets a checkpoint start verification.
     */
    private String mTaskStatus;

    /**
     * 课程分享
     */
    private IWXAPI api;
    private WXShare wxShare;
    private Bitmap thumb;
    /**
     * Poster template image URLs filled by request id 8 and handed to GeneratePosterActivity; it
     * may still be empty if that request has not returned.
     */
    ArrayList list = new ArrayList<>();

    /**
     * Sets the keep-screen-on flag, then binds views after super.onCreate; initData uses bound
     * views such as rlPlayer and mViewPager, so binding must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 应用运行时，保持屏幕高亮，不锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }


    /**
     * Forwards the resume to the player so it can restart its own playback state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onResume();
        }
    }

    /**
     * Forwards the pause so the player stops while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onPause();
        }
    }

    /**
     * Launches for a course only; FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context.
     */
    public static void start(Context activity, String collectionId) {
        Intent intent = new Intent(activity, CoursePlayActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Adds a default video id that is passed on to the fragments with the course data.
     */
    public static void start(Context activity, String collectionId, String defVideoId) {
        Intent intent = new Intent(activity, CoursePlayActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("defVideoId", defVideoId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Launch used for tasks; the int status is stored as a string, so 1 becomes "1", the value
     * onPlayStartProgress compares against.
     */
    public static void start(Context activity, String collectionId, String taskId, String defTaskTag, int taskStatus) {
        Intent intent = new Intent(activity, CoursePlayActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("defTaskTag", defTaskTag);
        intent.putExtra("taskStatus", taskStatus + "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    //接收eventbus事件
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 21:
                requestData();
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Handles the bottom bar and header buttons bound by ButterKnife.
     */
    @OnClick({R.id.tv_buy, R.id.iv_play, R.id.iv_back, R.id.tv_buys, R.id.iv_course_comment, R.id.iv_course_sharing, R.id.iv_course_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy:
                // Buying needs a network; with none the tap does nothing.
                if (NetworkUtil.getNetworkType(mContext) != NetworkType.NETWORK_NO) {
                    CoursePayActivity.start(mContext, collectionId, mCourseVideoInfo);
                }
                break;
            case R.id.iv_play:
                // The saved value has the form "videoId,position" written by uploadingData; for
                // "v12,3" mPosition becomes 3 and is broadcast as event 9 so the episode list can
                // mark that item before playback resumes.
                String value = QikevideoSPUtils.getcollectionId(mContext, collectionId);
                if (value != null && !value.equals("")) {
                    String str[] = value.split(",");
                    if (!str.equals("") && str.length > 1) {
                        for (int i = 0; i < str.length; i++) {
                            mPosition = Integer.parseInt(str[1]);
                        }
                        EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(9, new UpdateCourseListEvent(mPosition)));
                    }
                }
                // true lets playVideo offer to continue from a saved offset.
                playVideo(true);
                break;
            case R.id.tv_buys:
                EventBusUtil.sendEvent(new Event(20));
                break;
            case R.id.iv_course_comment:
                // Switches to the introduction tab before broadcasting code 19.
                mTabLayout.setCurrentTab(0);
                EventBusUtil.sendEvent(new Event(19));
                break;
            case R.id.iv_course_sharing:
                // Sharing needs a network; with none the popup is not shown.
                if (NetworkUtil.getNetworkType(mContext) != NetworkType.NETWORK_NO) {
                    show();
                }
                break;
            case R.id.iv_course_collect:
                requestCourseCollect();
                break;
        }
    }

    /**
     * show_course_sharing
     */
    public void show() {
        // Dims the window to half alpha; the ScreenUtils dismiss listener attached below receives
        // the activity, as backgroundAlpha does here.
        ScreenUtils.backgroundAlpha(0.5f, this);
        if (headPopupWindow == null) {
            View showPupView = LayoutInflater.from(this).inflate(R.layout.show_course_sharing, null);
            // Full-width popup whose height wraps its content; the background drawable is set
            // together with outside-touchable so a touch outside can close it.
            headPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(this));
            TextView tvClose = showPupView.findViewById(R.id.tv_close);
            TextView tvWechat = showPupView.findViewById(R.id.tv_wechat);
            TextView tvWechatFriends = showPupView.findViewById(R.id.tv_wechat_friends);
            TextView tvCopyLink = showPupView.findViewById(R.id.tv_copy_link);
            TextView tvGeneratePoster = showPupView.findViewById(R.id.tv_generate_poster);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headPopupWindow.dismiss();
                }
            });
            tvWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信好友
                    requestCourseSharing(0);
                    requestCourseShare();
                    headPopupWindow.dismiss();
                }
            });
            tvWechatFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //朋友圈
                    requestCourseSharing(1);
                    requestCourseShare();
                    headPopupWindow.dismiss();
                }
            });
            tvCopyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //复制链接
                    String url = "http://h5.course-app.example/views/course/index.html?course_id=" + collectionId;
                    copyText(url, mContext);
                    Toast toast = Toast.makeText(mContext, "链接已复制成功!", Toast.LENGTH_SHORT);
                    toast.show();
                    headPopupWindow.dismiss();
                }
            });
            tvGeneratePoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A poster needs a network and loaded course info; otherwise the tap is
                    // ignored and the popup stays open.
                    if (NetworkUtil.getNetworkType(mContext) != NetworkType.NETWORK_NO && mCourseVideoInfo != null) {
                        //生成海报
                        String url = "http://h5.course-app.example/views/course/index.html?course_id=" + collectionId;
                        GeneratePosterActivity.start(mContext, list, url, mCourseVideoInfo.getTitle(), mCourseVideoInfo.getAuthor_name(), mCourseVideoInfo.getCourse_num(), mCourseVideoInfo.getMin_total_duration_time(), mCourseVideoInfo.getCover(), mCourseVideoInfo.getAuthor_intro());
                        headPopupWindow.dismiss();
                    }
                }
            });
        }
        // Anchored at the bottom of the content view, so it slides up over the pager.
        headPopupWindow.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 复制链接
     */
    public static void copyText(String text, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims the text before placing it on the clipboard through the older setText API.
        cmb.setText(text.trim());
    }

    /**
     * 课程分享记录接口
     */
    private void requestCourseShare() {
        if (mCourseVideoInfo != null) {
            OkHttpUtils.post().url("https://api.course-app.example/api/v1/course/share")
                    .addParams("token", BaseApplication.token)
                    .addParams("course_list_id", mCourseVideoInfo.getId())
                    .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, null));
        }
    }

    /**
     * 课程收藏接口
     */
    private void requestCourseCollect() {
        if (collection) {
            delCollection();
        } else {
            addCollection();
        }
    }

    /**
     * Uses request id 6, so a success marks the course as collected in onSuccess.
     */
    private void addCollection() {
        if (mCourseVideoInfo != null) {
            OkHttpUtils.post().url("https://api.course-app.example/api/v1/collection-add")
                    .addParams("token", BaseApplication.token)
                    .addParams("object_id", mCourseVideoInfo.getId())   //教程列表ID
                    .addParams("object_child_id", "")    //视频id
                    .addParams("object_type", "")
                    .id(6)
                    .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, new CourseCollectInfo()));
        }
    }

    /**
     * Uses request id 7, so a success clears the collected icon.
     */
    private void delCollection() {
        if (mCourseVideoInfo != null) {
            OkHttpUtils.post().url("https://api.course-app.example/api/v1/collection-del")
                    .addParams("token", BaseApplication.token)
                    .addParams("object_id", mCourseVideoInfo.getId())   //教程列表ID
                    .addParams("object_child_id", "")//视频id
                    .addParams("object_type", "")
                    .id(7)
                    .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, new CourseCollectInfo()));
        }
    }

    /**
     * 课程分享
     */
    private void requestCourseSharing(int tyep) {
        if (NetworkUtil.getNetworkType(mContext) == NetworkType.NETWORK_NO || mCourseVideoInfo == null) {
            return;
        }
        // A new WXShare with empty callbacks is built on each share, so results arrive only
        // through onResp.
        wxShare = new WXShare(this);
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(String o) {
            }
        });
        Log.e("WXEntryActivity", "WXEntryActivity");
        api = wxShare.getApi();
        wxShare.shareUrl(tyep, mContext, "http://h5.course-app.example/views/course/index.html?course_id=" + collectionId, mCourseVideoInfo.getTitle(), mCourseVideoInfo.getIntro(), thumb);
        try {
            // Passes this activity's own intent to the API with this as the handler; any exception
            // is printed and ignored.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layoutId() {
        // Layout resource supplied to BaseActivity for this screen.
        return R.layout.activity_course_play;
    }

    @Override
    public boolean isRestricted() {
        return true;
    }

    /**
     * 初始化
     */
    private void initData() {
        mContext = this;
        //设置屏幕适配
        initAdaptation();
        //初始化播放Data
        initPlayData();
        //初始化天眼
        initUserInfo();
        //初始化权限
        initPermission();
    }

    /**
     * 设置屏幕适配
     */
    private void initAdaptation() {
        // Example: a 1080-pixel width with a factor of 1.0 gives hHeight 1080, and vHeight = 1080
        // / 16 * 9 = 67 * 9 = 603, because the integer division happens before the multiplication.
        int width = com.zhy.autolayout.utils.ScreenUtils.getScreenSize(mContext, false)[0];
        float percentHeight1px = AutoUtils.getPercentHeight1px();
        hHeight = (int) (width / percentHeight1px);
        vHeight = hHeight / 16 * 9;
    }

    /**
     * 初始化播放Data
     */
    private void initPlayData() {
        // The loading dialog is created before any request, because requestData shows it.
        mDialog = new MyLoadProgressDialog(mContext);
        AutoLayoutHelper.AutoLayoutParams lp = (AutoLayoutHelper.AutoLayoutParams) rlPlayer.getLayoutParams();
        AutoLayoutInfo autoLayoutInfo = lp.getAutoLayoutInfo();
        // Adds the portrait height to the auto-layout info, then reassigns the same params so the
        // view lays itself out again.
        autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
        ViewGroup.LayoutParams layoutParams = rlPlayer.getLayoutParams();
        rlPlayer.setLayoutParams(layoutParams);
        collectionId = getIntent().getStringExtra("collectionId");
        defVideoId = getIntent().getStringExtra("defVideoId");
        // Registers this activity for play, progress, duration and orientation callbacks.
        mSuperVideoPlayer.setVideoPlayCallback(this);
        //获取follow任务传递的参数
        mTag = getIntent().getStringExtra("defTaskTag");
        mTaskId = getIntent().getStringExtra("taskId");
        mTaskStatus = getIntent().getStringExtra("taskStatus");
        //添加Fragment
        addFragment();
        //请求网络数据
        if (CheckUtils.isNotEmpty(collectionId)) {
            // Course data is loaded only when an id was passed; poster templates are requested
            // either way.
            requestData();
        }
        getPosterTemplate();
    }

    /**
     * 初始化权限
     */
    private void initPermission() {
        // Records the current grant, then asks for camera and storage with request code 0; the
        // answer arrives in onPermissionsGranted or onPermissionsDenied.
        isOpenPermission = EasyPermissions.hasPermissions(mContext, perms);
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.string_settings_certification), 0, perms);
        }
    }

    /**
     * 初始化天眼
     */
    private void initUserInfo() {
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        // Reads cached user info; a face-auth status of "1" triggers a refresh (request id 5) that
        // replaces the cache.
        if (!CheckUtils.isEmpty(userInfo) && "1".equals(userInfo.getFace_auth_status())) {
            getNewWorkData();
        }
    }

    /**
     * 添加Fragment
     */
    private void addFragment() {
        // Both fragments get this activity as callback before they are added, and the offscreen
        // limit equals the page count so neither page is destroyed when the user switches tabs.
        CourseIntroductionFragment courseIntroductionFragment = CourseIntroductionFragment.newInstance();
        CourseListFragment courseListFragment = CourseListFragment.newInstance();
        courseIntroductionFragment.setCallBack(this);
        courseListFragment.setCallBack(this);
        mFragments.add(courseIntroductionFragment);
        mFragments.add(courseListFragment);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCanScroll(true);
        mTabLayout.setViewPager(mViewPager, tabTitles, this, mFragments);
    }

    /**
     * 网络请求
     */
    private void requestData() {
        // Shows the loader only if it is not already up, so repeated reloads do not stack dialogs;
        // the result comes back as request id 0.
        if (mDialog.isNotShow()) {
            mDialog.show();
        }
        OkHttpUtils.get().url("https://api.course-app.example/api/v1/video-info")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", collectionId)
                .id(0)
                .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, new ResCourseVideoInfo()));
    }


    /**
     * 播放视频
     */
    private void playVideo(boolean position) {
        try {
            if (!CheckUtils.isEmpty(mCourseVideoInfo) && !CheckUtils.isEmpty(mCourseVideoInfo.getInfo()) && !CheckUtils.isEmpty(mCourseVideoInfo.getInfo().get(mPosition))) {
                // Opens a watched span before loading so the first upload covers time from this
                // point.
                beginTime = System.currentTimeMillis();
                rlCover.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setAutoHideController(false);
                mVideoId = mCourseVideoInfo.getInfo().get(mPosition).getId();
                final String mUrl = mCourseVideoInfo.getInfo().get(mPosition).getUrl();
                int history = CynoTorUtils.getProgressSPData(mContext, mVideoId);
                // A saved offset above 0 with the flag set asks the user whether to continue;
                // otherwise playback starts from the beginning.
                if (history > 0 && position == true) {
                    showShootDialog(mUrl);
                } else {
                    playVideoWithUrl(mUrl);
                    if (position) {
                        EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(8, new UpdateCourseListEvent(1))); //播放
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 从Adapter传播放
     */
    private void playVideo1() {
        try {
            if (!CheckUtils.isEmpty(mCourseVideoInfo) && !CheckUtils.isEmpty(mCourseVideoInfo.getInfo()) && !CheckUtils.isEmpty(mCourseVideoInfo.getInfo().get(mPosition))) {
                beginTime = System.currentTimeMillis();
                rlCover.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setAutoHideController(false);
                mVideoId = mCourseVideoInfo.getInfo().get(mPosition).getId();
                final String mUrl = mCourseVideoInfo.getInfo().get(mPosition).getUrl();
                int history = CynoTorUtils.getProgressSPData(mContext, mVideoId);
                if (history > 0) {
                    showShootDialog(mUrl);
                } else {  //播放
                    playVideoWithUrl(mUrl);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 弹出对话框
     */
    private void showShootDialog(final String mUrl) {
        final MyDialog myDialog = new MyDialog(mContext, "是否继续上一次的视频进度进行播放?", true, true);
        myDialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        myDialog.positive.setText("继续");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                flag = true;
                playVideoWithUrl(mUrl);
                //播放
                EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(8, new UpdateCourseListEvent(1)));
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                playVideoWithUrl(mUrl);
                //播放
                EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(8, new UpdateCourseListEvent(1)));
            }
        });
        myDialog.show();
    }

    /**
     * 播放视频
     */
    private void playVideoWithUrl(final String mUrl) {
        // Ignores an empty URL; the URL is set first and the load is posted to the UI thread.
        if (mSuperVideoPlayer != null && !CheckUtils.isEmpty(mUrl)) {
            mSuperVideoPlayer.setPlayUrl(mUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSuperVideoPlayer.loadVideo();
                }
            });
        }
    }

    /**
     * 是否切换屏幕
     */
    @Override
    public void onSwitchPageType() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    /**
     * 播放结束回调
     */
    @Override
    public void onPlayFinish() {
        // Tears the player down and shows the cover, then clears the saved offset and the resume
        // entry so the next play starts fresh.
        endTime = System.currentTimeMillis();
        mSuperVideoPlayer.onDestroy();
        rlCover.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setVisibility(View.GONE);
        resetPageToPortrait();
        CynoTorUtils.deleteProgressSPData(mContext, mVideoId);
        QikevideoSPUtils.deletecollectionId(mContext, collectionId);
        // The finished span is reported only when checkPlayTime accepts the pair, with the full
        // duration mPlayable as the schedule time; events 8 (state 3) and 16 with the position
        // then update the list item.
        if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
            detectionPlay(collectionId, mVideoId, beginTime, endTime, mPlayable);
            beginTime = 0;
            //播放结束更新item
            EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(8, new UpdateCourseListEvent(3)));
            EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(16, new UpdateCourseListEvent(mPosition)));
        }
    }

    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBack() {
        // In landscape, back only returns to portrait; in portrait any open span is uploaded
        // before the screen closes.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else {
            if (beginTime > 0) {
                uploadingData();
                beginTime = 0;
            }
            finish();
        }
    }


    /**
     * Set by the continue button and cleared in onPlayStart once the seek is done.
     */
    private boolean flag = false;

    /**
     * 开始播放
     */
    @Override
    public void onPlayStart() {
        // Seeks to the saved offset only when it is above 0; with no saved offset the flag stays
        // set.
        if (flag == true) {
            int history = CynoTorUtils.getProgressSPData(mContext, mVideoId);
            if (history > 0) {
                mSuperVideoPlayer.setVodSeek(history);
                flag = false;
            }
        }
    }

    /**
     * 当前播放进度
     */
    @Override
    public void onPlayStartProgress(int progress) {
        // Stores progress for the next upload, then checks verification checkpoints only for task
        // launches: a known duration, a tag other than "0", and both task id and status present.
        mProgress = progress;
        if (mPlayable != 0 && !"0".equals(mTag)) {
            if (!CheckUtils.isEmpty(mTaskStatus) && !CheckUtils.isEmpty(mTaskId)) {
                // Videos under 300 have one checkpoint (timedtask1); longer ones have three.
                // Progress must equal a checkpoint exactly, so its unit has to match the duration
                // passed to onPlayStartPlayable.
                if (mPlayable < 300) {
                    // Utils.isFastClick passes only when 10 s have passed since its previous call,
                    // so repeated ticks at the same progress value do not start verification
                    // twice.
                    if (isNotAuthentication && progress == timedtask1) {
                        if (Utils.isFastClick()) {
                            if ("1".equals(mTaskStatus)) {
                                isNotAuthentication = false;
                                checkAuthenticationData();
                            }
                        }
                    }
                } else {
                    if (isNotAuthentication && (progress == timedtask2 || progress == timedtask3 || progress == timedtask4)) {
                        if (Utils.isFastClick()) {
                            if ("1".equals(mTaskStatus)) {
                                isNotAuthentication = false;
                                checkAuthenticationData();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取视频时长
     */
    @Override
    public void onPlayStartPlayable(int playable) {
        // Draws the checkpoints once per video; isNottimedtask stays false until onSwitchVideoUrl
        // resets it. Example: playable 600 gives timedtask2 in 60..180, timedtask3 in 240..360 and
        // timedtask4 in 420..540.
        mPlayable = playable;
        if (playable != 0 && !"0".equals(mTag)) {
            if (!CheckUtils.isEmpty(mTaskStatus) && !CheckUtils.isEmpty(mTaskId)) {
                if (playable > 0 && isNottimedtask) {
                    isNottimedtask = false;
                    timedtask1 = getRandom(playable * 0.1, 0.9 * playable);
                    timedtask2 = getRandom(playable * 0.1, 0.3 * playable);
                    timedtask3 = getRandom(playable * 0.4, 0.6 * playable);
                    timedtask4 = getRandom(playable * 0.7, 0.9 * playable);
                }
            }
        }
    }

    /**
     * 播放，暂停切换
     */
    @Override
    public void onSwitchPlayStatus(boolean status) {
        // Playing opens a new span; pausing uploads the open span and closes it. Event 8 carries 1
        // for play and 2 for pause.
        if (status) {
            beginTime = System.currentTimeMillis();
        } else {
            if (beginTime > 0) {
                uploadingData();
                beginTime = 0;
            }
        }
        EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(8, new UpdateCourseListEvent(status ? 1 : 2)));
    }

    /**
     * 接听来电状态
     */
    @Override
    public void onTelephoneAnswering() {
        // An incoming call closes and uploads the span and pauses playback, only if a span was
        // open.
        if (beginTime > 0) {
            uploadingData();
            mSuperVideoPlayer.pausePlay(true);//暂停播放
            beginTime = 0;
        }
    }

    /**
     * 挂断来电状态
     */
    @Override
    public void onTelephoneHook() {
        // Hanging up opens a new span and resumes playback.
        beginTime = System.currentTimeMillis();
        mSuperVideoPlayer.goOnPlay();
    }

    /**
     * 拖拽进度条变化
     */
    @Override
    public void onSeekBarChange() {
        // Uploads the span up to the seek and starts a new one, so a reported span never jumps
        // across a seek.
        if (beginTime > 0) {
            uploadingData();
            beginTime = System.currentTimeMillis();
        }
    }

    /**
     * 横竖屏改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the bottom bar and gives the player hHeight; portrait restores the bar
        // and vHeight, using the same reassign-to-relayout step as initPlayData.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) { //判断横竖屏
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llBottom.setVisibility(View.GONE);
                AutoLayoutHelper.AutoLayoutParams lp = (AutoLayoutHelper.AutoLayoutParams) rlPlayer.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = lp.getAutoLayoutInfo();
                autoLayoutInfo.addAttr(new HeightAttr(hHeight, 0, 0));
                ViewGroup.LayoutParams layoutParams = rlPlayer.getLayoutParams();
                rlPlayer.setLayoutParams(layoutParams);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                AutoLayoutHelper.AutoLayoutParams lp = (AutoLayoutHelper.AutoLayoutParams) rlPlayer.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = lp.getAutoLayoutInfo();
                autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
                ViewGroup.LayoutParams layoutParams = rlPlayer.getLayoutParams();
                rlPlayer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A grant allows the next checkpoint to go straight to the token request.
        isOpenPermission = true;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial makes checkAuthenticationData ask for permission again instead of verifying.
        isOpenPermission = false;
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the two callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onFailure(int id, String errorNo, String strMsg, BaseBean bean) {
        switch (id) {
            case 0:
                mDialog.dismiss();
                break;
            case 1:
                if (1001 == Integer.parseInt(errorNo)) {
                    showTypeDialog(14, strMsg);
                }
                break;
            case 2:
                isNotAuthentication = true;
                break;
            case 3:
                isNotAuthentication = true;
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean bean) {
        switch (id) {
            case 0:
                mDialog.dismiss();
                ResCourseVideoInfo data = (ResCourseVideoInfo) bean;
                if (!CheckUtils.isEmpty(data)) {
                    if (!CheckUtils.isEmpty(data.getData())) {
                        mCourseVideoInfo = data.getData();
                        // Count badges: "0" hides the badge, "42" shows as is, and "1500" is above
                        // 999 so it shows "999+". The same rule applies to comments below.
                        int shares = Integer.parseInt(mCourseVideoInfo.getShares());
                        if (shares == 0) {
                            tvcoursesharingnum.setVisibility(View.GONE);
                        } else {
                            tvcoursesharingnum.setVisibility(View.VISIBLE);
                            if (shares > 999) {
                                String strshare = "999+";
                                tvcoursesharingnum.setText(strshare);
                            } else {
                                tvcoursesharingnum.setText(mCourseVideoInfo.getShares());
                            }
                        }
                        int comments = Integer.parseInt(mCourseVideoInfo.getComments());
                        if (comments == 0) {
                            tvcoursecommentnum.setVisibility(View.GONE);
                        } else {
                            tvcoursecommentnum.setVisibility(View.VISIBLE);
                            if (comments > 999) {
                                String strcomments = "999+";
                                tvcoursecommentnum.setText(strcomments);
                            } else {
                                tvcoursecommentnum.setText(mCourseVideoInfo.getComments());
                            }
                        }
                        //设置收藏图标
                        if ("1".equals(mCourseVideoInfo.getIs_collection())) {
                            setIvCollectionResourceId(true);
                        } else {
                            setIvCollectionResourceId(false);
                        }
                        // Fragments receive the data first, then the cover and buy buttons, then
                        // the first-load view report.
                        updateFragmentsData(data.getData());  //初始化数据到Fragment
                        setViewData();
                        detectionViewData();
                    }
                }
                break;
            case 1:
                BuyCourseSuccessBean sData = (BuyCourseSuccessBean) bean;
                if (CheckUtils.isNotEmpty(sData)) {
                    if (CheckUtils.isNotEmpty(sData.getInfo())) {
                        // A purchase reloads the course so the buy buttons update, then shows
                        // dialog type 13 with the server message.
                        requestData();
                        showTypeDialog(13, sData.getInfo());  //显示购买成功的对话框
                    }
                }
                break;
            case 2:
                CertificationStateBean cData = (CertificationStateBean) bean;
                if (!CheckUtils.isEmpty(cData) && !CheckUtils.isEmpty(cData.getData())) {
                    // Any certification state in the response leads straight to a token request.
                    getVerifyToken();
                }
                break;
            case 3:
                PeopleCertifitionBean pData = (PeopleCertifitionBean) bean;
                if (!CheckUtils.isEmpty(pData) && !CheckUtils.isEmpty(pData.getData())) {
                    // Keeps the token for the confirm button, then pauses the video and asks the
                    // user.
                    mVerifyToken = pData.getData().getToken();
                    suspendVideoAndShowDialog();
                }
                break;
            case 4:
                break;
            case 5:
                ResUserInfo myBean = (ResUserInfo) bean;
                if (!CheckUtils.isEmpty(myBean) && !CheckUtils.isEmpty(myBean.getData())) {
                    // Clears the cached user info before storing the fresh copy.
                    ResUserInfo.UserInfo.clearAcaChe(mContext);
                    ResUserInfo.UserInfo.putAcaChe(myBean.getData(), mContext);
                }
                break;
            case 6:   //收藏
                CourseCollectInfo info = (CourseCollectInfo) bean;
                if (CheckUtils.isNotEmpty(info)) {
                    UIUtils.showToast(info.getInfo());
                }
                // The icon and flag change on success even when the response bean is empty.
                setIvCollectionResourceId(true);
                break;
            case 7:   //取消收藏
                CourseCollectInfo infos = (CourseCollectInfo) bean;
                if (CheckUtils.isNotEmpty(infos)) {
                    UIUtils.showToast(infos.getInfo());
                }
                setIvCollectionResourceId(false);
                break;
            case 8:
                PosterBean Poster = (PosterBean) bean;
                if (list != null) {
                    // Rebuilds the URL list from scratch so a reload does not append duplicates.
                    list.clear();
                }
                if (CheckUtils.isNotEmpty(Poster.getData())) {
                    for (PosterBean.Data data1 : Poster.getData()) {
                        list.add(data1.getUrl());
                    }
                }
        }
    }

    /**
     * 初始化数据到Fragment
     */

    private void updateFragmentsData(CourseVideoInfo mCourseVideoInfo) {
        // Event code 6 carries the course info, default video id and collection id to both
        // fragments.
        EventBusUtil.sendEvent(new Event<UpdateFragmentDataEvent>(6, new UpdateFragmentDataEvent(mCourseVideoInfo, defVideoId, collectionId)));
    }

    /**
     * 设置View数据
     */

    private void setViewData() {
        // Loads the cover image with a loading placeholder; when is_watch_course is "1", tvBuys
        // replaces the buy button.
        GlideLoader.loadCustomImage(ivCover.getContext(), mCourseVideoInfo.getCover(), R.drawable.img_loading_4, ivCover);
        if ("1".equals(mCourseVideoInfo.getIs_watch_course())) {
            tvBuy.setVisibility(View.GONE);
            tvBuys.setVisibility(View.VISIBLE);
        } else {
            tvBuy.setVisibility(View.VISIBLE);
            tvBuys.setVisibility(View.GONE);
        }
    }

    /**
     * 检测View
     */
    private void detectionViewData() {
        //默认第一个播放
        if (isOpen) {
            if (CheckUtils.isNotEmpty(mCourseVideoInfo.getInfo())) {
                detectionView(collectionId, mCourseVideoInfo.getInfo().get(0).getId());
            }
            isOpen = false;
        }
    }

    /**
     * 弹出各种dialog
     */
    private void showTypeDialog(int type, String info) {
        // Dialog type codes are interpreted by ClockDialog; this screen uses 13 for purchase
        // success and 14 for error 1001.
        new ClockDialog(mContext, type, info).show();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(false).init();
    }

    /**
     * 切换课程后刷新
     */
    @Override
    public void refreshActivity(String collectionId) {
        onSwitchVideoUrl(mVideoId);
        mPosition = 0;
        this.collectionId = collectionId;
        requestData();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
            rlCover.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
        }
        resetTaskData();
    }

    /**
     * 切换视频重置Url
     */
    private void onSwitchVideoUrl(String mVideoId) {
        // Acts only while a video is playing: it re-enables checkpoint drawing and verification
        // for the next video, uploads the span under the id passed in and opens a new span.
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.isVodPlaying()) {
            isNottimedtask = true;
            isNotAuthentication = true;
            this.mVideoId = mVideoId;
            if (beginTime > 0) {
                uploadingData();
                beginTime = System.currentTimeMillis();
            }
        }
    }

    private void resetTaskData() {
    }

    /**
     * 提交
     */
    private void submitOperation() {
        // Currently leads straight to the purchase prompt.
        showBuyDialog();
    }

    /**
     * 显示购买对话框
     */
    private void showBuyDialog() {
        // Buy opens the payment screen; both buttons broadcast event 17 with 0 so the list can
        // reset its state.
        final MyDialog dialog = new MyDialog(mContext, "暂无学习权限，是否购买课程", true, true, "*购买后将自动扣除企业剩余课程数量");
        dialog.positive.setText("购买");
        dialog.negative.setTextColor(textHint);
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CoursePayActivity.start(mContext, collectionId, mCourseVideoInfo);
                //更新购买后的状态
                EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(17, new UpdateCourseListEvent(0)));
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //购买取消后更新状态
                EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(17, new UpdateCourseListEvent(0)));
            }
        });
        dialog.show();
    }

    /**
     * 课程购买
     */
    private void buyCourse() {
        // Purchase request with id 1; success reloads the course and failure may show dialog type
        // 14.
        OkHttpUtils.post().url("https://api.course-app.example/api/v1/shop-course-buy")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", collectionId)
                .id(1)
                .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, new BuyCourseSuccessBean()));
    }

    /**
     * 提醒管理员对话框
     */
    private void showAskForDialog() {
        // Remind opens administrator selection for this course; both buttons broadcast event 17
        // with 0.
        final MyDialog dialog = new MyDialog(mContext, "课程暂未分配，是否提醒管理员分配", true, true);
        dialog.positive.setText("提醒");
        dialog.negative.setTextColor(textHint);
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CourseAdministratorSelectActivity.start(mContext, collectionId);
                //更新状态
                EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(17, new UpdateCourseListEvent(0)));
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //取消后更新状态
                EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(17, new UpdateCourseListEvent(0)));
            }
        });
        dialog.show();
    }

    /**
     * 权限对话框
     */
    private void showPermissionDialog() {
        // Same flow as showAskForDialog, with a prompt about missing study rights.
        final MyDialog dialog = new MyDialog(mContext, "暂无学习权限，是否提醒管理员购买", true, true);
        dialog.positive.setText("提醒");
        dialog.negative.setTextColor(textHint);
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CourseAdministratorSelectActivity.start(mContext, collectionId);
                //更新状态
                EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(17, new UpdateCourseListEvent(0)));
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //取消后更新状态
                EventBusUtil.sendEvent(new Event<UpdateCourseListEvent>(17, new UpdateCourseListEvent(0)));
            }
        });
        dialog.show();
    }


    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        int code = event.getCode();
        if (7 == code) {
            requestData();
        }
    }

    /**
     * 重新刷新课程详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefresh(RefreshDateEvent refreshDateEvent) {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefreshs(RefreshDateEvents refreshDateEvent) {
        requestData();
    }

    /**
     * 获取用户信息
     */
    public void getNewWorkData() {
        // Shows the loader and fetches the user profile as request id 5.
        mDialog.show();
        OkHttpUtils.get().url("https://api.course-app.example/api/v1/me")
                .addParams("token", BaseApplication.token)
                .id(5)
                .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, new ResUserInfo()));
    }


    /**
     * 课程选集Adapter播放
     */
    @Override
    public void onPositionPlay(int position, int type) {
        // Ignored until course info has loaded. Type 0 selects and plays, using the resume-aware
        // variant when a resume entry exists; 1 pauses; 2 resumes; 3 plays from the start without
        // a prompt.
        if (mCourseVideoInfo != null) {
            switch (type) {
                case 0:
                    //播放视频
                    mPosition = position;
                    String value = QikevideoSPUtils.getcollectionId(mContext, collectionId);
                    // Closes the span of the video that was playing before mPosition points to the
                    // new one.
                    onSwitchVideoUrl(mVideoId);
                    if (value == null || value.equals("")) {
                        playVideo(false);
                    } else {
                        playVideo1();
                    }
                    break;
                case 1:
                    mSuperVideoPlayer.pausePlay(true);
                    break;
                case 2:
                    mSuperVideoPlayer.goOnPlay();
                    break;
                case 3:
                    mPosition = position;
                    playVideo(false);
                    break;
            }
        }
    }

    /**
     * 未购买课程回调
     */
    @Override
    public void onCourseUnPurchased() {
        // Shows the purchase prompt and stops any video that is playing.
        submitOperation();
        onChargeCoursePositionClick(mVideoId);
    }

    /**
     * 选集上下切换收费课程回调
     */
    private void onChargeCoursePositionClick(String mVideoId) {
        // Only while playing: shows the cover and uploads the span under the given id.
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.isVodPlaying()) {
            mSuperVideoPlayer.onDestroy();
            rlCover.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            this.mVideoId = mVideoId;
            uploadingData();
        }
    }

    /**
     * 课程查看
     */
    private void detectionView(String id, String video) {
        // A view event carries no times, so the three time fields are sent empty.
        trackCourseAdd("view", id, video, "", "", "");
    }

    /**
     * 课程播放时长
     */
    private void detectionPlay(String id, String video, long startTime, long endTime, int num) {
        try {
            // Converts millis to seconds as strings, so 125000 ms is sent as "125"; any exception
            // is swallowed.
            String starttime = String.valueOf(startTime / 1000);
            String endtime = String.valueOf(endTime / 1000);
            String paushtime = String.valueOf(num);
            trackCourseAdd("play", id, video, starttime, endtime, paushtime);
        } catch (Exception e) {

        }
    }

    /**
     * 课程查看和播放时长记录接口
     */
    private void trackCourseAdd(String event_type, String courseid, String course_chileed_id, String start_time, String end_time, String schedule_tim) {
        // Fire-and-forget tracking post with no callback; any exception while building or sending
        // is swallowed.
        try {

            OkHttpUtils.post().url("https://api.course-app.example/api/v1/track-course-add")
                    .addParams("event_type", event_type)
                    .addParams("model_type", "course")
                    .addParams("course_id", courseid)
                    .addParams("course_child_id", course_chileed_id)
                    .addParams("play_start_time", start_time)
                    .addParams("play_end_time", end_time)
                    .addParams("play_schedule_time", schedule_tim)
                    .addParams("token", BaseApplication.token)
                    .build().execute(null);

        } catch (Exception e) {
        }
    }

    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait; otherwise any open span, or a playing video, is
        // uploaded before finishing. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //监听返回，自动旋转竖屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                if (beginTime > 0 || mSuperVideoPlayer.isVodPlaying()) {
                    uploadingData();
                    beginTime = 0;
                }
                finish();
            }
        }
        return false;
    }


    /**
     * 天眼验证
     */
    private void checkAuthenticationData() {
        //判断用户是否认证
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        // Stops when tracking is off: tag "0", no task id, or no cached user or face status.
        if ("0".equals(mTag) || CheckUtils.isEmpty(mTaskId) || CheckUtils.isEmpty(userInfo) || CheckUtils.isEmpty(userInfo.getFace_auth_status())) {
            return;
        }
        // Without permission, the flag is re-enabled and permission is asked for again, so a later
        // checkpoint can retry.
        if (!isOpenPermission) {
            isNotAuthentication = true;
            initPermission();
        } else {
            getVerifyToken();
        }
    }

    /**
     * 天眼认证历史获取
     */
    private void getCertificationHistory() {
        // Request id 2; success with data moves on to getVerifyToken.
        OkHttpUtils.post().url("https://api.course-app.example/api/v1/task-check-face-status")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", mTaskId)
                .id(2)
                .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, new CertificationStateBean()));
    }

    /**
     * 获取Token
     */
    private void getVerifyToken() {
        // Request id 3 for a course-type token tied to the task; success stores it and pauses for
        // confirmation, failure re-enables verification.
        OkHttpUtils.post().url("https://api.course-app.example/api/v1/face-auth-token")
                .addParams("token", BaseApplication.token)
                .addParams("type", "course")
                .addParams("object_id", mTaskId)
                .id(3)
                .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, new PeopleCertifitionBean()));
    }

    /**
     * 暂停视频播放 显示对话框
     */
    private void suspendVideoAndShowDialog() {
        // Pauses first so the video does not keep running behind the dialog.
        mSuperVideoPlayer.pausePlay(true);
        showAttestationDialog();
    }

    private void showAttestationDialog() {
        // Confirm starts the SDK only if a token is stored; cancel counts as a failed
        // verification, which submits not_pass and resumes the video.
        final MyDialog dialog = new MyDialog(mContext, "该课程需要天眼认证，是否继续认证？", true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(textHint);
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (CheckUtils.isNotEmpty(mVerifyToken)) {
                    startFace(mVerifyToken);
                }
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                authenticationFailure();
            }
        });
        dialog.show();
    }

    //启动天眼便捷接口
    private void startFace(String mVerifyToken) {
        // Each outcome re-enables verification. A pass submits pass and resumes; a fail or
        // not-verified outcome submits not_pass and resumes; in-progress and exceptions leave the
        // video paused.
        RPSDK.start(mVerifyToken, mContext,
                new RPSDK.RPCompletedListener() {
                    @Override
                    public void onAuditResult(RPSDK.AUDIT audit, String message, String errorCode) {
                        switch (audit) {
                            case AUDIT_PASS: //认证成功
                                isNotAuthentication = true;
                                authenticationSuccess();
                                break;
                            case AUDIT_FAIL: //认证失败
                                isNotAuthentication = true;
                                authenticationFailure();
                                break;
                            case AUDIT_IN_AUDIT: //认证中
                                isNotAuthentication = true;
                                break;
                            case AUDIT_NOT: //未认证
                                isNotAuthentication = true;
                                authenticationFailure();
                                break;
                            case AUDIT_EXCEPTION: //系统异常
                                isNotAuthentication = true;
                                break;
                            default: //系统异常
                                isNotAuthentication = true;
                                break;
                        }
                    }
                });
    }

    /***
     * 认证成功
     */
    private void authenticationSuccess() {
        // Reports a pass for the task, then resumes playback.
        submitFaceData("pass");
        playVideoAndSendEvent();
    }

    /***
     * 认证失败
     */
    private void authenticationFailure() {
        // Reports a failure for the task, then resumes playback.
        submitFaceData("not_pass");
        playVideoAndSendEvent();
    }


    /**
     * 播放视频 更新任务状态
     */
    private void playVideoAndSendEvent() {
        // Resumes playback and posts UpdateTaskStateEvent on the default bus so subscribers can
        // refresh the task's state.
        mSuperVideoPlayer.goOnPlay();
        EventBus.getDefault().post(new UpdateTaskStateEvent());
        restData();
    }

    /**
     * isNottimedtask天眼验证
     */
    private boolean isNottimedtask = true;
    /**
     * Checkpoint for videos shorter than 300; timedtask2 to timedtask4 serve longer ones.
     */
    int timedtask1;
    int timedtask2;
    int timedtask3;
    int timedtask4;


    private void restData() {
    }

    private void submitFaceData(String type) {
        // Request id 4 with type pass or not_pass; its success case does nothing.
        OkHttpUtils.post().url("https://api.course-app.example/api/v1/task-update-face-status")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", mTaskId)
                .addParams("type", type)
                .id(4)
                .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, null));
    }

    /**
     * 上传数据
     */
    private void uploadingData() {
        // Closes the current span at now and, only when checkPlayTime accepts it, saves the offset
        // under the video id, writes the resume entry (for example "v7,2") and reports the span
        // with mProgress. Callers then reset or restart beginTime.
        try {
            endTime = System.currentTimeMillis();
            if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                CynoTorUtils.setProgressSPDate(mContext, mVideoId, mProgress, collectionId);
                QikevideoSPUtils.setcollectionId(mContext, collectionId, mVideoId + "," + mPosition);
                detectionPlay(collectionId, mVideoId, beginTime, endTime, mProgress);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reopens a span on return when the player is showing and no span is open.
        if (beginTime == 0 && mSuperVideoPlayer.getVisibility() == View.VISIBLE) {
            beginTime = System.currentTimeMillis();
        }
    }

    /**
     * activity不可见的时候提交观看时长
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Also uploads when the player is still playing even if no span is open, then marks the
        // span closed.
        if (beginTime > 0 || mSuperVideoPlayer.isVodPlaying()) {
            uploadingData();
            beginTime = 0;
        }
    }

    private void showFaceDialog() {
        // Confirm opens the face-certification screen; cancel only closes the dialog.
        final MyDialog dialog = new MyDialog(mContext, "您尚未进行天眼实人认证，是否立即认证？", true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PeopleCertificationActivity.start(mContext);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Rebroadcasts the WeChat response under a fixed action with the wrapped result, then
        // finishes this activity.
        Intent intent = new Intent("action_wx_share_response");
        intent.putExtra("result", new WXShare.Response(baseResp));
        sendBroadcast(intent);
        finish();
    }

    /****************************************************************
     **************************    工具类      ************************
     *********************************************************************/
    public static class BitMap {
        private static BitMap instance = new BitMap();

        private BitMap() {

        }

        public static BitMap getInstance() {
            return instance;
        }

        /**
         * 根据URL获取bitmap
         *
         * @param url
         * @return bitmap
         */
        public Bitmap returnBitMap(String url) {
            // Blocking download, so it must be called off the main thread; it returns null when
            // the connection or decode fails with an IOException.
            URL myFileUrl = null;
            Bitmap bitmap = null;

            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return bitmap;
        }
    }

    /**
     * Keeps the icon and the collection flag together; use this rather than setting either one
     * alone, because requestCourseCollect reads the flag.
     */
    private void setIvCollectionResourceId(boolean collectionState) {
        ivCollect.setImageResource(collectionState ? R.mipmap.ic_collect_select : R.mipmap.ic_collect_unselected);
        collection = collectionState;
    }

    private void getPosterTemplate() {
        // Request id 8 for course-type (type "0") poster templates.
        OkHttpUtils.get()
                .id(8)
                .url("https://api.course-app.example/api/v1/poster/index")
                .addParams("token", BaseApplication.token)
                .addParams("type", "0")  //课程
                .build().execute(new MyCallBack(mContext, CoursePlayActivity.this, new PosterBean()));
    }

    /**
     * 网络恢复时
     *
     * @param networkType 当前网络的类型
     */
    @Override
    public void onNetConnected(NetworkType networkType) {
        // After reconnecting, reloads the course (if an id is known) and the poster templates
        // before the base class handles the event.
        if (CheckUtils.isNotEmpty(collectionId)) {
            requestData();
        }
        getPosterTemplate();
        super.onNetConnected(networkType);
    }

    /**
     * Returns a value in ceil(min)..ceil(max). Example: min 60, max 180 gives nextInt(180) in
     * 0..179, then % 121 gives 0..120, plus 60 gives 60..180.
     */
    public static int getRandom(double min, double max) {
        int maxi = (int) Math.ceil(max);
        int mini = (int) Math.ceil(min);
        Random random = new Random();
        return (int) Math.ceil((random.nextInt(maxi) % (maxi - mini + 1) + mini));
    }

    /**
     * activity销毁时，释放播放器资源
     */
    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears the activity down.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Rate gate shared by the whole process through a static timestamp.
     */
    public static class Utils {
        private static long lastClickTime;
        private final static int MIN_CLICK_DELAY_TIME = 10000;
        public static boolean isFastClick() {
            boolean flag = false;
            long curClickTime = System.currentTimeMillis();
            // Passes only when at least 10,000 ms have gone by since the previous call; every call
            // resets the timestamp. The first call passes, and calls at 0 s and 4 s mean the next
            // pass needs 14 s.
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                flag = true;
            }
            lastClickTime = curClickTime;
            return flag;
        }
    }
}
