/*
 * Plays one course video in an embedded live player, shows the course details and a list of
 * recommended videos, and switches between a portrait layout and a fullscreen landscape one.
 * onCreate works out the two video-area heights, reads the course passed in the intent, builds the
 * nested lists and requests recommendations for that course. Tapping start checks the URL, which
 * also picks the play type, and starts the player. Player callbacks then drive the seek bar, the
 * time labels and the loading spinner. Picking a recommendation stops playback, swaps the current
 * course and requests new recommendations, so the mVideoPlay and mVideoPause flags must stay in
 * step with the player.
 */
package com.cynotor.app.controller.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CommentAdapter;
import com.cynotor.app.adapter.SuggestedVideosAdapter;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ReqCourseListBean;
import com.cynotor.app.model.SuggestVideo;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity extends BaseActivity implements ITXLivePlayListener, HttpReqCallBack {
    private static final String TAG = "PlayVideoActivity";
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.ll_control_title)
    LinearLayout llControlTitle;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_h_back)
    ImageView ivHBack;
    @BindView(R.id.iv_play_start)
    ImageView ivPlayStart;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.play_start)
    TextView playStart;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.iv_change_screen)
    ImageView ivChangeScreen;
    @BindView(R.id.ll_buttom)
    RelativeLayout rlBottom;
    @BindView(R.id.play_progress)
    RelativeLayout playProgress;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    private CommentAdapter commentAdapter;
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mPlayConfig;
    /**
     * True once startPlayRtmp has succeeded, and reset by stopPlayRtmp; it decides whether a tap
     * on start begins playback or toggles pause.
     */
    private boolean mVideoPlay;
    /**
     * Time of the last seek-bar release or the last accepted progress event; onPlayEvent ignores
     * progress that arrives within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    /**
     * Set while the user drags the seek bar, so that player progress events don't move the thumb
     * under the finger.
     */
    private boolean mStartSeek = false;
    private int screenWidth;
    /**
     * h_height is the fullscreen height of the video area and v_height its portrait height; both
     * are fed to HeightAttr for mRootView.
     */
    private int h_height, v_height;
    private SuggestedVideosAdapter suggestVideoAdapter;
    private List<SuggestVideo> suggestlist;
    private RecyclerView headRecyclerView;
    private TextView tv_course_detail;
    private TextView tv_course_title;
    private TextView tv_course_type_time;
    private CourseItemBean videoInfoBean;
    /**
     * Starts at 4, and checkPlayUrl only ever replaces it with 2, 3, 4 or 6, depending on the URL
     * form.
     */
    private int mPlayType = 4;
    private String playUrl;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    /**
     * Flipped on every pause or resume tap; onResume restarts the player only when it is false.
     */
    private boolean mVideoPause = false;
    private boolean playControlIsShow = false;
    /**
     * Taken when startPlay succeeds, so the first-render log can report the elapsed milliseconds.
     */
    private long mStartPlayTS = 0;
    Handler handler = new Handler();
    /**
     * Hides the progress overlay; startPlayRtmp and showPlayControl post it with an 8000 ms delay,
     * so the controls hide themselves after 8 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            playProgress.setVisibility(View.GONE);
            playControlIsShow = false;
            handler.removeCallbacks(runnable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate so that they are already in place when
        // the window content is created.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate, and every BindView field is null until this line
        // runs.
        ButterKnife.bind(this);
        screenWidth = ScreenUtils.getScreenSize(this, false)[0];
        float percentHeight1px = AutoUtils.getPercentHeight1px();
        // The screen width is divided by the auto-layout per-pixel height factor; v_height is then
        // 9/16 of that value with integer division, so 1080 gives 1080/16 = 67, times 9 = 603.
        h_height = (int) (screenWidth / percentHeight1px);
        v_height = h_height / 16 * 9;
        // Order matters: initView loads videoInfoBean, loadData fills the header from it, and
        // reqData sends its id.
        initView();
        loadData();
        reqData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_detail_more_type;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false)
                .keyboardEnable(true).init();
    }

    public void initView() {
        //设置当前布局的高度
        AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
        AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
        // The auto-layout height attribute is replaced with the portrait height, and
        // setLayoutParams is called again so the new height is applied.
        autoLayoutInfo.addAttr(new HeightAttr(v_height, 0, 0));
        ViewGroup.LayoutParams layoutParamsTwo = mRootView.getLayoutParams();
        mRootView.setLayoutParams(layoutParamsTwo);
        // The intent must carry a "videoInfoBean" extra; its URL is read straight away, with no
        // null check.
        videoInfoBean = (CourseItemBean) getIntent().getSerializableExtra("videoInfoBean");
        playUrl = videoInfoBean.getUrl();
        Log.i(TAG, "initView playUrl: " + playUrl);
        mLivePlayer = new TXLivePlayer(PlayVideoActivity.this);
        mLivePlayer.setPlayerView(videoView);
        initPlay();

    }

    /**
     * Render mode 1 and rotation 0 are kept in fields and applied to the player each time
     * startPlayRtmp runs.
     */
    private void initPlay() {
        mCurrentRenderMode = 1;
        mCurrentRenderRotation = 0;
        mPlayConfig = new TXLivePlayConfig();
        mVideoPlay = false;
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shown as mm:ss, so 125 becomes "02:05"; the same value is used as
                // the seek target in seconds.
                playStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null)
                    mLivePlayer.seek(seekBar.getProgress());
                // Recording the release time makes onPlayEvent drop progress that arrives within
                // the next 500 ms, which would otherwise snap the thumb back to its old position.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
    }

    /**
     * Builds nested lists: the comment list's header holds the suggestion list, and the suggestion
     * list's own header holds the course details.
     */
    public void loadData() {
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        initAdapter();
        // The suggestion RecyclerView is taken from this inflated header, so it must exist before
        // initAdapter2 attaches its adapter.
        View head_view2 = getLayoutInflater().inflate(R.layout.common_recycleview, (ViewGroup) recyclerview.getParent(), false);
        headRecyclerView = (RecyclerView) head_view2.findViewById(R.id.recyclerView);
        initAdapter2();
        View head_view = getLayoutInflater().inflate(R.layout.course_detail_head_view, (ViewGroup) recyclerview.getParent(), false);
        LinearLayout ll_xuanji = (LinearLayout) head_view.findViewById(R.id.ll_xuanji);
        LinearLayout ll_head = (LinearLayout) head_view.findViewById(R.id.ll_head);
        ll_xuanji.setVisibility(View.GONE);
        ll_head.setVisibility(View.GONE);
        if (videoInfoBean != null) {
            tv_course_type_time = (TextView) head_view.findViewById(R.id.tv_course_type_time);
            tv_course_title = (TextView) head_view.findViewById(R.id.tv_course_title);
            tv_course_detail = (TextView) head_view.findViewById(R.id.tv_course_detail);
            showHead();
        }
        // addHeaderView is called only after initAdapter and initAdapter2 have created both
        // adapters.
        suggestVideoAdapter.addHeaderView(head_view);
        commentAdapter.addHeaderView(head_view2);
    }

    private void showHead() {
        // Without a cover URL, the placeholder drawable is set as the background instead of being
        // loaded into the image.
        if (videoInfoBean != null && videoInfoBean.getCover() != null) {
            GlideLoader.loadCustomImage(this, videoInfoBean.getCover(), R.drawable.img_loading_4, ivCover);
        } else {
            ivCover.setBackgroundResource(R.drawable.img_loading_4);
        }
        // videoInfoBean has already been checked by both callers, but this code uses it with no
        // check of its own.
        tv_course_title.setText(videoInfoBean.getTitle());
        tv_course_type_time.setText(videoInfoBean.getCreated_at());
        tv_course_detail.setText(videoInfoBean.getIntro());
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(PlayVideoActivity.this));
        ArrayList<String> strings = new ArrayList<>();
        commentAdapter = new CommentAdapter(strings);
        recyclerview.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initAdapter2() {
        headRecyclerView.setLayoutManager(new LinearLayoutManager(PlayVideoActivity.this));
        suggestlist = new ArrayList<>();
        // The adapter takes two layouts, one for content items and one for section heads;
        // onSuccess puts a head entry at the start of the list.
        suggestVideoAdapter = new SuggestedVideosAdapter(R.layout.item_suggestvideo_content, R.layout.item_suggestvideo_head, suggestlist);
        headRecyclerView.setAdapter(suggestVideoAdapter);
        suggestVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                refreshActivity(position);
            }
        });
    }

    /**
     * Playback is not restarted here: mVideoPlay is false afterwards, so the next start tap goes
     * through startPlayRtmp with the new URL and play type.
     */
    private void refreshActivity(int position) {
        if (suggestlist.get(position).t == null) {
            return;
        }
        stopPlayRtmp();
        // Reads the course from the clicked entry of suggestlist, which onSuccess keeps equal to
        // the adapter's data.
        videoInfoBean = suggestlist.get(position).t;
        playUrl = videoInfoBean.getUrl();
        showHead();
        reqData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes only when playback had started and the user had not paused it, so a paused video
        // stays paused when the screen returns.
        if (mVideoPlay && !mVideoPause) {
            if (mPlayType == 2 ||
                    mPlayType == 3 ||
                    mPlayType == 4 ||
                    mPlayType == 6) {
                if (mLivePlayer != null)
                    mLivePlayer.resume();
            } else {
                if (videoView != null)
                    videoView.onResume();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the player on every stop without touching mVideoPause, so onResume can tell a
        // user pause apart from this one.
        if (mPlayType == 2 ||
                mPlayType == 3 ||
                mPlayType == 4 ||
                mPlayType == 6) {
            if (mLivePlayer != null)
                mLivePlayer.pause();
        } else {
            if (videoView != null)
                videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        // The player is stopped before its view is destroyed, and both fields are nulled so later
        // null checks skip them.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }

        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        mPlayConfig = null;
    }

    @OnClick({R.id.iv_back, R.id.iv_h_back, R.id.mRootView, R.id.iv_change_screen, R.id.iv_start, R.id.iv_play_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_h_back:
                // In landscape, back returns to portrait; in portrait it finishes; for any other
                // requested orientation it does nothing.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setLandscapeOrPortrait();
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    finish();
                }
                break;
            case R.id.mRootView:
                showPlayControl();
                break;
            case R.id.iv_start:
            case R.id.iv_play_start:
                startPlayVideo();
                break;
            case R.id.iv_change_screen:
                if (mLivePlayer != null) {
                    setLandscapeOrPortrait();
                }
                break;
        }
    }

    /**
     * The first tap starts playback; later taps pause or resume depending on isPlaying and keep
     * mVideoPause in step with that.
     */
    private void startPlayVideo() {
        ivStart.setVisibility(View.GONE);
        if (mVideoPlay) {
            if (mPlayType == 2 ||
                    mPlayType == 3 ||
                    mPlayType == 4 ||
                    mPlayType == 6) {
                if (!mLivePlayer.isPlaying()) {
                    mLivePlayer.resume();
                    ivPlayStart.setImageResource(R.drawable.btn_video_pause);
                    ivCover.setVisibility(View.GONE);
                } else {
                    mLivePlayer.pause();
                    ivPlayStart.setImageResource(R.drawable.btn_video_play);
                }
                mVideoPause = !mVideoPause;
            } else {
                stopPlayRtmp();
            }
        } else {
            // Storing the result means a failed start leaves mVideoPlay false, so the next tap
            // tries again.
            mVideoPlay = startPlayRtmp();
        }
    }

    private void showPlayControl() {
        if (playControlIsShow) {
            playProgress.setVisibility(View.GONE);
        } else {
            playProgress.setVisibility(View.VISIBLE);
            // Each time the overlay is shown, an auto-hide is scheduled for 8 seconds later.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 8000);
        }
        playControlIsShow = !playControlIsShow;
    }

    /**
     * The fullscreen flag is switched together with the orientation; the layout change itself
     * happens in onConfigurationChanged.
     */
    public void setLandscapeOrPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置取消全屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides both bottom bars, shows the title bar and sets the video area to
        // h_height; portrait shows rlBottom and sets it back to v_height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivChangeScreen.setImageResource(R.drawable.btn_video_shrink);
            rlBottom.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            llControlTitle.setVisibility(View.VISIBLE);
            AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
            AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
            autoLayoutInfo.addAttr(new HeightAttr(h_height, 0, 0));
            ViewGroup.LayoutParams layoutParamsTwo = mRootView.getLayoutParams();
            mRootView.setLayoutParams(layoutParamsTwo);
        } else {
            ivChangeScreen.setImageResource(R.drawable.btn_video_fullscreen);
            rlBottom.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            llControlTitle.setVisibility(View.GONE);
            AutoLayoutHelper.AutoLayoutParams layoutParams = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
            AutoLayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
            autoLayoutInfo.addAttr(new HeightAttr(v_height, 0, 0));
            ViewGroup.LayoutParams layoutParamsTwo = mRootView.getLayoutParams();
            mRootView.setLayoutParams(layoutParamsTwo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press counts as handled, even when the orientation is neither of the two
        // handled values.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setLandscapeOrPortrait();
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private boolean startPlayRtmp() {
        boolean result = false;
        // The flag is set just before the check, so the 8-second auto-hide is always scheduled,
        // even if the URL is rejected.
        playControlIsShow = true;
        if (playControlIsShow) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 8000);
        }
        // Also sets mPlayType, which has to be correct before it is passed to startPlay.
        if (!checkPlayUrl(playUrl)) {
            return false;
        }
        ivPlayStart.setImageResource(R.drawable.btn_video_pause);
        ivCover.setVisibility(View.GONE);
        mLivePlayer.setPlayerView(videoView);
        // The listener is attached here and detached in stopPlayRtmp, so onPlayEvent only receives
        // events from a started playback.
        mLivePlayer.setPlayListener(this);
        mLivePlayer.enableHardwareDecode(false);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setAutoPlay(true);
        int ret = mLivePlayer.startPlay(playUrl, mPlayType);
        // A nonzero result from startPlay restores the play icon and the cover; zero shows the
        // spinner until a render event hides it.
        if (ret != 0) {
            ivPlayStart.setImageResource(R.drawable.btn_video_play);
            ivCover.setVisibility(View.VISIBLE);
        } else {
            startLoadingAnimation();
            result = true;
            mStartPlayTS = System.currentTimeMillis();
        }
        return result;
    }

    /**
     * Accepts http, https, rtmp and absolute local paths, then narrows them: for http(s), .flv
     * gives 2, .m3u8 gives 3 and .mp4 gives 4; a local .mp4 or .flv gives 6; rtmp is always
     * refused.
     */
    private boolean checkPlayUrl(final String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/"))) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式和本地播放方式（绝对路径，如\"/sdcard/test.mp4\"）!", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (playUrl.startsWith("http://") || playUrl.startsWith("https://")) {
            // The checks use contains and are tried in order, so a URL containing both .flv and
            // .m3u8 gets 2; only the .mp4 check ignores case, so a remote ".MP4" is accepted but
            // ".FLV" is not.
            if (playUrl.contains(".flv")) {
                mPlayType = 2;
            } else if (playUrl.contains(".m3u8")) {
                mPlayType = 3;
            } else if (playUrl.toLowerCase().contains(".mp4")) {
                mPlayType = 4;
            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (playUrl.startsWith("/")) {
            if (playUrl.contains(".mp4") || playUrl.contains(".flv")) {
                mPlayType = 6;
            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，目前本地播放器仅支持播放mp4，flv格式文件", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // rtmp 地址不支持点播
            Toast.makeText(getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Restores the idle UI: start button, play icon and cover, with no spinner.
     */
    private void stopPlayRtmp() {
        ivStart.setVisibility(View.VISIBLE);
        ivPlayStart.setImageResource(R.drawable.btn_video_play);
        ivCover.setVisibility(View.VISIBLE);
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            // The listener is cleared before stopPlay, so no more events from this playback reach
            // onPlayEvent.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        mVideoPause = false;
        mVideoPlay = false;
    }

    private void startLoadingAnimation() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingAnimation() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Hides the spinner and logs how long it took, in milliseconds, from the successful
        // startPlay to this event.
        if (event == 2004) {
            stopLoadingAnimation();
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis() - mStartPlayTS));
        } else if (event == 2005) {
            if (mStartSeek)
                return;
            // The EVT_PLAY_PROGRESS and EVT_PLAY_DURATION values are treated as whole seconds,
            // both for the labels and for the seek bar range.
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            long curTS = System.currentTimeMillis();
            // 避免滑动进度条松开的瞬间可能出现的跳动
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Each accepted event also moves the timestamp forward, so the bar and labels update
            // at most once every 500 ms.
            mTrackingTouchTS = curTS;
            if (seekbar != null) {
                seekbar.setProgress(progress);
            }
            if (playStart != null) {
                playStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }
            if (this.duration != null) {
                this.duration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }
            if (seekbar != null) {
                seekbar.setMax(duration);
            }
            // This early return skips the error toast below, which can only apply to negative
            // events.
            return;
        } else if (event == -2301 || event == 2006) {
            // Either event ends playback: the UI goes back to idle, and the position label and
            // seek bar are reset to zero.
            stopPlayRtmp();
            mVideoPlay = false;
            mVideoPause = false;
            if (playStart != null) {
                playStart.setText("00:00");
            }
            if (seekbar != null) {
                seekbar.setProgress(0);
            }
        } else if (event == 2007) {
            startLoadingAnimation();
        } else if (event == 2003) {
            stopLoadingAnimation();
        }
        // Any negative event shows the player's EVT_MSG text to the user.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
        } else if (event == 2004) {
            stopLoadingAnimation();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Sends the current course id and the app token; the reply comes back through onSuccess or
     * onFailure.
     */
    private void reqData() {
        OkHttpUtils
                .get()
                .url("https://api.videoapp.example/api/v1/video-recommend")
                .addParams("token", BaseApplication.token)
                .addParams("id", videoInfoBean.getId())
                .build()
                .execute(new MyCallBack(this, this, new ReqCourseListBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        ReqCourseListBean data = (ReqCourseListBean) result;
        // The list is cleared and the "其他视频" section head is added even when the reply has no
        // data.
        suggestlist.clear();
        suggestlist.add(new SuggestVideo(true, "其他视频"));
        if (data != null && data.getData() != null) {
            for (CourseItemBean courseItemBean : data.getData()) {
                suggestlist.add(new SuggestVideo(courseItemBean));
            }
            suggestVideoAdapter.setNewData(suggestlist);
            // The list is reassigned from the adapter, so refreshActivity indexes the same entries
            // the user sees.
            suggestlist = suggestVideoAdapter.getData();
        } else {
            suggestVideoAdapter.notifyDataSetChanged();
        }
    }
}
