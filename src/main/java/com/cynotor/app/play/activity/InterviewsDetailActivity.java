/*
 * Shows one interview course: it loads the course data for the id passed in the intent, fills a
 * two-page pager with a course-detail page and a teacher-introduction page, and plays the chosen
 * lesson in an embedded player. Lesson taps from the detail fragment and the popup go to
 * playVideo. Player events arrive through mVideoPlayCallback. The fields mPosition, videoId,
 * videoUrl, beginTime/endTime and mProgress/mPlayable carry the current lesson and its playback
 * interval between these paths. When playback finishes, the user backs out or the lesson changes,
 * the interval is posted as a "play" tracking event and progress is saved per video id, so a later
 * start can offer to resume. Orientation is handled in place by swapping the player height between
 * vHeight and hHeight.
 */
package com.cynotor.app.play.activity;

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

import com.cynotor.app.R;
import com.cynotor.app.adapter.MyFragmentPagerAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.play.fragment.InterViewsDetailFragment;
import com.cynotor.app.play.fragment.TeacherIntroductionFragment;
import com.cynotor.app.play.model.InterviewsDetailBean;
import com.cynotor.app.play.model.InterviewsDetailInfo;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.QikeInterViewsUtils;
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
 * Receives the detail request's result, play requests from the detail fragment and item clicks
 * from the video popup.
 */
