/*
 * Shows one course's episode list with a video player above and a two-tab pager (course details,
 * teacher info) below, plus a buy or apply button whose label depends on the user's rights. On
 * create it sizes the player to a 16:9 box from the screen width, reads the intent extras, loads
 * course data, requests camera and storage permissions and may refresh the cached user profile.
 * Every network reply comes back through onSuccess or onFailure and is routed by request id: 0
 * course info, 1 purchase, 2 face-check status, 3 verify token, 5 user info. The click handler,
 * the fragment callbacks and the player callback share mPosition, videoId, beginTime and
 * mProgress. When the user switches episode, goes back or the video ends, the watch time is saved
 * as resume progress and posted to a tracking endpoint. Once the player reports position 300, a
 * one-time face-verification chain can pause the video, run the SDK, report the result and resume
 * playback.
 */
package com.cynotor.app.play.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.adapter.MyFragmentPagerAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.fragment.CourseDetailFragment;
import com.cynotor.app.controller.fragment.TeacherInfoFragment;
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.eventbus.UpdateTaskStateEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.BuyCourseSuccessBean;
import com.cynotor.app.mine.model.PeopleCertifitionBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.model.ResCourseVideoInfo;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.play.model.CertificationStateBean;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.shopping.activity.CourseAdministratorSelectActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.AllVideoPopWindow;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.MyViewPager;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新课程播放器页面
 */
