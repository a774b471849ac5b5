/*
 * Screen that shows one managed course: a video player on top and a two-tab pager below for course
 * details and teacher info. It loads the course once from the course-info endpoint, then builds
 * the pager fragments and the cover from the result. Playback starts from the play button, from a
 * fragment callback (playVideo) or from the episode popup (onItemClick); each can offer to resume
 * from progress saved by CynoTorUtils. Playback intervals are measured with beginTime and endTime
 * and sent to the track-course-add endpoint when switching episodes, finishing or leaving.
 * Rotation swaps the player height between the two heights computed in initAdaptation.
 */
package com.cynotor.app.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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

import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.adapter.MyFragmentPagerAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.fragment.TeacherInfoFragment;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.fragment.CourseManagementDetailFragment;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.model.ResCourseVideoInfo;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.AllVideoPopWindow;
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

/**
 * 课程管理点播详情
 */
@Deprecated
public class CourseManagementDetailActivity extends BaseActivity implements HttpReqCallBack, CourseManagementDetailFragment.PlayVideoCallback, AllVideoPopWindow.OnPayItemClickListener {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.super_video_player)
    SuperVideoPlayer mSuperVideoPlayer;
    @BindView(R.id.play_btn)
    ImageView mPlayBtnView;
    @BindView(R.id.mvp_course)
    MyViewPager mvpCourse;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;
    @BindView(R.id.tv_teacher_info)
    TextView tvTeacherInfo;
    @BindView(R.id.ll_buttom)
    LinearLayout llBottom;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_player)
    RelativeLayout layoutPlayer;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    /**
     * Response payload from onSuccess; stays null until a non-empty result arrives, and every
     * playback path checks it first.
     */
    private CourseVideoInfo courseVideoInfo;
    private String collectionId;
    private String orderListsId;
    /**
     * Alias for this activity, assigned in initData; it is null before onCreate runs.
     */
    private Context context;
    private CourseManagementDetailFragment courseManagementDetailFragment;
    private ArrayList<Fragment> mFragments;

    /**
     * Index into courseVideoInfo.getInfo() of the episode being shown or played; it starts at the
     * first episode.
     */
    private int mPosition = 0;
    /**
     * Set only when the user picks "继续" in the resume dialog; onPlayStart then seeks to the saved
     * progress and clears it.
     */
    private boolean flag = false;
    private String videoUrl;
    private MyLoadProgressDialog mDialog;
    /**
     * Start of the playback interval being measured, in milliseconds; zero means no interval is
     * open (reset after onPlayFinish reports).
     */
    private long beginTime = 0;
    private long endTime = 0;
    private String videoId;
    /**
     * Latest values pushed by the player callbacks; mProgress is saved and reported when leaving
     * or switching, mPlayable is reported when playback finishes.
     */
    private int mProgress, mPlayable;
    /**
     * Selected tab: 0 is course detail, 1 is teacher info; kept so the choice survives addFragment
     * rebuilding the pager.
     */
    private int currentItem = 0;
    private boolean isOpen = true;//详情接口(track-course-add)查看和播放，进页面只请求一次

    //基准分辨率
    private int vHeight;
    private int hHeight;

    /**
     * Puts both ids in the extras under the keys initPlayView reads back; FLAG_ACTIVITY_NEW_TASK
     * lets a non-Activity context start this screen.
     */
    public static void start(Context context, String collectionId, String orderListsId) {
        Intent intent = new Intent(context, CourseManagementDetailActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("order_lists_id", orderListsId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Swaps the cover and play button for the player. */
    private void showPlayer() {
        // Opens a new playback interval; the back handlers and onSwitchVideoUrl close it
        // and report it.
        beginTime = System.currentTimeMillis();

        ivBack.setVisibility(View.GONE);
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        // Keeps the controller on screen instead of hiding it automatically.
        mSuperVideoPlayer.setAutoHideController(false);
    }

    @OnClick({R.id.iv_back, R.id.play_btn, R.id.tv_course_detail, R.id.tv_teacher_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_course_detail:
                currentItem = 0;
                setTabTextColor(currentItem);
                break;
            case R.id.tv_teacher_info:
                currentItem = 1;
                setTabTextColor(currentItem);
                break;
            case R.id.play_btn:
                // Does nothing until the course data has loaded and holds an entry at mPosition.
                if (!CheckUtils.isNotEmpty(courseVideoInfo) || !CheckUtils.isNotEmpty(courseVideoInfo.getInfo()) || !CheckUtils.isNotEmpty(courseVideoInfo.getInfo().get(mPosition))) {
                    return;
                }
                showPlayer();
                videoId = courseVideoInfo.getInfo().get(mPosition).getId();
                videoUrl = courseVideoInfo.getInfo().get(mPosition).getUrl();
                // A positive stored progress for this episode means an earlier session stopped
                // partway, so the user is asked whether to resume.
                int progress = CynoTorUtils.getProgressSPData(context, videoId);
                if(progress > 0) showShootDialog(videoUrl);
                else playVideoWithUrl(videoUrl);
                break;
        }
    }

    /**
     * Moves the pager without animation, greys both tab labels, then highlights only the selected
     * one; values other than 0 or 1 leave both grey.
     */
    private void setTabTextColor(int currentItem) {
        mvpCourse.setCurrentItem(currentItem, false);
        initTabTextColor();
        switch (currentItem) {
            case 0:
                tvCourseDetail.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case 1:
                tvTeacherInfo.setTextColor(getResources().getColor(R.color.theme_color));
                break;
        }
    }

    private void initTabTextColor() {
        tvCourseDetail.setTextColor(getResources().getColor(R.color.text_gray));
        tvTeacherInfo.setTextColor(getResources().getColor(R.color.text_gray));
    }


    @Override
    public int layoutId() {
        return R.layout.activity_new_vod_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the screen stays on for the whole life of the player
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initPlayView reads layoutPlayer and
        // mSuperVideoPlayer.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        context = this;
        initAdaptation();
        initPlayView();
    }

    /**
     * 适配
     */
    private void initAdaptation() {
        // Worked numbers: if w divided by the percent-height unit gives hHeight 1080, vHeight is
        // 1080/16 = 67 by integer division, then 67*9 = 603, so it is truncated before the
        // multiply rather than exactly 607.
        int w = ScreenUtils.getScreenSize(this, false)[0];
        float mdpi = AutoUtils.getPercentHeight1px();
        hHeight = (int) (w / mdpi);
        vHeight = hHeight/16*9;

    }

    private void initPlayView() {
        mDialog = new MyLoadProgressDialog(context);
        // Adds a height attribute to the auto-layout info of the player container, then reassigns
        // the same params object so the view lays out again with the new height.
        AutoLayoutHelper.AutoLayoutParams autoParamsOne = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
        AutoLayoutInfo autoLayoutInfo = autoParamsOne.getAutoLayoutInfo();
        autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
        ViewGroup.LayoutParams layoutParams = layoutPlayer.getLayoutParams();
        layoutPlayer.setLayoutParams(layoutParams);
        // The ids must be read before requestData, which sends them as query parameters.
        collectionId = getIntent().getStringExtra("collectionId");
        orderListsId = getIntent().getStringExtra("order_lists_id");
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        requestData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * The loading dialog is dismissed in both onFailure and onSuccess; the MyCallBack receives
     * this activity as its HttpReqCallBack and parses into a ResCourseVideoInfo.
     */
    private void requestData() {
        if (mDialog != null) mDialog.show();
        OkHttpUtils.get()
                .url("https://api.courses.example/api/v1/course-info")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", collectionId)
                .addParams("order_lists_id", orderListsId)
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new ResCourseVideoInfo()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) mDialog.dismiss();
        // Builds the pager with null data so both tabs still exist after a failed request.
        addFragment(null);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean obj) {
        if (mDialog != null) mDialog.dismiss();
        ResCourseVideoInfo result = (ResCourseVideoInfo) obj;
        // An empty result leaves the dialog closed but builds no fragments and shows no cover.
        if (CheckUtils.isEmpty(result) || CheckUtils.isEmpty(result.getData())) {
            return;
        }
        courseVideoInfo = result.getData();
        addFragment(courseVideoInfo);
        setViewData();
        // isOpen limits the view event to the first successful load; it reports the first
        // episode's id, not mPosition.
        if (isOpen) {
            if (courseVideoInfo != null && courseVideoInfo.getInfo() != null && courseVideoInfo.getInfo().size() > 0) {
                detectionView(collectionId, courseVideoInfo.getInfo().get(0).getId());//调用详情接口
            }
            isOpen = false;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setViewData() {
        // The cover is only loaded when this callback runs on the UI thread; otherwise the image
        // is left unchanged.
        if (UIUtils.isOnUIThread()) {
            GlideLoader.loadCustomImage(this, courseVideoInfo.getCover(), R.drawable.img_loading_4, ivCover);
        }
    }

    /**
     * Every call clears the list and creates fresh fragments and a fresh adapter, so repeated
     * loads replace the pages instead of adding to them.
     */
    private void addFragment(CourseVideoInfo data) {
        if ( mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        courseManagementDetailFragment = CourseManagementDetailFragment.newInstance(data, collectionId, orderListsId);
        TeacherInfoFragment teacherInfoFragment = TeacherInfoFragment.newInstance(data);
        // The detail fragment calls back into playVideo and selectedWorks through this activity.
        courseManagementDetailFragment.setCallBack(this);
        mFragments.add(courseManagementDetailFragment);
        mFragments.add(teacherInfoFragment);
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mvpCourse.setAdapter(fragmentPagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        mvpCourse.setOffscreenPageLimit(2);
        mvpCourse.setCanScroll(true);
        mvpCourse.addOnPageChangeListener(new PagerListener());
        // Reapplies the remembered tab, since setting a new adapter resets what the pager shows.
        setTabTextColor(currentItem);
        if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(data.getInfo())) {
            // Lets the detail fragment mark the current episode, but only when there is an episode
            // list to mark.
            courseManagementDetailFragment.notifyData(mPosition);
        }
    }

    //设置点播地址播放
    private void playVideoWithUrl(final String videoUrl) {
        // A null player or an empty URL (by CheckUtils.isNull) means no load at all.
        if (mSuperVideoPlayer != null && !CheckUtils.isNull(videoUrl)) {
            mSuperVideoPlayer.setPlayUrl(videoUrl);
            // loadVideo is posted to the UI thread so callers on any thread can start playback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSuperVideoPlayer.loadVideo();
                }
            });
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //监测屏幕是否旋转
        if (mSuperVideoPlayer != null) {
            // Landscape hides the tab bar and gives the player hHeight; any other orientation
            // restores the tab bar and vHeight, using the same reassign-params step as
            // initPlayView.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llBottom.setVisibility(View.GONE);
                AutoLayoutHelper.AutoLayoutParams autoParamsOne = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = autoParamsOne.getAutoLayoutInfo();
                autoLayoutInfo.addAttr(new HeightAttr(hHeight, 0, 0));
                ViewGroup.LayoutParams layoutParams = layoutPlayer.getLayoutParams();
                layoutPlayer.setLayoutParams(layoutParams);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                AutoLayoutHelper.AutoLayoutParams autoParamsOne = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = autoParamsOne.getAutoLayoutInfo();
                autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
                ViewGroup.LayoutParams layoutParams = layoutPlayer.getLayoutParams();
                layoutPlayer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Used after playback ends so the page does not stay in landscape with the player hidden.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Picking the episode already at mPosition in the popup is ignored.
        if (!(mPosition == pos)) {
            playVideo(pos);
        }
    }

    @Override
    public void playVideo(int position) {
        if (courseVideoInfo == null) {
            return;
        }
        // Any missing list, entry or URL shows a toast and leaves mPosition and the player
        // unchanged.
        if (CheckUtils.isEmpty(courseVideoInfo.getInfo()) ||
                CheckUtils.isEmpty(courseVideoInfo.getInfo().get(position)) ||
                CheckUtils.isEmpty(courseVideoInfo.getInfo().get(position).getUrl())) {
            UIUtils.showToast("无课程路径");
            return;
        }
        mPosition = position;
        courseManagementDetailFragment.notifyData(mPosition);
        // Called before videoId is replaced, so the progress and play interval are recorded
        // against the outgoing episode.
        onSwitchVideoUrl(videoId);//切换视频,调用播放记录接口
        if (mSuperVideoPlayer.getVisibility() != View.VISIBLE) {
            showPlayer();
        }
        videoId = courseVideoInfo.getInfo().get(mPosition).getId();
        videoUrl = courseVideoInfo.getInfo().get(mPosition).getUrl();
        // Unlike the play button, the resume dialog is offered only when the player is already
        // playing; otherwise the new URL starts from the beginning.
        if (mSuperVideoPlayer.isVodPlaying() && CynoTorUtils.getProgressSPData(this, videoId) > 0) {
            showShootDialog(videoUrl);
        } else {
            playVideoWithUrl(videoUrl);
        }

    }

    /**
     * Only closes an interval while the player is playing; when CynoTorUtils.checkPlayTime accepts
     * it, progress is stored, the play event sent, and a new interval opened for the next episode.
     */
    public void onSwitchVideoUrl(String videoId) {
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.isVodPlaying()) {
            endTime = System.currentTimeMillis();
            if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
                CynoTorUtils.setProgressSPDate(this, videoId, mProgress, collectionId);
                detectionPlay(collectionId, videoId, beginTime, endTime, mProgress);//调用播放记录接口
                beginTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void selectedWorks(List<InfoBean> infoX) {
        // Replaces the episode list with the one the fragment passes in, so later indexes from
        // onItemClick refer to this list.
        courseVideoInfo.setInfo(infoX);
        AllVideoPopWindow allCommentPopWindow = new AllVideoPopWindow(this, this);
        allCommentPopWindow.show(layoutPlayer, infoX);
    }


    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {
            // Toggles between portrait with the shrunk controller and landscape with the expanded
            // one.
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
            //播放完成时 的回调
            endTime = System.currentTimeMillis();
            // Releases the player and restores the cover state: play button and back arrow
            // visible, player hidden, orientation back to portrait.
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
            // A finished episode drops its stored progress, so the next start does not offer to
            // resume.
            CynoTorUtils.deleteProgressSPData(CourseManagementDetailActivity.this,videoId);
            if(CynoTorUtils.checkPlayTime(beginTime, endTime)){
                // The finish event reports mPlayable rather than mProgress; resetting beginTime to
                // zero marks the interval as closed.
                detectionPlay(collectionId, videoId, beginTime, endTime, mPlayable);//调用播放记录接口
                beginTime = 0;
            }
        }

        @Override
        public void onBack() {
            //横屏时切回竖屏，否则finish()当前页面
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                // An interval is reported when one is open or the player is still playing, using
                // the same checkPlayTime gate as onSwitchVideoUrl.
                if (beginTime != 0 || mSuperVideoPlayer.isVodPlaying()) {
                    endTime = System.currentTimeMillis();
                    if(CynoTorUtils.checkPlayTime(beginTime, endTime)){
                        CynoTorUtils.setProgressSPDate(context, videoId, mProgress, collectionId);
                        detectionPlay(collectionId, videoId, beginTime, endTime, mProgress);//调用播放记录接口
                    }
                }
                finish();
            }
        }

        @Override
        public void onSeekBarChange() {

        }

        @Override
        public void onPlayStart() {
            // Seeks only after a "继续" choice; if no progress is stored the flag stays set until a
            // later start finds some.
            if (flag) {
                int progress = CynoTorUtils.getProgressSPData(context, videoId);
                if (progress > 0) {
                    mSuperVideoPlayer.setVodSeek(progress);
                    flag = false;
                }
            }
        }

        @Override
        public void onPlayStartProgress(int progress) {
            mProgress  = progress;
        }

        @Override
        public void onPlayStartPlayable(int playable) {
            mPlayable = playable;
        }

        @Override
        public void onSwitchPlayStatus(boolean isPlay) {

        }

        @Override
        public void onTelephoneAnswering() {

        }

        @Override
        public void onTelephoneHook() {

        }
    };

    /**
     * 是否开始播放
     */
    private void showShootDialog(final String videoUrl) {
        // Both buttons dismiss the dialog and play the same URL; only "继续" sets flag, which makes
        // onPlayStart seek to the saved position.
        final MyDialog myDialog = new MyDialog(this, "是否继续上一次的视频进度进行播放?", true, true);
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

    /*
     *记录浏览量
     */
    private void detectionView(String collectionId, String video) {
        // View events carry empty strings for the three play-time fields.
        trackCourseAdd("view", collectionId, video, "", "","");
    }

    /*
     *记录播放量
     */
    private void detectionPlay(String collectionId, final String video, long beginTime, long endTime, int schedule) {
        // Milliseconds become whole seconds by integer division, for example 90500 becomes "90".
        String begin = String.valueOf(beginTime / 1000);
        String end = String.valueOf(endTime / 1000);
        String schedules = String.valueOf(schedule);
        trackCourseAdd("play", collectionId, video, begin, end, schedules);
    }

    /**
     * Shared sender for view and play events; it passes a null callback, so the response is not
     * processed.
     */
    private void trackCourseAdd(String eventType, String collectionId, String childId, String playStart,
                                String playEnd, String schedule) {
        OkHttpUtils.post()
                .url("https://api.courses.example/api/v1/track-course-add")
                .addParams("event_type", eventType)
                .addParams("model_type", "course")
                .addParams("course_id", collectionId)
                .addParams("course_child_id", childId)
                .addParams("play_start_time", playStart)
                .addParams("play_end_time", playEnd)
                .addParams("play_schedule_time", schedule)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back handling as the player's onBack: landscape returns to portrait, otherwise the
        // open interval is reported and the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                if (beginTime != 0 || mSuperVideoPlayer.isVodPlaying()) {
                    endTime = System.currentTimeMillis();
                    if(CynoTorUtils.checkPlayTime(beginTime, endTime)){
                        CynoTorUtils.setProgressSPDate(this, videoId, mProgress, collectionId);
                        detectionPlay(collectionId, videoId, beginTime, endTime, mProgress);//调用播放记录接口
                    }
                }
                finish();
            }

        }
        // Returns false for every key, so the event is always reported as not consumed.
        return false;
    }

    @SuppressLint("WakelockTimeout")
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards lifecycle changes so the player can resume and pause with the activity.
        if (mSuperVideoPlayer != null) mSuperVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null) mSuperVideoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSuperVideoPlayer != null) mSuperVideoPlayer.onDestroy();
    }

    /**
     * Keeps the tab label colours and currentItem in step when the user swipes between pages.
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

}