public class InterviewsDetailActivity extends BaseActivity implements HttpReqCallBack,
        InterViewsDetailFragment.PlayVideoCallback, AllVideoPopWindow.OnPayItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.super_video_player)
    SuperVideoPlayer mSuperVideoPlayer;
    @BindView(R.id.play_btn)
    ImageView mPlayBtnView;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;
    @BindView(R.id.tv_teacher_info)
    TextView tvTeacherInfo;
    @BindView(R.id.mvp_course)
    MyViewPager mvpCourse;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.layout_player)
    RelativeLayout layoutPlayer;
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    private Context mContext;
    /**
     * Index into videoInfo.getInfo() of the lesson shown and played; starts at 0, so the first
     * press of the play button plays the first lesson.
     */
    private int mPosition = 0;
    private String videoUrl;
    private MyLoadProgressDialog mDialog;
    /**
     * Course id read from the intent; it is sent with the detail request and with every tracking
     * event.
     */
    private String interId = "";
    /**
     * Set only when the user picks continue in the resume dialog; onPlayStart reads it to seek to
     * the saved position.
     */
    private boolean flag = false;
    /**
     * 开始时间
     */
    private long beginTime = 0;
    /**
     * 结束时间
     */
    private long endTime = 0;
    private InterviewsDetailInfo videoInfo;
    private ArrayList<Fragment> mFragments;
    private InterViewsDetailFragment mFragment;
    private int currentItem = 0;
    /**
     * Portrait player height, a 16:9 share of hHeight; hHeight is used for the landscape player.
     */
    private int vHeight;
    private int hHeight;
    /**
     * Makes the "view" tracking event fire only on the first successful load, not on later
     * reloads.
     */
    private boolean isOpen = true;
    /**
     * 离开可看课时的播放进度
     */
    private int mProgress;
    /**
     * 离开可看课时的可看时长
     */
    private int mPlayable;

    /** Swaps the cover and play button for the player and opens a playback interval. */
    private void showPlayer() {
        // Opens the playback interval; a nonzero beginTime also tells the back handlers that
        // playback was started.
        beginTime = System.currentTimeMillis();
        ivBack.setVisibility(View.GONE);
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);
    }

    @OnClick({R.id.iv_back, R.id.play_btn, R.id.tv_course_detail, R.id.tv_teacher_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.play_btn:
                // Playback starts only when the loaded data has an entry at mPosition; before the
                // request succeeds videoInfo is null and the button does nothing.
                if (CheckUtils.isNotEmpty(videoInfo) && CheckUtils.isNotEmpty(videoInfo.getInfo())
                        && CheckUtils.isNotEmpty(videoInfo.getInfo().get(mPosition))) {
                    showPlayer();
                    // videoId is set before the progress lookup because onPlayStart, the
                    // saved-progress keys and tracking all read this field.
                    videoId = videoInfo.getInfo().get(mPosition).getId();
                    videoUrl = videoInfo.getInfo().get(mPosition).getUrl();
                    // A saved progress above 0 means an earlier session left this video partway,
                    // so the user is asked whether to resume; otherwise it plays from the start.
                    if (QikeInterViewsUtils.getProgressSPData(mContext, videoId) > 0) {
                        showShootDialog(videoUrl);
                    } else {
                        playVideoWithUrl(videoUrl);
                    }
                }
                break;
            case R.id.tv_course_detail:
                // The tab labels only pick a page; setTabTextColor also moves the pager there.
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

    public static void start(Context context, String interId) {
        Intent intent = new Intent(context, InterviewsDetailActivity.class);
        intent.putExtra("interId", interId);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_interviews_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false).keyboardEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep-screen-on is set on the window before super.onCreate so the screen stays lit for
        // the whole visit.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interviews_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // mContext must be set before initAdaptation, which needs it for the screen size.
        mContext = this;
        initAdaptation();
        initView();
    }

    /**
     * 初始化界面适配信息
     */
    private void initAdaptation() {
        int width = ScreenUtils.getScreenSize(mContext, false)[0];
        float flgW = AutoUtils.getPercentHeight1px();
        // hHeight is the screen width divided by AutoUtils' per-pixel height factor, giving a
        // height in the auto-layout units.
        hHeight = (int) (width / flgW);
        // Integer division runs before the multiply: hHeight 1920 gives 120 * 9 = 1080, but
        // hHeight 1000 gives 62 * 9 = 558 rather than 562.
        vHeight = (hHeight / 16) * 9;
    }

    private void initView() {
        mDialog = new MyLoadProgressDialog(mContext);

        AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
        AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
        // The height is added as an auto-layout attribute. Setting the same params object again on
        // the next lines triggers a relayout so the new height takes effect.
        autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
        ViewGroup.LayoutParams layoutParams2 = layoutPlayer.getLayoutParams();
        layoutPlayer.setLayoutParams(layoutParams2);

        // interId must be read before requestData, which sends it.
        interId = getIntent().getStringExtra("interId");
        //设置视频播放器的回调
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        requestData();

    }

    private void requestData() {
        // The loading dialog stays up until onSuccess or onFailure dismisses it.
        if (mDialog != null) {
            mDialog.show();
        }

        // Request id 0; MyCallBack parses the reply into an InterviewsDetailBean and reports back
        // to onSuccess or onFailure on this activity.
        OkHttpUtils.post()
                .url("https://api.app.example/api/v1/interviews-info")
                .addParams("token", BaseApplication.token)
                .addParams("inter_id", interId)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new InterviewsDetailBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // On failure the pager is still built with null data, so both tabs exist with empty pages.
        addFragment(null);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        InterviewsDetailBean data = (InterviewsDetailBean) result;
        if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
            videoInfo = data.getData();
            // The pager and its fragments are rebuilt on every successful load.
            addFragment(videoInfo);

            setViewData();
            if (isOpen) {

                if (CheckUtils.isNotEmpty(videoInfo) && CheckUtils.isNotEmpty(videoInfo.getInfo())) {
                    // The view event names the first lesson, not the one at mPosition.
                    detectionView(interId, videoInfo.getInfo().get(0).getId());
                }

                isOpen = false;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setViewData() {
        // The cover is loaded only when called on the UI thread; otherwise the cover image is left
        // as it is.
        if (UIUtils.isOnUIThread()) {
            GlideLoader.loadCustomImage(mContext, videoInfo.getCover(), R.drawable.img_loading_4, ivCover);
        }
    }

    private void addFragment(InterviewsDetailInfo data) {
        // The list is reused and cleared, so a reload replaces the two pages rather than appending
        // to them.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();

        mFragment = InterViewsDetailFragment.newInstance(data);
        TeacherIntroductionFragment teacherInfoFragment = TeacherIntroductionFragment.newInstance(data);
        // The callback routes lesson taps in the detail page back to playVideo.
        mFragment.setCallBack(this);

        mFragments.add(mFragment);
        mFragments.add(teacherInfoFragment);

        MyFragmentPagerAdapter fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mvpCourse.setAdapter(fragmentAdapter);
        // A limit of 2 keeps both pages alive while the user switches tabs.
        mvpCourse.setOffscreenPageLimit(2);
        mvpCourse.setCanScroll(true);
        mvpCourse.addOnPageChangeListener(new PagerListener());
        // Restores the tab that was selected before the adapter was replaced.
        setTabTextColor(currentItem);
        if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(data.getInfo())) {
            // Marks the lesson at mPosition in the detail page, but only when there is a lesson
            // list.
            mFragment.notifyData(mPosition);
        }

    }

    /**
     * Moves the pager without animation, greys both labels, then colors the selected one; an index
     * other than 0 or 1 leaves both grey.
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

    public class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab colors and currentItem in step when the user swipes between pages.
            currentItem = position;
            setTabTextColor(currentItem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onItemClick(int position) {
        // A tap on the lesson already at mPosition is ignored, so it is not restarted.
        if (mPosition != position) {
            playVideo(position);
        }
    }

    /**
     * 数据回调接口
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        /**
         * 切换横竖屏
         */
        @Override
        public void onSwitchPageType() {
            // Toggles the requested orientation and sets the controller's page type to match; the
            // resulting configuration change resizes the player in onConfigurationChanged.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        /**
         * 播放完成回调
         */
        @Override
        public void onPlayFinish() {
            // Closes the interval, tears the player down and brings back the cover and play
            // button.
            endTime = System.currentTimeMillis();
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
            // Saved progress is deleted because the video played to the end, so the next start
            // gives no resume prompt.
            QikeInterViewsUtils.deleteProgressSPData(mContext, videoId);
            //播放时长不足不记录
            if (!QikeInterViewsUtils.checkPlayTimeNotInsufficient(beginTime, endTime)) {
                // The finish report sends mPlayable as the schedule time, where back and switch
                // send mProgress. Resetting beginTime stops the back handlers from reporting again
                // unless the player is still playing.
                detectionPlay(interId, videoId, beginTime, endTime, mPlayable);
                beginTime = 0;
            }
        }

        /**
         * 控制器显示或隐藏回调
         */
        @Override
        public void onSwitchPlayStatus(boolean isShow) {

        }

        /**
         * seek bar 滑动交互回调
         */
        @Override
        public void onSeekBarChange() {

        }

        /**
         * 返回按键
         * 竖屏状态直接关闭页面，横屏状态切回竖屏
         */
        @Override
        public void onBack() {
            // Same steps as the back branch in onKeyDown.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                //判断播放器状态
                if (beginTime != 0 || mSuperVideoPlayer.isVodPlaying()) {
                    endTime = System.currentTimeMillis();

                    if (QikeInterViewsUtils.checkPlayTime(beginTime, endTime)) {
                        // Saves the last reported progress for a later resume, then posts the
                        // interval with that progress.
                        QikeInterViewsUtils.setProgressSPDate(mContext, videoId, mProgress);
                        detectionPlay(interId, videoId, beginTime, endTime, mProgress);
                    }
                }
                finish();
            }

        }

        /**
         * 开始播放视频回调
         */
        @Override
        public void onPlayStart() {
            // The seek is applied once and flag is cleared; if the saved progress is 0 or missing,
            // flag stays set.
            if (flag) {
                int progress = QikeInterViewsUtils.getProgressSPData(mContext, videoId);
                //判断上次记录离开位置是否大于0
                if (progress > 0) {
                    mSuperVideoPlayer.setVodSeek(progress);
                    flag = false;
                }
            }

        }

        @Override
        public void onPlayStartProgress(int progress) {
            // Latest playback position from the player; it is saved and reported when the user
            // leaves or switches lessons.
            mProgress = progress;
        }

        @Override
        public void onPlayStartPlayable(int playable) {
            // Latest playable duration from the player; it is sent only in the finish report.
            mPlayable = playable;
        }

        /**
         * 在内部来电时操作
         */
        @Override
        public void onTelephoneAnswering() {
        }

        /**
         * 内部来电接听挂机时回调
         */
        @Override
        public void onTelephoneHook() {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // In landscape the back key returns to portrait instead of leaving the screen.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);

            } else {
                // Records the interval only when playback was started or is still running, then
                // closes the screen.
                if (beginTime != 0 || mSuperVideoPlayer.isVodPlaying()) {
                    endTime = System.currentTimeMillis();

                    if (QikeInterViewsUtils.checkPlayTime(beginTime, endTime)) {
                        QikeInterViewsUtils.setProgressSPDate(mContext, videoId, mProgress);
                        detectionPlay(interId, videoId, beginTime, endTime, mProgress);
                    }
                }

                finish();
            }
        }

        // Returns false for every key without calling super; the back case has already rotated or
        // closed the screen above.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //监听横竖屏,并且不激活Activity的生命周期
        super.onConfigurationChanged(newConfig);
        // Landscape hides the bottom tabs and gives the player hHeight; portrait shows them again
        // and restores the 16:9 vHeight.
        if (mSuperVideoPlayer != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llBottom.setVisibility(View.GONE);
                AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
                autoLayoutInfo.addAttr(new HeightAttr(hHeight, 0, 0));
                ViewGroup.LayoutParams layoutParams2 = layoutPlayer.getLayoutParams();
                layoutPlayer.setLayoutParams(layoutParams2);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) layoutPlayer.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
                autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
                ViewGroup.LayoutParams layoutParams2 = layoutPlayer.getLayoutParams();
                layoutPlayer.setLayoutParams(layoutParams2);

            }
        }
    }


    /**
     * 重置到竖屏状态
     */
    private void resetPageToPortrait() {
        // Used after playback finishes so the restored cover is always shown in portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @SuppressLint("WakelockTimeout")
    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded so the player pauses, resumes and releases along with the
        // screen.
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
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 视频浏览
     */
    private void detectionView(String collectionId, String video) {
        // View events carry empty time and schedule fields.
        trackCourseAdd("view", collectionId, video, "", "", "");
    }

    /**
     * 视频播放
     */
    private void detectionPlay(String collectionId, String video, long startTime, long endTime, int scheduleTime) {
        // Times are sent in whole seconds: 125400 ms becomes "125".
        String s = String.valueOf(startTime / 1000);
        String s1 = String.valueOf(endTime / 1000);
        String s2 = String.valueOf(scheduleTime);
        trackCourseAdd("play", collectionId, video, s, s1, s2);
    }

    /**
     * 视频浏览,播放
     */
    private void trackCourseAdd(String type, String collectionId, String videoId, String startTime,
                                String endTime, String scheduleTime) {
        // Sent with a null callback, so the reply and any failure are ignored.
        OkHttpUtils.post()
                .url("https://api.app.example/api/v1/track-course-add")
                .addParams("event_type", type)
                .addParams("model_type", "course")
                .addParams("course_id", collectionId)
                .addParams("course_child_id", videoId)
                .addParams("play_start_time", startTime)
                .addParams("play_end_time", endTime)
                .addParams("play_schedule_time", scheduleTime)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(null);
    }

    /**
     * Id of the lesson currently loaded. It keys the saved progress and is sent with tracking
     * events.
     */
    private String videoId;


    /**
     * 视频播放时弹框
     */
    private void showShootDialog(final String url) {
        // Asks whether to resume from the previous progress.
        final MyDialog myDialog = new MyDialog(mContext, "是否继续上一次的视频进度进行播放?", true, true);
        myDialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        myDialog.positive.setText("继续");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Continue sets flag so onPlayStart seeks to the saved position; the other button
                // plays from the start and leaves the saved progress as it was.
                flag = true;
                playVideoWithUrl(url);
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                playVideoWithUrl(url);
            }
        });
        myDialog.show();
    }

    /**
     * 播放视频
     */
    private void playVideoWithUrl(String url) {
        // Nothing happens for a null url or before the player is bound; loadVideo is posted to the
        // UI thread after the url is set.
        if (mSuperVideoPlayer != null && !CheckUtils.isNull(url)) {
            mSuperVideoPlayer.setPlayUrl(url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSuperVideoPlayer.loadVideo();
                }
            });
        }
    }

    /**
     * 切换视频url
     */
    public void onSwitchVideoUrl(String videoId) {
        // Called from playVideo with the outgoing lesson's id, so the lesson being left gets its
        // progress saved and its interval reported. The next interval then starts from now.
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.isVodPlaying()) {
            endTime = System.currentTimeMillis();

            if (QikeInterViewsUtils.checkPlayTime(beginTime, endTime)) {
                QikeInterViewsUtils.setProgressSPDate(mContext, videoId, mProgress);
                detectionPlay(interId, videoId, beginTime, endTime, mProgress);
                beginTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 播放指定视频
     */
    @Override
    public void playVideo(int position) {
        if (videoInfo != null) {
            if (!CheckUtils.isEmpty(videoInfo.getInfo()) && !CheckUtils.isEmpty(videoInfo.getInfo().get(position)) &&
                    !CheckUtils.isEmpty(videoInfo.getInfo().get(position).getUrl())) {
                // Order matters: onSwitchVideoUrl must run with the old videoId before the field
                // is replaced by the new lesson's id.
                mPosition = position;
                mFragment.notifyData(mPosition);
                onSwitchVideoUrl(videoId);
                videoId = videoInfo.getInfo().get(mPosition).getId();
                videoUrl = videoInfo.getInfo().get(mPosition).getUrl();
                if (mSuperVideoPlayer.getVisibility() != View.VISIBLE) {
                    showPlayer();
                }
                // The resume prompt appears only while the player is playing and the new lesson
                // has saved progress; otherwise the new lesson plays from the start.
                if (mSuperVideoPlayer.isVodPlaying() && QikeInterViewsUtils.getProgressSPData(mContext, videoId) > 0) {
                    showShootDialog(videoUrl);
                } else {
                    playVideoWithUrl(videoUrl);
                }
            } else {
                // Shown when the lesson list, the entry or its url is empty.
                UIUtils.showToast("无课程路径");
            }
        }
    }

    @Override
    public void selectedWorks(List<InfoBean> info) {
        // Replaces the lesson list, so indices later passed to playVideo refer to this list. The
        // popup is anchored at the player layout.
        videoInfo.setInfo(info);
        AllVideoPopWindow allCommentPopWindow = new AllVideoPopWindow(this, this);
        allCommentPopWindow.show(layoutPlayer, info);
    }

}
