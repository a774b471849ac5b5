/*
 * Hosts a course page with a video player above three tabbed fragments, and lets the user open
 * staff assignment for the course. It loads course info with one GET request, pushes the result to
 * the fragments over the event bus, shows the cover, and plays the child video chosen by the cover
 * button or by the list fragment's callback. Played time is measured from beginTime to the moment
 * playback stops, pauses, seeks, switches video or leaves the screen. uploadingData then saves the
 * local progress and posts a tracking record, and callers reset beginTime to 0 or to now
 * afterwards. Orientation changes resize the player between a 16:9 portrait height and a
 * full-width landscape height.
 */
package com.cynotor.app.play.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.EventBusUtil;
import com.cynotor.app.eventbus.UpdateCourseListEvent;
import com.cynotor.app.eventbus.UpdateFragmentDataEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.activity.CourseSelectStaffActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.model.ResCourseVideoInfo;
import com.cynotor.app.play.fragment.CourseDescriptionFragment;
import com.cynotor.app.play.fragment.CoursesAdministrationListFragment;
import com.cynotor.app.play.fragment.TheTeacherIntroductionFragment;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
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

/**
 * The player reports playback events through VideoPlayCallbackImpl, the network layer reports the
 * course-info result through HttpReqCallBack, and the list fragment reports which video to play
 * through OnPositionPlayCallback.
 */
public class CoursesAdministrationActivity extends BaseActivity implements SuperVideoPlayer.VideoPlayCallbackImpl, HttpReqCallBack, CoursesAdministrationListFragment.OnPositionPlayCallback {