@Deprecated
public class NewVodPlayActivity extends BaseActivity implements HttpReqCallBack, CourseDetailFragment.PlayVideoCallback, AllVideoPopWindow.OnPayItemClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.layout_player)//播放器布局
            RelativeLayout layoutPlayer;
    @BindView(R.id.play_btn)
    ImageView mPlayBtnView;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_course_detail)//课程详情
            TextView tvCourseDetail;
    @BindView(R.id.tv_teacher_info)
    TextView tvTeacherInfo;//讲师信息
    @BindView(R.id.mvp_course)//包含详情和讲师切换的Viewpager
            MyViewPager mvpCourse;
    @BindView(R.id.super_video_player)//封装的视频播放器
            SuperVideoPlayer mSuperVideoPlayer;
    @BindView(R.id.ll_buttom)
    LinearLayout llBottom;
    // 详情页Fragment
    private CourseDetailFragment courseDetailFragment;
    // Fragment集合
    private ArrayList<Fragment> mFragments;
    // 上下文
    private Context mContext;
    // 加载Dialog
    private MyLoadProgressDialog mDialog;
    // 选集位置
    private int mPosition = 0;
    // 课程ID与视频ID
    private String collectionId, videoId, videoUrl, defVideoId;
    // 播放器回传的可播放值
    private int mPlayable;
    // 播放时间，观看开始与结束时间
    private long beginTime = 0, endTime = 0;
    // 当前播放进度与课程数据
    private int mProgress;
    /**
     * Course payload from the last successful request 0. It stays null until that reply arrives,
     * which is why the play button and playVideo check it first.
     */
    private CourseVideoInfo mCourseVideoInfo;
    // Activity方向布局宽高信息
    private int hHeight, vHeight;
    // 当前选项卡
    private int currentItem = 0;
    // 是否首次上报浏览埋点
    private boolean isOpen = true;
    // 是否需要续播
    private boolean flag = false;
    /**
     * 用户认证相关属性
     */
    // 任务ID、任务标签
    private String mTaskId, mTag;
    // 请求Token
    private String mVerifyToken;
    // 权限申请(Camera、WRITE_EXTERNAL_STORAGE)
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 是否已获得权限
    private boolean isOpenPermission = false;
    // 是否尚未检测认证
    private boolean isNotAuthentication = true;

    /**
     * Opens the course at its default episode. FLAG_ACTIVITY_NEW_TASK lets callers that hold a
     * non-Activity context start the page.
     */
    public static void start(Context context, String collectionId) {
        Intent starter = new Intent(context, NewVodPlayActivity.class);
        starter.putExtra("collectionId", collectionId);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * defVideoId is matched against episode ids in addFragment to choose the starting episode.
     */
    public static void start(Context context, String collectionId, String defVideoId) {
        Intent starter = new Intent(context, NewVodPlayActivity.class);
        starter.putExtra("collectionId", collectionId);
        starter.putExtra("defVideoId", defVideoId);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * The id goes into the same "collectionId" extra. taskId and tag are what later allow
     * checkAuthenticationData to start face verification.
     */
    public static void start(Context context, String courseVideoId, String taskId, String tag) {
        Intent starter = new Intent(context, NewVodPlayActivity.class);
        starter.putExtra("collectionId", courseVideoId);
        starter.putExtra("taskId", taskId);
        starter.putExtra("defTaskTag", tag);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * One click handler for all bound buttons. The buy button and locked episodes both go through
     * submitOperation.
     */
    @OnClick({R.id.tv_buy, R.id.iv_back, R.id.play_btn, R.id.tv_course_detail, R.id.tv_teacher_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                submitOperation();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.play_btn:
                // The episode at mPosition must exist before anything can play. If the list or
                // item is missing, the click does nothing.
                if (CheckUtils.isEmpty(mCourseVideoInfo) || CheckUtils.isEmpty(mCourseVideoInfo.getInfo())
                        || CheckUtils.isEmpty(mCourseVideoInfo.getInfo().get(mPosition))) {
                    return;
                }
                // Episode 0 always plays, as a free preview. Any other episode needs
                // is_watch_course "1", otherwise the purchase or apply dialog is shown instead.
                if ("1".equals(mCourseVideoInfo.getIs_watch_course()) || mPosition == 0) {
                    // Starts the watch session. checkPlayTime later compares this with endTime
                    // before progress is saved or reported.
                    beginTime = System.currentTimeMillis();
                    ivBack.setVisibility(View.GONE);
                    mPlayBtnView.setVisibility(View.GONE);
                    mSuperVideoPlayer.setVisibility(View.VISIBLE);
                    mSuperVideoPlayer.setAutoHideController(false);
                    videoId = mCourseVideoInfo.getInfo().get(mPosition).getId();
                    videoUrl = mCourseVideoInfo.getInfo().get(mPosition).getUrl();
                    // 查询存储的续播时间
                    if (CynoTorUtils.getProgressSPData(mContext, videoId) > 0) {
                        showShootDialog(videoUrl);
                    } else {
                        playVideoWithUrl(videoUrl);
                    }
                } else {
                    submitOperation();
                }
                break;
            case R.id.tv_course_detail:
                currentItem = 0;
                setTabTextColor(currentItem);
                break;
            case R.id.tv_teacher_info:
                currentItem = 1;
                setTabTextColor(currentItem);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选项卡
     */
    private void setTabTextColor(int currentItem) {
        // Switches the page without animation, then greys both tabs and highlights only the
        // selected one, so exactly one tab is coloured.
        mvpCourse.setCurrentItem(currentItem, false);
        initTabTextColor();
        switch (currentItem) {
            case 0:
                tvCourseDetail.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case 1:
                tvTeacherInfo.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            default:
                break;
        }
    }

    /**
     * 重置选项卡
     */
    private void initTabTextColor() {
        tvCourseDetail.setTextColor(getResources().getColor(R.color.text_gray));
        tvTeacherInfo.setTextColor(getResources().getColor(R.color.text_gray));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar with light icons. keyboardEnable lets the layout adjust when the soft
        // keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(false).init();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_vod_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for the whole activity. The flag is set on the window before
        // super.onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Binding has to happen before initData, because initData reads and resizes bound views.
        ButterKnife.bind(this);
        initData();
        // Registers for RefreshDateEvent. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // mContext is set first because the dialog, the permission check and the callbacks created
        // in the following steps all use it.
        mContext = this;
        // 适配参数
        initAdaptation();
        // 初始化播放控制器
        initPlayView();
        // 请求权限
        initPermission();
        // 网络请求用户数据
        initUserInfo();
    }

    /**
     * 初始化适配(参数)信息
     */
    private void initAdaptation() {
        // Width from getScreenSize is divided by the per-pixel height ratio to get the width in
        // auto-layout units (hHeight). The portrait height is then 16:9 of that using integer
        // division. For example, hHeight 750 gives 750/16 = 46, and 46*9 = 414, not 421.
        int mDW = ScreenUtils.getScreenSize(this, false)[0];
        float percent = AutoUtils.getPercentHeight1px();
        hHeight = (int) (mDW / percent);
        vHeight = hHeight / 16 * 9;
    }

    /**
     * 初始化播放器控制器
     */
    private void initPlayView() {
        mDialog = new MyLoadProgressDialog(mContext);
        // The cast assumes the player's parent is an auto-layout container. Setting the same
        // params object again makes the view lay out with the new height attribute.
        AutoLayoutHelper.AutoLayoutParams params = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
        AutoLayoutInfo info = params.getAutoLayoutInfo();
        info.addAttr(new HeightAttr(vHeight, 0, 0));
        ViewGroup.LayoutParams param = layoutPlayer.getLayoutParams();
        layoutPlayer.setLayoutParams(param);
        // 课程ID与视频ID
        collectionId = getIntent().getStringExtra("collectionId");
        defVideoId = getIntent().getStringExtra("defVideoId");
        // 播放控件
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        // 任务ID
        mTag = getIntent().getStringExtra("defTaskTag");
        mTaskId = getIntent().getStringExtra("taskId");
        // 课程数据
        requestData();
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // 1.本地储存用户信息
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        // 2.人脸认证状态为1时网络请求用户数据
        if ((!CheckUtils.isEmpty(userInfo)) && "1".equals(userInfo.getFace_auth_status())) {
            getNewWorkData();
        }
    }

    /**
     * 请求课程信息
     */
    private void requestData() {
        // requestData runs again after a purchase, on RefreshDateEvent and from refreshActivity.
        // The check stops a second show of a dialog that is already open.
        if (mDialog.isNotShow()) mDialog.show();
        // id(0) routes the reply to case 0 in onSuccess and onFailure. MyCallBack parses the body
        // into a ResCourseVideoInfo.
        OkHttpUtils.get().url("https://api.courseplay.example/api/v1/video-info")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", collectionId)
                .id(0).build().execute(new MyCallBack(mContext, this, new ResCourseVideoInfo()));
    }

    @Override
    public void onFailure(int id, String code, String error, BaseBean info) {
        mDialog.dismiss();
        switch (id) {
            case 0:
                addFragment(null);
                break;
            case 1:
                // Expects code to be decimal text. Only server code 1001 on a purchase shows the
                // failure dialog; every other code is ignored.
                int mCode = Integer.parseInt(code);
                if (1001 == mCode) {
                    showFailureDialog(error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String result, BaseBean info) {
        // Dismissed before the switch so that every reply path, including the early returns,
        // closes the loader.
        mDialog.dismiss();
        switch (id) {
            case 0:
                ResCourseVideoInfo data = (ResCourseVideoInfo) info;
                // An empty reply returns early and keeps any earlier course data and pager.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) return;
                // The course is stored before addFragment and setViewData, because both read it.
                mCourseVideoInfo = data.getData();
                addFragment(mCourseVideoInfo);
                // 设置页面信息
                setViewData();
                // 设置埋点信息
                detectionViewData();
                break;
            case 1:
                // After a purchase, the course is reloaded so the rights flags and button label
                // reflect the new state, and then the server's message is shown.
                BuyCourseSuccessBean sData = (BuyCourseSuccessBean) info;
                if (CheckUtils.isEmpty(sData) || CheckUtils.isEmpty(sData.getInfo())) return;
                requestData();
                showSuccessDialog(sData.getInfo());
                break;
            case 2:
                CertificationStateBean cData = (CertificationStateBean) info;
                if (CheckUtils.isEmpty(cData) || CheckUtils.isEmpty(cData.getData())) return;
                // Only status "1" from the face-check history leads to fetching a verify token
                // (request 3). Any other status ends the chain.
                if ("1".equals(cData.getData().getStatus_value())) {
                    getVerifyToken();
                }
                break;
            case 3:
                PeopleCertifitionBean pData = (PeopleCertifitionBean) info;
                if (CheckUtils.isEmpty(pData) || CheckUtils.isEmpty(pData.getData())) return;
                // The token is kept for the dialog's confirm button. The video is paused before
                // the prompt appears.
                mVerifyToken = pData.getData().getToken();
                // 暂停视频、执行认证
                suspendVideoAndShowDialog();
                break;
            case 5:// 更新用户数据
                ResUserInfo myBean = (ResUserInfo) info;
                if (CheckUtils.isEmpty(myBean) || CheckUtils.isEmpty(myBean.getData())) return;
                // The old cached profile is cleared before the fresh one is stored.
                ResUserInfo.UserInfo.clearAcaChe(mContext);
                ResUserInfo.UserInfo.putAcaChe(myBean.getData(), mContext);
                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetTextI18n"})
    private void setViewData() {
        // Cover loading via Glide only runs when called on the UI thread.
        if (UIUtils.isOnUIThread()) {// 封面
            GlideLoader.loadCustomImage(ivCover.getContext(), mCourseVideoInfo.getCover(), R.drawable.img_loading_4, ivCover);
        }
        // 是否隐藏 申请购买、购买课程、申请分配
        if ("1".equals(mCourseVideoInfo.getIs_watch_course())) {
            tvBuy.setVisibility(View.GONE);
        } else {
            if ("1".equals(mCourseVideoInfo.getIs_admin())) {
                tvBuy.setText("购买课程");
            } else {
                if ("1".equals(mCourseVideoInfo.getIs_buy_course())) {
                    tvBuy.setText("申请分配");
                } else {
                    tvBuy.setText("申请购买");
                }
            }
            tvBuy.setVisibility(View.VISIBLE);
        }
    }

    // 设置埋点信息
    private void detectionViewData() {
        // isOpen makes the view event fire once per activity instance, with the first episode's
        // id. It is never set back to true, so a course loaded through refreshActivity sends no
        // view event.
        if (isOpen) {
            if (CheckUtils.isNotEmpty(mCourseVideoInfo.getInfo())) {
                detectionView(collectionId, mCourseVideoInfo.getInfo().get(0).getId());
            }
            isOpen = false;
        }
    }

    /**
     * Fragment 切换数据传递
     */
    private void addFragment(CourseVideoInfo data) {
        // Rebuilds both fragments and a new adapter on every course load. This is how refreshed
        // data or null data reaches the tabs.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        courseDetailFragment = CourseDetailFragment.newInstance(data, defVideoId);
        TeacherInfoFragment teacherInfoFragment = TeacherInfoFragment.newInstance(data);
        // 设置事件回调
        courseDetailFragment.setCallBack(this);
        mFragments.add(courseDetailFragment);
        mFragments.add(teacherInfoFragment);
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mvpCourse.setAdapter(fragmentPagerAdapter);
        mvpCourse.setOffscreenPageLimit(2);
        mvpCourse.setCanScroll(true);
        PagerListener mPagerListener = new PagerListener();
        mvpCourse.addOnPageChangeListener(mPagerListener);
        setTabTextColor(currentItem);
        // Looks for defVideoId in the episode list. If there is no match, mPosition keeps its
        // current value. notifyData then highlights that episode in the detail list.
        if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(data.getInfo())) {
            if (CheckUtils.isNotEmpty(defVideoId)) {
                for (int i = 0; i < data.getInfo().size(); i++) {
                    if (defVideoId.equals(data.getInfo().get(i).getId())) {
                        mPosition = i;
                        break;
                    }
                }
            }
            courseDetailFragment.notifyData(mPosition);
        }
    }

    private void playVideoWithUrl(final String videoUrl) {
        // Does nothing when the player or URL is missing. loadVideo is posted to the UI thread;
        // runOnUiThread runs it at once if the caller is already on that thread.
        if (mSuperVideoPlayer == null || CheckUtils.isEmpty(videoUrl)) return;
        mSuperVideoPlayer.setPlayUrl(videoUrl);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSuperVideoPlayer.loadVideo();
            }
        });
    }

    /**
     * 横竖屏切换的时候布局需要更改
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape, the bottom bar is hidden and the player height becomes hHeight, the
        // portrait width in layout units, which matches the rotated screen height. In portrait,
        // the player returns to the 16:9 vHeight.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llBottom.setVisibility(View.GONE);
                AutoLayoutHelper.AutoLayoutParams params = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
                AutoLayoutInfo info = params.getAutoLayoutInfo();
                info.addAttr(new HeightAttr(hHeight, 0, 0));
                ViewGroup.LayoutParams param = layoutPlayer.getLayoutParams();
                layoutPlayer.setLayoutParams(param);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                AutoLayoutHelper.AutoLayoutParams params = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
                AutoLayoutInfo info = params.getAutoLayoutInfo();
                info.addAttr(new HeightAttr(vHeight, 0, 0));
                ViewGroup.LayoutParams param = layoutPlayer.getLayoutParams();
                layoutPlayer.setLayoutParams(param);
            }
        }
    }

    /**
     * 恢复竖屏
     */
    private void resetPageToPortrait() {
        // Only acts when landscape was requested in code. It also returns the player controller to
        // its shrunk mode so the controls match.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    // 选集视频列表选择
    @Override
    public void onItemClick(int position) {
        // Called from the all-episodes popup. Picking the episode that is already current is
        // ignored.
        if (mPosition != position) {
            playVideo(position);
        }
    }

    // 申请某项权限成功的回调方法
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // isOpenPermission decides in checkAuthenticationData whether to ask again or go on to the
        // face-check request.
        isOpenPermission = true;
    }

    // 申请某项权限失败的回调方法
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        isOpenPermission = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
        // run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, NewVodPlayActivity.this);
    }

    // 课程详情中播放视频
    @Override
    public void playVideo(int position) {
        // Only an exact is_watch_course of "0" locks episodes after the first. Locking shows the
        // apply or buy dialog and stops the current video. Switching saves progress under the old
        // videoId before videoId is overwritten, so the saved position belongs to the episode that
        // was playing.
        if (mCourseVideoInfo == null || mPosition == position) return;
        if ("0".equals(mCourseVideoInfo.getIs_watch_course()) && position > 0) {
            // 申请分配\申请购买操作
            submitOperation();
            // 收费课程切换提示
            onChargeCoursePositionClick(videoId);
        } else if (mCourseVideoInfo.getInfo() != null && mCourseVideoInfo.getInfo().get(position) != null
                && !CheckUtils.isEmpty(mCourseVideoInfo.getInfo().get(position).getUrl())) {
            // 视频切换
            mPosition = position;
            // 刷新选集
            courseDetailFragment.notifyData(mPosition);
            // 切换视频
            onSwitchVideoUrl(videoId);
            // 变更播放
            videoId = mCourseVideoInfo.getInfo().get(mPosition).getId();
            videoUrl = mCourseVideoInfo.getInfo().get(mPosition).getUrl();
            // 已经开始播放之后的判断
            if (mSuperVideoPlayer.isVodPlaying() && CynoTorUtils.getProgressSPData(mContext, videoId) > 0) {
                // The resume prompt appears only when a video was already playing and the new
                // episode has saved progress. If nothing was playing, the episode starts from 0
                // with no prompt.
                showShootDialog(videoUrl);
            } else {
                playVideoWithUrl(videoUrl);
            }
        } else {
            // Reached when the episode list or the item is null, or its URL is empty.
            UIUtils.showToast("无课程路径");
        }
    }

    /**
     * 课程播放源切换
     */
    private void onSwitchVideoUrl(String videoId) {
        // Saves and reports only while the player is playing and checkPlayTime accepts the
        // session. beginTime is then reset to now, so the next episode's session starts counting
        // from the switch.
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.isVodPlaying()) {
            endTime = System.currentTimeMillis();
            if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                // 存储进度
                CynoTorUtils.setProgressSPDate(mContext,
                        videoId, mProgress, collectionId);
                // 播放时存储一次
                detectionPlay(collectionId, videoId, beginTime, endTime, mProgress);
                // 重置播放开始时间
                beginTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 收费课程切换
     */
    private void onChargeCoursePositionClick(String videoId) {
        // Used for locked episodes. It stops the player, brings back the cover, play button and
        // back arrow, and saves progress under the episode that was playing. beginTime is not
        // reset here.
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.isVodPlaying()) {
            endTime = System.currentTimeMillis();
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                // 存储进度
                CynoTorUtils.setProgressSPDate(mContext,
                        videoId, mProgress, collectionId);
                // 播放时存储一次
                detectionPlay(collectionId, videoId, beginTime, endTime, mProgress);
            }
        }
    }

    // 显示所有视频
    @Override
    public void selectedWorks(List<InfoBean> infoX) {
        // The course's episode list is replaced with the list the fragment passed in, so a
        // position chosen in the popup indexes the same list that playVideo reads.
        mCourseVideoInfo.setInfo(infoX);
        AllVideoPopWindow allCommentPopWindow = new AllVideoPopWindow(this, this);
        allCommentPopWindow.show(layoutPlayer, infoX);
    }

    // 重新加载页面
    @Override
    public void refreshActivity(String id) {
        // The old session is saved before collectionId changes, so progress is stored under the
        // previous course. The player is then stopped and the task extras are cleared, so face
        // verification does not carry over to the new course.
        mPosition = 0;
        // 切换视频
        onSwitchVideoUrl(videoId);
        collectionId = id;
        requestData();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
        }
        // 重置任务数据
        resetTaskData();
    }

    // 重置任务数据
    private void resetTaskData() {
        // Empty strings rather than null. The empty task id is enough to block
        // checkAuthenticationData afterwards.
        mTag = "";
        mTaskId = "";
        defVideoId = "";
    }

    private void showShootDialog(String videoUrl) {
        // Only "continue" sets flag, which onPlayStart uses to seek to the saved position.
        // Cancelling plays from 0 but leaves the stored progress in place.
        MyDialog myDialog = new MyDialog(mContext, "是否继续上一次的视频进度进行播放?", true, true);
        myDialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        myDialog.positive.setText("继续");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                flag = true;
                playVideoWithUrl(videoUrl);
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                playVideoWithUrl(videoUrl);
            }
        });
        myDialog.show();
    }

    // 浏览数据埋点
    private void detectionView(String collectionId, String video) {
        trackCourseAdd(
                "view", collectionId,
                video, "",
                "", "");
    }

    // 播放数据埋点(暂停、退出后的信息)
    private void detectionPlay(String collectionId, String video, long beginTime, long endTime, int schedule) {
        // Times are sent as whole seconds by integer division. For example, 65,432 ms becomes
        // "65". The schedule value is passed through as given.
        String startTime = String.valueOf(beginTime / 1000);
        String end = String.valueOf(endTime / 1000);
        String playSchedule = String.valueOf(schedule);
        trackCourseAdd(
                "play", collectionId,
                video, startTime,
                end, playSchedule);
    }

    // 埋点
    private void trackCourseAdd(String type, String collectionId, String video,
                                String startTime, String endTime, String scheduleTime) {
        // No callback is attached and no request id is set, so this reply never reaches onSuccess
        // or onFailure. The view event sends empty play times.
        OkHttpUtils.post().url("https://api.courseplay.example/api/v1/track-course-add")
                .addParams("event_type", type)
                .addParams("model_type", "course")
                .addParams("course_id", collectionId)
                .addParams("course_child_id", video)
                .addParams("play_start_time", startTime)
                .addParams("play_end_time", endTime)
                .addParams("play_schedule_time", scheduleTime)
                .addParams("token", BaseApplication.token)
                .build().execute(null);
    }

    //直接按返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only returns to portrait and the page stays open. In portrait, any
        // started session is saved and reported before finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                // beginTime is non-zero once a session has started; onPlayFinish resets it to 0.
                // Either that or an active player means there is progress to save.
                if (beginTime != 0 || mSuperVideoPlayer.isVodPlaying()) {
                    endTime = System.currentTimeMillis();
                    if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                        // 存储进度
                        CynoTorUtils.setProgressSPDate(NewVodPlayActivity.this,
                                videoId, mProgress, collectionId);
                        // 播放时存储一次
                        detectionPlay(collectionId, videoId, beginTime, endTime, mProgress);
                    }
                }
                finish();
            }
        }
        return false;
    }

    // 返回当前课程ID
    public String returnId() {
        // Exposes the course id currently shown. refreshActivity can change it.
        return collectionId;
    }

    @SuppressLint("WakelockTimeout")
    @Override
    protected void onResume() {
        // Player pause and resume follow the activity lifecycle.
        super.onResume();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered when the activity is destroyed, so no RefreshDateEvent reaches a destroyed
        // page. The player is then released.
        EventBus.getDefault().unregister(this);
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
    }

    /**
     * 申请操作提示
     */
    private void submitOperation() {
        // Same rules as the button label in setViewData: admin gets the buy dialog, a company that
        // bought gets the assignment request, and everyone else gets the purchase request.
        if ("1".equals(mCourseVideoInfo.getIs_admin())) {
            showBuyDialog();
        } else {
            if ("1".equals(mCourseVideoInfo.getIs_buy_course())) {
                showAskForDialog();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * 无权限时购买弹框
     */
    private void showBuyDialog() {
        // Confirming calls buyCourse, whose reply comes back as request 1.
        final MyDialog dialog = new MyDialog(mContext, "暂无学习权限，是否购买课程",
                true, true, "*购买后将自动扣除企业剩余课程数量");
        dialog.positive.setText("购买");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 购买课程
                buyCourse();
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 无权限时申请提示
     */
    private void showPermissionDialog() {
        // Confirming opens the administrator picker for this course so the chosen admin can be
        // reminded to buy.
        final MyDialog dialog = new MyDialog(mContext, "暂无学习权限，是否提醒管理员购买",
                true, true);
        dialog.positive.setText("提醒");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 提醒管理员
                CourseAdministratorSelectActivity.start(mContext, collectionId);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 课程未分配时提示
     */
    private void showAskForDialog() {
        // Same flow as showPermissionDialog, with wording for a course that is bought but not yet
        // assigned to this user.
        final MyDialog dialog = new MyDialog(mContext,
                "课程暂未分配，是否提醒管理员分配",
                true, true);
        dialog.positive.setText("提醒");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 提醒管理员
                CourseAdministratorSelectActivity.start(mContext, collectionId);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 购买课程
     */
    private void buyCourse() {
        // id(1) ties the reply to case 1. Success reloads the course, and failure with code 1001
        // shows the failure dialog.
        OkHttpUtils.post()
                .url("https://api.courseplay.example/api/v1/shop-course-buy")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", collectionId)
                .id(1).build().execute(new MyCallBack(mContext, this, new BuyCourseSuccessBean()));
    }

    // 购买成功提示框
    private void showSuccessDialog(String msg) {
        // The success and failure dialogs differ only in this numeric argument and the message
        // text.
        ClockDialog dialog = new ClockDialog(mContext, 13, msg);
        dialog.show();
    }

    // 购买失败提示框
    private void showFailureDialog(String msg) {
        ClockDialog dialog = new ClockDialog(mContext, 14, msg);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefresh(RefreshDateEvent event) {
        // Delivered on the main thread, so requestData can show the dialog directly. It reloads
        // the current collectionId.
        requestData();
    }

    /**
     * 刷新用户数据
     */
    public void getNewWorkData() {
        // Shows the loader unconditionally. onSuccess or onFailure dismisses it when the id-5
        // reply returns.
        mDialog.show();
        OkHttpUtils.get().url("https://api.courseplay.example/api/v1/me")
                .addParams("token", BaseApplication.token)
                .id(5).build().execute(new MyCallBack(mContext, this, new ResUserInfo()));
    }

    /**
     * 请求权限
     */
    private void initPermission() {
        // Records the current grant state first. Missing permissions are requested with request
        // code 0, and the result arrives through onRequestPermissionsResult.
        isOpenPermission = EasyPermissions.hasPermissions(mContext, perms);
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.string_settings_certification),
                    0, perms);
        }
    }

    /**
     * 检测人脸认证需求
     */
    private void checkAuthenticationData() {
        // Verification runs only when the tag is not "0", a task id is present, a cached profile
        // exists and face_auth_status is "2". A null mTag passes the tag check. The caller has
        // already cleared isNotAuthentication, so if this path only asks for permissions, the
        // check does not run again in this activity.
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        if (!"0".equals(mTag) && !CheckUtils.isEmpty(mTaskId) && (!CheckUtils.isEmpty(userInfo))) {
            if ("2".equals(userInfo.getFace_auth_status())) {
                if (!isOpenPermission) {
                    initPermission();   // 未允许读权限、相机权限
                } else {
                    getCertificationHistory();  // 获取认证历史
                }
            }
        }
    }

    /**
     * 认证历史信息
     */
    private void getCertificationHistory() {
        // id(2) sends the reply to case 2, where status "1" leads on to getVerifyToken.
        OkHttpUtils.post()
                .url("https://api.courseplay.example/api/v1/task-check-face-status")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", mTaskId)
                .id(2).build()
                .execute(new MyCallBack(mContext, this, new CertificationStateBean()));
    }

    /**
     * 获取认证Token
     */
    private void getVerifyToken() {
        // id(3): the reply carries the token that startFace needs. The task id is sent as
        // object_id with type "course".
        OkHttpUtils.post()
                .url("https://api.courseplay.example/api/v1/face-auth-token")
                .addParams("token", BaseApplication.token)
                .addParams("type", "course")
                .addParams("object_id", mTaskId)
                .id(3).build()
                .execute(new MyCallBack(mContext, this, new PeopleCertifitionBean()));
    }

    /**
     * 上传人脸认证信息
     */
    private void submitFaceData(String type) {
        // id(4) has no case in onSuccess or onFailure, and no bean is given, so the reply is
        // ignored.
        OkHttpUtils.post()
                .url("https://api.courseplay.example/api/v1/task-update-face-status")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", mTaskId)
                .addParams("type", type)
                .id(4).build()
                .execute(new MyCallBack(mContext, this, null));
    }

    /**
     * 暂停视频并弹框提示需要认证
     */
    private void suspendVideoAndShowDialog() {
        // Pauses before the prompt so no playback happens while the user decides.
        mSuperVideoPlayer.pausePlay(true);
        showAttestationDialog();
    }

    /**
     * 认证提示框
     */
    private void showAttestationDialog() {
        final MyDialog dialog = new MyDialog(mContext,
                "该课程需要天眼认证，是否继续认证？",
                true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With an empty token, the dialog closes and the video stays paused. Nothing
                // resumes it on that path.
                if (CheckUtils.isNotEmpty(mVerifyToken)) {
                    startFace(mVerifyToken);
                }
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                authenticationFailure();
            }
        });
        dialog.show();
    }

    /**
     * 天眼接口验证
     */
    private void startFace(String verifyToken) {
        // PASS counts as success. FAIL and NOT both count as failure. Any other audit value is
        // ignored and leaves the video paused.
        RPSDK.start(verifyToken, mContext, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String rpAuditInfo, String initToken) {
                switch (audit) {
                    case AUDIT_PASS:    // 认证通过。
                        authenticationSuccess();
                        break;
                    case AUDIT_FAIL:    // 认证不通过。
                        authenticationFailure();
                        break;
                    case AUDIT_NOT:     // 未认证
                        authenticationFailure();
                        break;
                }
            }
        });
    }

    /**
     * Reports "pass" and resumes playback.
     */
    private void authenticationSuccess() {
        submitFaceData("pass");
        playVideoAndSendEvent();
    }

    /**
     * Reports "not_pass" but still resumes playback, the same as success. The two paths differ
     * only in the reported type.
     */
    private void authenticationFailure() {
        submitFaceData("not_pass");
        playVideoAndSendEvent();
    }

    /**
     * Resumes the video, tells subscribers the task state changed, and clears the task ids so the
     * check cannot run again.
     */
    private void playVideoAndSendEvent() {
        mSuperVideoPlayer.goOnPlay();
        EventBus.getDefault().post(new UpdateTaskStateEvent());
        restData();
    }

    /**
     * Unlike resetTaskData, this keeps defVideoId.
     */
    private void restData() {
        mTag = "";
        mTaskId = "";
    }

    /**
     * Fragment页卡滑动监听
     */
    public class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            setTabTextColor(currentItem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    // 视频播放回调
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {
            // Toggles orientation and sets the controller to expanded in landscape and shrunk in
            // portrait.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
            // End of video: the player is released and the cover is shown again. The saved
            // progress is deleted, so the next play starts at 0. The report uses mPlayable rather
            // than mProgress. beginTime becomes 0 only when checkPlayTime accepts the session.
            endTime = System.currentTimeMillis();
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
            // 删除当前视频进度存储
            CynoTorUtils.deleteProgressSPData(mContext, videoId);
            if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                detectionPlay(collectionId, videoId, beginTime, endTime, mPlayable);
                beginTime = 0;
            }
        }

        @Override
        public void onBack() {
            // Same behaviour as the hardware back key in onKeyDown.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                if (beginTime != 0 || mSuperVideoPlayer.isVodPlaying()) {
                    endTime = System.currentTimeMillis();
                    if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                        // 存储进度
                        CynoTorUtils.setProgressSPDate(NewVodPlayActivity.this,
                                videoId, mProgress, collectionId);
                        // 播放时存储一次
                        detectionPlay(collectionId, videoId, beginTime, endTime, mProgress);
                    }
                }
                finish();
            }
        }

        @Override
        public void onPlayStart() {
            // flag is set only by "continue" in the resume dialog. It is cleared only after a
            // seek, so if the stored progress is 0 the flag stays set for the next start.
            if (flag) {
                // 查询存储的续播时间
                int progress = CynoTorUtils.getProgressSPData(mContext, videoId);
                if (progress > 0) {
                    mSuperVideoPlayer.setVodSeek(progress);
                    flag = false;
                }
            }
        }

        @Override
        public void onPlayStartProgress(int currentPosition) {
            // mProgress is the latest position and is what gets saved on switch or exit. The first
            // report at or above 300 starts the face check once per activity instance.
            mProgress = currentPosition;
            if ((currentPosition >= 300) && isNotAuthentication) {
                isNotAuthentication = false;
                checkAuthenticationData();
            }
        }

        @Override
        public void onPlayStartPlayable(int temp) {
            // Stored only for the play report in onPlayFinish.
            mPlayable = temp;
        }

        // These player events need no action on this page.
        @Override
        public void onSwitchPlayStatus(boolean flag) {
        }

        @Override
        public void onTelephoneAnswering() {

        }

        @Override
        public void onTelephoneHook() {
        }

        @Override
        public void onSeekBarChange() {
        }
    };
}
