/*
 * Plays one training video passed in through the intent, lists recommended courses under the
 * player, and posts view and play-time tracking events to a remote endpoint. Creation binds the
 * views, sizes the player area, builds the list, sends a "view" event and requests the
 * recommendations; tapping the play button then starts playback. beginTime is the shared state of
 * a watch session: it is set when playback starts or resumes and reset to 0 after an upload, so a
 * positive value means a session is open. Player callbacks, back handling and lifecycle methods
 * all close a session through uploadingData, and orientation changes swap the player height
 * between two precomputed values.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.videoplayer.view.MediaController;
import com.cynotor.app.play.videoplayer.view.SuperVideoPlayer;
import com.cynotor.app.training.adapter.NewCourseIntroductionAdapter;
import com.cynotor.app.training.model.RecommendCourseListBean;
import com.cynotor.app.training.model.ResourcesModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class TrainingPlayActivity extends BaseActivity implements SuperVideoPlayer.VideoPlayCallbackImpl,HttpReqCallBack {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.super_video_player)
    SuperVideoPlayer mSuperVideoPlayer;

    private Context mContext;
    private ResourcesModel mModel;
    private MyLoadProgressDialog mDialog;

    /**
     * Start of the current watch session in milliseconds; 0 means no session is open, which is why
     * every closing path tests for a positive value before uploading.
     */
    private long beginTime = 0;
    private long endTime = 0;
    /**
     * Last value from onPlayStartPlayable; it is reported only when playback finishes, while every
     * other upload reports mProgress.
     */
    private int mPlayable;

    /**
     * Player heights set once in initAdaptation: vHeight for portrait, hHeight for landscape.
     */
    private int vHeight;
    private int hHeight;

    private NewCourseIntroductionAdapter mAdapter;

    /**
     * The model is stored under "resourcesModel", the key initData reads back;
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void start(Context context, ResourcesModel resourcesModel) {
        Intent intent = new Intent(context,TrainingPlayActivity.class);
        intent.putExtra("resourcesModel",resourcesModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_play, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                playVideo();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_training_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Binding must come before initData, because initAdapter and initPlayData use the bound
        // views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        mModel = (ResourcesModel) getIntent().getSerializableExtra("resourcesModel");

        if (CheckUtils.isEmpty(mModel)) {
            UIUtils.showToast("数据异常");
        }
        //获取屏幕尺寸
        initAdaptation();

        initAdapter();
        initPlayData();

        requestData();
    }

    /**
     * 屏幕适配
     */
    private void initAdaptation() {
        int width = ScreenUtils.getScreenSize(mContext, false)[0];
        float x = AutoUtils.getPercentHeight1px();
        // height is width divided by the AutoUtils factor; vHeight divides before multiplying, so
        // a height of 1000 gives 1000 / 16 = 62, then 62 * 9 = 558 rather than 562.
        int height = (int) (width / x);

        hHeight = height;
        vHeight = height / 16 * 9;
    }

    private String mVideoId;
    private int mProgress;

    private void initPlayData() {
        mDialog = new MyLoadProgressDialog(mContext);

        // The cast needs rlPlayer's parent to produce AutoLayoutHelper params; adding a HeightAttr
        // and setting the same params object again makes the view lay out with the new height.
        AutoLayoutHelper.AutoLayoutParams autoLayoutParamsTwo = (AutoLayoutHelper.AutoLayoutParams) rlPlayer.getLayoutParams();
        AutoLayoutInfo autoLayoutInfo = autoLayoutParamsTwo.getAutoLayoutInfo();
        autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
        ViewGroup.LayoutParams layoutParamsTwo = rlPlayer.getLayoutParams();
        rlPlayer.setLayoutParams(layoutParamsTwo);

        // This id is the object_id of every tracking event sent from this screen.
        mVideoId = mModel.getResource_id();

        mSuperVideoPlayer.setVideoPlayCallback(this);

        // The "view" event is sent only when the model carries a resource id.
        if (CheckUtils.isNotEmpty(mVideoId)) {
            detectionView(mVideoId);
        }
    }

    private void playVideo() {
        if (CheckUtils.isEmpty(mModel) || CheckUtils.isEmpty(mModel.getUrl())) {
            return;
        }

        // The session clock starts before the video loads, so loading time counts toward the
        // reported play span.
        beginTime = System.currentTimeMillis();

        rlCover.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);
        playVideoWithUrl(mModel.getUrl());
    }

    private void playVideoWithUrl(String url) {
        if (mSuperVideoPlayer == null || CheckUtils.isEmpty(url)) {
            return;
        }
        mSuperVideoPlayer.setPlayUrl(url);
        // loadVideo is run through runOnUiThread so it executes on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSuperVideoPlayer.loadVideo();
            }
        });
    }

    @Override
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

    /**
     * Request id 0 is the case onSuccess matches to fill the list; the response is parsed into a
     * RecommendCourseListBean.
     */
    private void requestData() {
        OkHttpUtils.get().url("https://api.vendor.example/api/v1/train-courses-recommend")
                .addParams("token", BaseApplication.token).id(0).build()
                .execute(new MyCallBack(mContext, this, new RecommendCourseListBean()));
    }

    /**
     * The choice is made from the requested orientation, not the current configuration, and the
     * player's page type is switched to match it: SHRINK for portrait, EXPAND for landscape.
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

    @Override
    public void onPlayStart() {

    }

    /**
     * On finish the player is torn down, the cover shown again and the page forced to portrait,
     * then the session is reported with mPlayable when checkPlayTime passes; beginTime is cleared
     * in either case.
     */
    @Override
    public void onPlayFinish() {
        endTime = System.currentTimeMillis();
        mSuperVideoPlayer.onDestroy();
        rlCover.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setVisibility(View.GONE);
        resetPageToPortrait();

        if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
            detectionPlay(mVideoId, beginTime, endTime, mPlayable);
        }
        beginTime = 0;
    }

    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * In landscape this only returns to portrait; a second back in portrait closes any open
     * session and finishes.
     */
    @Override
    public void onBack() {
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

    @Override
    public void onPlayStartProgress(int progress) {
        mProgress = progress;
    }

    @Override
    public void onPlayStartPlayable(int playable) {
        mPlayable = playable;
    }

    /**
     * Pausing closes the current session and uploads it; resuming starts a new one, so each
     * uninterrupted stretch of play is reported separately.
     */
    @Override
    public void onSwitchPlayStatus(boolean isVodPlaying) {
        if (isVodPlaying) {
            beginTime = System.currentTimeMillis();
        } else {
            if (beginTime > 0) {
                uploadingData();
                beginTime = 0;
            }
        }
    }

    /**
     * An incoming call that is answered closes the session; onTelephoneHook opens a new one when
     * the call ends.
     */
    @Override
    public void onTelephoneAnswering() {
        if (beginTime > 0) {
            uploadingData();
            beginTime = 0;
        }
    }

    @Override
    public void onTelephoneHook() {

        beginTime = System.currentTimeMillis();
    }

    /**
     * A seek reports the stretch played so far and immediately starts a new session, so time
     * before and after the jump is never merged into one span.
     */
    @Override
    public void onSeekBarChange() {
        if (beginTime > 0) {
            uploadingData();
            beginTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(mSuperVideoPlayer != null){

            // The player area takes hHeight in landscape and vHeight otherwise, using the same
            // attribute update as initPlayData.
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

                AutoLayoutHelper.AutoLayoutParams autoLayoutParamsTwo = (AutoLayoutHelper.AutoLayoutParams) rlPlayer.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = autoLayoutParamsTwo.getAutoLayoutInfo();
                autoLayoutInfo.addAttr(new HeightAttr(hHeight, 0, 0));
                ViewGroup.LayoutParams layoutParamsTwo = rlPlayer.getLayoutParams();
                rlPlayer.setLayoutParams(layoutParamsTwo);

            }else{

                AutoLayoutHelper.AutoLayoutParams autoLayoutParamsTwo = (AutoLayoutHelper.AutoLayoutParams) rlPlayer.getLayoutParams();
                AutoLayoutInfo autoLayoutInfo = autoLayoutParamsTwo.getAutoLayoutInfo();
                autoLayoutInfo.addAttr(new HeightAttr(vHeight, 0, 0));
                ViewGroup.LayoutParams layoutParamsTwo = rlPlayer.getLayoutParams();
                rlPlayer.setLayoutParams(layoutParamsTwo);
            }
        }
    }

    /**
     * Closes the current session at the present time and reports it with mProgress only if
     * checkPlayTime accepts the begin and end pair; callers reset beginTime themselves.
     */
    private void uploadingData() {
        endTime = System.currentTimeMillis();
        if (CynoTorUtils.checkPlayTime(beginTime, endTime)) {
            detectionPlay(mVideoId, beginTime, endTime, mProgress);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
    }

    private void detectionView(String video) {
        trackCourseAdd("view", video, "", "", "");
    }

    /**
     * Times are sent as whole seconds, so 123456 ms becomes "123"; percent is sent as its decimal
     * text.
     */
    private void detectionPlay(String course, long start, long end, int percent) {
        String beginTime = String.valueOf(start / 1000);
        String endTime = String.valueOf(end / 1000);
        String tag = String.valueOf(percent);
        trackCourseAdd("play", course, beginTime, endTime, tag);
    }

    /**
     * Posts one tracking event with no response callback. "view" events pass empty strings for all
     * three play fields.
     */
    private void trackCourseAdd(String event, String value, String start_play_time, String end_play_time, String schedule_play_time) {
        OkHttpUtils.post().url("https://api.vendor.example/api/v1/resource-track-add")
                .addParams("event_type", event)
                .addParams("model_type", "video")
                .addParams("object_id", value)
                .addParams("play_start_time", start_play_time)
                .addParams("play_end_time", end_play_time)
                .addParams("play_schedule_time", schedule_play_time)
                .addParams("token", BaseApplication.token)
                .build().execute(null);
    }

    /**
     * In landscape, back only rotates to portrait. Otherwise a session is reported when beginTime
     * is positive or the player says it is playing, and the activity finishes; false is returned
     * in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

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
     * Coming back from the background opens a new session when none is open and the player is
     * showing, pairing with onStop, which closes it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(beginTime == 0 && mSuperVideoPlayer.getVisibility() == View.VISIBLE){
            beginTime = System.currentTimeMillis();
        }
    }

    /**
     * Leaving the foreground reports the open session, so time spent in the background is never
     * counted.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(beginTime > 0 || mSuperVideoPlayer.isVodPlaying()){
            uploadingData();
            beginTime = 0;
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
    public void onFailure(int id, String code, String msg, BaseBean model) {

    }

    /**
     * Only request id 0 is handled. setNewData replaces the list, and an empty or missing response
     * leaves the current items in place.
     */
    @Override
    public void onSuccess(int id, String response, BaseBean model) {
        switch (id) {
            case 0:
                RecommendCourseListBean listBean = (RecommendCourseListBean) model;
                if (!CheckUtils.isEmpty(listBean) && !CheckUtils.isEmpty(listBean.getData())) {
                    mAdapter.setNewData(listBean.getData());
                }break;
        }
    }

    private boolean flag = false;
    /**
     * The adapter starts with no data and is filled by onSuccess; tapping an item opens
     * CoursePlayActivity with that item's course list id.
     */
    private void initAdapter(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new NewCourseIntroductionAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendCourseListBean.DataBean bean = (RecommendCourseListBean.DataBean) adapter.getItem(position);
                CoursePlayActivity.start(mContext,bean.getCourse_lists_id());
            }
        });
    }

    private boolean isOpen = true;
}