    @BindView(R.id.tv_allocation)
    TextView tvAllocation;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.rl_player)
    RelativeLayout layoutPlayer;
    @BindView(R.id.super_video_player)
    SuperVideoPlayer mSuperVideoPlayer;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.tl_play)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_play)
    MyViewPager mViewPager;
    private Context mContext;
    /**
     * hHeight is the player height used in landscape and vHeight the 16:9 portrait height, both
     * computed once in initAdaptation.
     */
    private int hHeight;
    private int vHeight;
    /**
     * maxSelectorNum stays null until onSuccess has computed it from the loaded course info.
     */
    private String collectionId, orderListsId, maxSelectorNum;
    private CourseVideoInfo mCourseVideoInfo;
    private MyLoadProgressDialog mDialog;
    private String mVideoId;
    /**
     * mPosition indexes the course's info list. mProgress and mPlayable hold the latest values the
     * player reported through onPlayStartProgress and onPlayStartPlayable.
     */
    private int mPosition = 0, mProgress, mPlayable;
    /**
     * flag is set when the user chooses to resume, and tells onPlayStart to seek to the saved
     * progress.
     */
    private boolean flag = false;
    /**
     * A nonzero beginTime means a stretch of playback is being timed.
     */
    private long beginTime = 0, endTime = 0;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] tabTitles = {"课程简介", "讲师简介", "课程选集"};

    /**
     * isOpen makes detectionViewData report the page view only once per activity instance.
     */
    private boolean isOpen = true;

    @OnClick({R.id.iv_play, R.id.iv_back, R.id.tv_allocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                playVideo(true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_allocation:
                // Both ids come from the launching intent. An empty one means the course cannot be
                // identified, so staff assignment is refused.
                if (CheckUtils.isEmpty(collectionId) || CheckUtils.isEmpty(orderListsId)) {
                    UIUtils.showToast("课程数据有误");
                } else {
                    CourseSelectStaffActivity.start(mContext, collectionId, orderListsId, maxSelectorNum);
                }
                break;
        }
    }

    public static void start(Context context, String collectionId, String orderListsId) {
        Intent intent = new Intent(context, CoursesAdministrationActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("order_lists_id", orderListsId);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_courses_administration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set on the window before super.onCreate, so the screen stays
        // awake while a video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData uses the view fields that ButterKnife has just bound, so binding must come
        // first.
        initData();
    }

    private void initData() {
        mContext = this;
        initAdaptation();
        initPlayView();
    }

    private void initAdaptation() {
        int width = ScreenUtils.getScreenSize(mContext, false)[0];
        float percentHeightSize = AutoUtils.getPercentHeight1px();
        // Converts the screen width into the size the autolayout height attribute expects, so the
        // landscape player spans the screen.
        hHeight = (int) (width / percentHeightSize);
        // Integer division runs first. For example, hHeight 1080 gives 1080 / 16 = 67, then 67 * 9
        // = 603.
        vHeight = hHeight / 16 * 9;
    }

    private void initPlayView() {
        mDialog = new MyLoadProgressDialog(mContext);
        AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
        AutoLayoutInfo autoClipBackgroundLayoutInfo = layoutParams.getAutoLayoutInfo();
        // Adding a height attribute overrides the layout's declared height with the computed
        // portrait height.
        autoClipBackgroundLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
        ViewGroup.LayoutParams lp2 = layoutPlayer.getLayoutParams();
        // Setting the same params again makes the layout apply the changed height.
        layoutPlayer.setLayoutParams(lp2);

        collectionId = getIntent().getStringExtra("collectionId");
        orderListsId = getIntent().getStringExtra("order_lists_id");
        mSuperVideoPlayer.setVideoPlayCallback(this);
        // The list fragment must be registered as a callback before the request completes, so that
        // later taps reach onPositionPlay.
        addFragment();
        requestData();
    }

    private void addFragment() {
        CourseDescriptionFragment descriptionFragment = CourseDescriptionFragment.newInstance();
        CoursesAdministrationListFragment listFragment = CoursesAdministrationListFragment.newInstance();
        listFragment.setCallBack(this);
        mFragments.add(descriptionFragment);
        mFragments.add(TheTeacherIntroductionFragment.newInstance());
        mFragments.add(listFragment);

        // A limit of 3 keeps all three pages alive, so each can receive the data event sent in
        // updateFragmentsData.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCanScroll(true);
        // The fragment order matches tabTitles: description, teacher, then episode list.
        mTabLayout.setViewPager(mViewPager, tabTitles, this, mFragments);
    }

    private void requestData() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.get()
                .url("https://api.courses.example/api/v1/course-info")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", collectionId)
                .addParams("order_lists_id", orderListsId)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new ResCourseVideoInfo()));
    }

    @Override
    public void onSwitchPageType() {
        // Toggles between landscape (expanded controller) and portrait (shrunk controller). The
        // visible resize happens in onConfigurationChanged.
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
        endTime = System.currentTimeMillis();
        // Releases the player and shows the cover again, so the cover's play button must be tapped
        // to restart.
        mSuperVideoPlayer.onDestroy();
        rlCover.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setVisibility(View.GONE);
        resetPageToPortrait();
        //播放完毕，上报数据
        CynoTorUtils.deleteProgressSPData(mContext, mVideoId);
        // Only a span that checkPlayTime accepts is reported. This report sends mPlayable as the
        // schedule, whereas uploadingData sends mProgress.
        if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
            detectionPlay(collectionId, mVideoId, beginTime, endTime, mPlayable);
            beginTime = 0;
            EventBusUtil.sendEvent(new Event<>(8, new UpdateCourseListEvent(3)));
        }
    }

    @Override
    public void onBack() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //全屏播放退出全屏，横屏不退出页面
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        } else {
            // A back press in portrait flushes any timed playback before the activity closes.
            if (beginTime != 0 || mSuperVideoPlayer.isVodPlaying()) {
                uploadingData();
                beginTime = 0;
            }
            CoursesAdministrationActivity.this.finish();
        }
    }

    @Override
    public void onPlayStart() {
        // flag is cleared only after a positive saved position has been applied, so a video with
        // no saved progress leaves it set.
        if (flag) {
            int timeSize = CynoTorUtils.getProgressSPData(mContext, mVideoId);
            if (timeSize > 0) {
                mSuperVideoPlayer.setVodSeek(timeSize);
                flag = false;
            }
        }
    }

    @Override
    public void onPlayStartProgress(int progress) {
        this.mProgress = progress;
    }

    @Override
    public void onPlayStartPlayable(int playable) {
        this.mPlayable = playable;
    }

    @Override
    public void onSwitchPlayStatus(boolean playing) {
        if (playing) {
            // Resuming starts a new timed span, and pausing flushes the current one. The list
            // event carries 1 for playing and 2 for paused.
            beginTime = System.currentTimeMillis();
        } else if (beginTime > 0) {
            uploadingData();
            beginTime = 0;
        }
        EventBusUtil.sendEvent(new Event<>(8, new UpdateCourseListEvent(playing ? 1 : 2)));
    }

    @Override
    public void onTelephoneAnswering() {
        // An incoming call ends the current span, and onTelephoneHook starts a new one when the
        // call ends.
        if (beginTime > 0) {
            uploadingData();
            beginTime = 0;
        }
    }

    @Override
    public void onTelephoneHook() {
        beginTime = System.currentTimeMillis();
    }

    @Override
    public void onSeekBarChange() {
        //拖到当前进度，执行上传
        if (beginTime > 0) {
            // The span up to the seek is reported, and the clock restarts so the next span starts
            // from the new position.
            uploadingData();
            beginTime = System.currentTimeMillis();
        }
    }

    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //全屏播放退出全屏，横屏不退出页面
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    private void playVideoWithUrl(final String videoURL) {
        // Null or empty URLs are ignored. loadVideo is posted to the UI thread because this may
        // run from a dialog click.
        if (mSuperVideoPlayer != null && !CheckUtils.isEmpty(videoURL)) {
            mSuperVideoPlayer.setPlayUrl(videoURL);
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
        if (mSuperVideoPlayer != null) {
            // Landscape hides the bottom tabs and gives the player the full landscape height, and
            // portrait restores the tabs and the 16:9 height.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                llBottom.setVisibility(View.GONE);
                AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
                AutoLayoutInfo autoClipBackgroundLayoutInfo = layoutParams.getAutoLayoutInfo();
                autoClipBackgroundLayoutInfo.addAttr(new HeightAttr(hHeight, 0, 0));
                ViewGroup.LayoutParams lp2 = layoutPlayer.getLayoutParams();
                layoutPlayer.setLayoutParams(lp2);
            } else {
                //竖屏
                llBottom.setVisibility(View.VISIBLE);
                AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
                AutoLayoutInfo autoClipBackgroundLayoutInfo = layoutParams.getAutoLayoutInfo();
                autoClipBackgroundLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
                ViewGroup.LayoutParams lp2 = layoutPlayer.getLayoutParams();
                layoutPlayer.setLayoutParams(lp2);
            }
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        ResCourseVideoInfo resCourseVideoInfo = (ResCourseVideoInfo) result;
        // An empty body or missing data leaves the page unchanged, with only the loading dialog
        // dismissed.
        if (!CheckUtils.isEmpty(resCourseVideoInfo) && !CheckUtils.isEmpty(resCourseVideoInfo.getData())) {
            mCourseVideoInfo = resCourseVideoInfo.getData();
            updateFragmentsData(mCourseVideoInfo);
            setViewData();
            detectionViewData();
        }
    }

    private void updateFragmentsData(CourseVideoInfo mCourseVideoInfo) {
        // Fragments receive the course through the event bus, not through direct calls.
        EventBusUtil.sendEvent(new Event<>(6, new UpdateFragmentDataEvent(collectionId, mCourseVideoInfo, orderListsId)));
    }

    private void setViewData() {
        GlideLoader.loadCustomImage(ivCover.getContext(), mCourseVideoInfo.getCover(), R.drawable.img_loading_4, ivCover);
        //计算可分配人数
        maxSelectorNum = String.valueOf(Integer.parseInt(mCourseVideoInfo.getLearn_people()) - Integer.parseInt(mCourseVideoInfo.getAssign_num()));
    }

    private void detectionViewData(){
        if (isOpen) {
            // The view is reported against the first child video, and only when the info list is
            // non-empty.
            if (CheckUtils.isNotEmpty(mCourseVideoInfo.getInfo())) {
                detectionView(collectionId, mCourseVideoInfo.getInfo().get(0).getId());
            }
            isOpen = false;
        }
    }

    private void playVideo(boolean isAddEvent) {
        // Playback starts only when course info, its list and the entry at mPosition are all
        // present.
        if (!CheckUtils.isEmpty(mCourseVideoInfo) && !CheckUtils.isEmpty(mCourseVideoInfo.getInfo()) && !CheckUtils.isEmpty(mCourseVideoInfo.getInfo().get(mPosition))) {
            // Timing starts here, before any resume dialog is answered.
            beginTime = System.currentTimeMillis();
            rlCover.setVisibility(View.GONE);
            mSuperVideoPlayer.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setAutoHideController(false);
            mVideoId = mCourseVideoInfo.getInfo().get(mPosition).getId();
            String videoUrl = mCourseVideoInfo.getInfo().get(mPosition).getUrl();
            int timeSize = CynoTorUtils.getProgressSPData(mContext, mVideoId);
            // Saved progress for this video triggers the resume dialog, and the start event is not
            // sent on that path. isAddEvent only affects the direct-play branch.
            if (timeSize > 0) {
                showShootDialog(videoUrl);
            } else {
                playVideoWithUrl(videoUrl);
                if (isAddEvent) {
                    //开启播放
                    EventBusUtil.sendEvent(new Event<>(8, new UpdateCourseListEvent(1)));
                }
            }
        }
    }

    private void showShootDialog(final String url) {
        final MyDialog myDialog = new MyDialog(mContext, "是否继续上一次的视频进度进行播放?", true, true);
        myDialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        myDialog.positive.setText("继续");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Setting flag before loading makes onPlayStart seek to the saved position once
                // playback begins.
                flag = true;
                playVideoWithUrl(url);
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Declining plays from the start and leaves flag and the saved progress unchanged.
                playVideoWithUrl(url);
            }
        });

        myDialog.show();
    }

    private void detectionView(String courseId, String childCourseId) {
        trackCourseAdd("view", courseId, childCourseId, "", "", "");
    }

    private void detectionPlay(String courseId, String childCourseId, long startTime, long endTime, int schedule) {
        String sTime, eTime, schedules;
        // Milliseconds become whole seconds. For example, 1500999 ms becomes "1500".
        sTime = String.valueOf(startTime / 1000);
        eTime = String.valueOf(endTime / 1000);
        schedules = String.valueOf(schedule);
        trackCourseAdd("play", courseId, childCourseId, sTime, eTime, schedules);
    }

    private void trackCourseAdd(String eventType, String courseId, String childCourseId, String sTime, String eTime, String schedule) {
        // The POST is sent without a callback. Any exception thrown while building or sending it
        // is caught and ignored, so playback continues.
        try {
            OkHttpUtils.post()
                    .url("https://api.courses.example/api/v1/track-course-add")
                    .addParams("event_type", eventType)
                    .addParams("model_type", "course")
                    .addParams("course_id", courseId)
                    .addParams("course_child_id", childCourseId)
                    .addParams("play_start_time", sTime)
                    .addParams("play_end_time", eTime)
                    .addParams("play_schedule_time", schedule)
                    .addParams("token", BaseApplication.token)
                    .build()
                    .execute(null);
        } catch (Exception e) {
        }
    }

    /**
     * 设置返回键动作
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onBack for the hardware back key. The method returns false in every case, so the
        // event is not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //全屏播放退出全屏，横屏不退出页面
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                // beginTime > 0 or active playback means there is unreported time to flush before
                // finishing.
                if (beginTime > 0 || mSuperVideoPlayer.isVodPlaying()) {
                    uploadingData();
                    beginTime = 0;
                }
                CoursesAdministrationActivity.this.finish();
            }
        }
        return false;
    }

    @Override
    @SuppressLint("WakelockTimeout")
    protected void onResume() {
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
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onPositionPlay(int position, int type) {
        if (null != mCourseVideoInfo) {

            // Type 0 switches video after flushing the current span, type 1 pauses, type 2
            // resumes, and type 3 plays the given position without flushing. Every type is ignored
            // until course info has loaded.
            switch (type) {
                case 0:
                    mPosition = position;
                    // Called before mPosition changes playback, so time already played is still
                    // reported under the old video.
                    onSwitchVideoUrl(mVideoId);
                    playVideo(false);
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

    private void onSwitchVideoUrl(String videoId) {
        // Only active playback is flushed, and the clock restarts so the next video's span starts
        // now.
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.isVodPlaying()) {
            mVideoId = videoId;
            if (beginTime > 0) {
                uploadingData();
                beginTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 获取时长与当前进度，执行上传
     */
    private void uploadingData() {
        endTime = System.currentTimeMillis();
        // Progress is saved locally and reported only when checkPlayTime accepts the span, so
        // rejected spans leave the stored progress unchanged.
        if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
            CynoTorUtils.setProgressSPDate(mContext, mVideoId, mProgress, collectionId);
            detectionPlay(collectionId, mVideoId, beginTime, endTime, mProgress);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to a visible player with no span running starts timing again, pairing with the
        // flush in onStop.
        if (beginTime == 0 && mSuperVideoPlayer.getVisibility() == View.VISIBLE) {
            beginTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen flushes and ends the span, and onRestart starts a new one.
        if (beginTime > 0 || mSuperVideoPlayer.isVodPlaying()) {
            uploadingData();
            beginTime = 0;
        }
    }

}
