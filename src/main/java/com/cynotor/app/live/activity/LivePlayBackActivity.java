/*
 * Plays back a recorded live session whose URL comes from the intent's "info" extra, and shows the
 * anchor's name, position and avatar above a TXLivePlayer view. initView reads the bean, creates
 * the player and calls initPlay, which wires the seek bar and then starts playback through
 * startPlayVideo. startPlayRtmp checks the URL with checkPlayUrl, which also picks mPlayType. The
 * player then reports back through onPlayEvent, which drives the seek bar, time labels and loading
 * spinner, and calls stopPlayRtmp when playback ends or the network drops. The shared flags
 * mVideoPlay and mVideoPause decide whether a tap, or a return to the activity, starts, pauses or
 * resumes playback.
 */
package com.cynotor.app.live.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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

import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.LiveVideoBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;

@Deprecated
public class LivePlayBackActivity extends BaseActivity implements ITXLivePlayListener {
    @BindView(R.id.iv_change_screen)
    ImageView ivChangeScreen;
    @BindView(R.id.ll_control_title)
    LinearLayout llControlTitle;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    /**
     * Set to true only when startPlayRtmp accepted the URL and startPlay returned 0. stopPlayRtmp
     * and the end-of-play event clear it, so the next start tap begins a fresh play instead of
     * resuming.
     */
    private boolean mVideoPlay;
    /**
     * Flipped on every pause or resume toggle in startPlayVideo. onResume resumes the player only
     * while this is false, so a video the user paused stays paused when the activity comes back.
     */
    private boolean mVideoPause = false;
    @BindView(R.id.play_progress)
    RelativeLayout playProgress;

    /**
     * Mirrors whether the playProgress panel is visible. showPlayControl toggles it, and the
     * delayed runnable forces it back to false.
     */
    private boolean playControlIsShow = false;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.play_start)
    TextView playStart;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_play_start)
    ImageView ivPlayStart;
    @BindView(R.id.iv_head_icon)
    CircleImageView ivHeadIcon;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    /**
     * Created in initView only when the intent bean exists, and set to null in onDestroy. That is
     * why the lifecycle callbacks null-check it.
     */
    private TXLivePlayer mLivePlayer = null;
    private TXLivePlayConfig mPlayConfig;
    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    /**
     * Milliseconds of the last seek-bar release or the last applied progress event. onPlayEvent
     * drops progress updates that arrive within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while the user's finger is on the seek bar, so progress events do not move the thumb
     * from under it.
     */
    private boolean mStartSeek = false;
    /**
     * Stamped when startPlay succeeds. onPlayEvent logs the time elapsed from here to the
     * first-render event.
     */
    private long mStartPlayTS = 0;
    /**
     * Overwritten by checkPlayUrl from the URL's scheme and extension before each startPlay. The
     * VOD and local types send toggle and lifecycle calls to the player's pause and resume; any
     * other type goes to the video view or to a full stop.
     */
    private int mPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
    /**
     * Heights, set in onCreate from the screen width, that onConfigurationChanged writes into the
     * root view's auto-layout info: h_height for landscape, v_height for portrait.
     */
    private int h_height;
    private int v_height;
    private LiveVideoBean videoInfoBean;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Keeps the screen awake for the whole playback session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which reads bound fields such as tvNickName,
        // videoView and seekbar.
        ButterKnife.bind(this);
        h_height = (int) (ScreenUtils.getScreenSize(this, false)[0] / AutoUtils.getPercentHeight1px());
        v_height = h_height / 16 * 9;
        initView();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_live_play_back;
    }

    @Override
    protected void initImmersionBar() {

        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    public void initView() {
        // With no "info" extra the activity finishes after a toast, before any player exists, so
        // mLivePlayer stays null.
        videoInfoBean = (LiveVideoBean) getIntent().getSerializableExtra("info");
        if (videoInfoBean == null) {
            UIUtils.showToast("视频信息错误");
            finish();
        } else {
            setLiveInfo();
            mLivePlayer = new TXLivePlayer(this);
            mLivePlayer.setPlayerView(videoView);
            initPlay();
        }
    }

    private void initPlay() {
        // Stored here and applied to the player on each startPlayRtmp call.
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        mPlayConfig = new TXLivePlayConfig();
        mVideoPlay = false;
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Progress is formatted as whole seconds in mm:ss, so a value of 125 shows as
                // 02:05.
                playStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    //  恢复播放时是从关键帧开始的，所以跳转的时间有可能跟用户设置的时间有一定偏差
                    mLivePlayer.seek(seekBar.getProgress());
                }
                // Stamping the release time makes onPlayEvent ignore progress events for the next
                // 500 ms, so an event from before the seek cannot snap the thumb back.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
        // mVideoPlay is false at this point, so this call takes the startPlayRtmp branch and
        // playback begins without a tap.
        startPlayVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when a session exists and the user had not paused it. Paired with the
        // unconditional pause in onStop, this restores the state the user left.
        if (mVideoPlay && !mVideoPause) {
            if ((mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV) || (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS)
                    || (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4)
                    || (mPlayType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO)) {
                if (mLivePlayer != null) {
                    mLivePlayer.resume();
                }
            } else {
                if (videoView != null) {
                    videoView.onResume();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses on every stop regardless of mVideoPause, so nothing plays while the activity is
        // hidden.
        if ((mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV) || (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS)
                || (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4)
                || (mPlayType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO)) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        } else {
            if (videoView != null) {
                videoView.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            // Passing true also clears the last rendered frame. Nulling the reference makes the
            // later null checks skip the player.
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }

        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        mPlayConfig = null;
    }

    @OnClick({R.id.mRootView, R.id.iv_start, R.id.iv_play_start, R.id.btn_close, R.id.iv_change_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // A tap anywhere on the root toggles the control panel. Both start buttons share the
            // play/pause toggle below.
            case R.id.mRootView:
                showPlayControl();
                break;
            case R.id.iv_start:
            case R.id.iv_play_start:
                startPlayVideo();
                break;

            case R.id.btn_close:
                // 0 and 1 are ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE and
                // SCREEN_ORIENTATION_PORTRAIT. In landscape, close returns to portrait; in
                // portrait it leaves; under any other requested orientation it does nothing.
                if (getRequestedOrientation() == 0) {
                    setLandscapeOrPortrait();
                } else if (getRequestedOrientation() == 1) {
                    finish();
                }
                break;
            case R.id.iv_change_screen:
                // Ignored when initView never created a player.
                if (mLivePlayer != null) {
                    setLandscapeOrPortrait();
                }
                break;
            default:
                break;
        }
    }

    private void startPlayVideo() {
        // The large start overlay is hidden in every branch; stopPlayRtmp shows it again.
        ivStart.setVisibility(View.GONE);
        // With no session, a new one is started. For VOD and local types, the player's isPlaying
        // state decides between resume and pause, and mVideoPause flips. Any other type stops
        // playback entirely.
        if (mVideoPlay) {
            if ((mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV) || (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS)
                    || (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4)
                    || (mPlayType == TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO)) {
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
            mVideoPlay = startPlayRtmp();
        }
    }

    //显示/隐藏播放控制组件
    private void showPlayControl() {
        // Showing the panel schedules the auto-hide runnable 8000 ms later. Hiding by tap just
        // sets the panel to GONE.
        if (playControlIsShow) {
            playProgress.setVisibility(View.GONE);
        } else {
            playProgress.setVisibility(View.VISIBLE);
            handler.postDelayed(runnable, 8000);
        }
        playControlIsShow = !playControlIsShow;
    }

    /**
     * Built while the activity is constructed on the main thread, so the posted runnable can touch
     * views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            playProgress.setVisibility(View.GONE);
            playControlIsShow = false;
            // removeCallbacks drops every pending post of this runnable, so copies queued by
            // repeated taps do not fire again after this one.
            handler.removeCallbacks(runnable);
        }
    };

    //全屏或半屏
    public void setLandscapeOrPortrait() {
        // Toggles only between explicit landscape and portrait. Landscape adds FLAG_FULLSCREEN and
        // portrait removes it.
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to the shrink icon and shows the title bar with the close button;
        // portrait reverses both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivChangeScreen.setImageResource(R.drawable.btn_video_shrink);
            llControlTitle.setVisibility(View.VISIBLE);

            AutoLayoutHelper.AutoLayoutParams autoParams = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
            AutoLayoutInfo autoLayoutInfo = autoParams.getAutoLayoutInfo();

            // Writes h_height as the root's height into its auto-layout info. Setting the same
            // LayoutParams object again requests a new layout so the height is applied.
            autoLayoutInfo.addAttr(new HeightAttr(h_height, 0, 0));

            ViewGroup.LayoutParams params2 = mRootView.getLayoutParams();
            mRootView.setLayoutParams(params2);


        } else {
            ivChangeScreen.setImageResource(R.drawable.btn_video_fullscreen);
            llControlTitle.setVisibility(View.GONE);
            //恢复竖屏状态
            AutoLayoutHelper.AutoLayoutParams autoParams = (AutoLayoutHelper.AutoLayoutParams) mRootView.getLayoutParams();
            AutoLayoutInfo autoLayoutInfo = autoParams.getAutoLayoutInfo();

            // Same steps as the landscape branch, but with v_height.
            autoLayoutInfo.addAttr(new HeightAttr(v_height, 0, 0));

            ViewGroup.LayoutParams params2 = mRootView.getLayoutParams();
            mRootView.setLayoutParams(params2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape returns to portrait instead of leaving, and in portrait it
            // finishes. The key is consumed in every case, even under another requested
            // orientation.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setLandscapeOrPortrait();
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the URL passes checkPlayUrl and startPlay returns 0. The panel is
     * still marked shown, with its 8000 ms auto-hide scheduled, even when the URL is rejected.
     */
    private boolean startPlayRtmp() {
        boolean result = false;
        playControlIsShow = true;
        //设置播放控制组件全屏时组件隐藏
        if (playControlIsShow) {
            handler.postDelayed(runnable, 8000);
        }
        // Precondition: the bean's data and live_record are non-null.
        String playUrl = videoInfoBean.getData().getLive_record().getVideo_url();

        if (checkPlayUrl(playUrl)) {
            ivPlayStart.setImageResource(R.drawable.btn_video_pause);
            ivCover.setVisibility(View.GONE);
            mLivePlayer.setPlayerView(videoView);
            // The listener and settings are applied again on every start, because stopPlayRtmp
            // detaches the listener.
            mLivePlayer.setPlayListener(this);
            mLivePlayer.enableHardwareDecode(false);
            mLivePlayer.setRenderRotation(mCurrentRenderRotation);
            mLivePlayer.setRenderMode(mCurrentRenderMode);
            mLivePlayer.setConfig(mPlayConfig);
            mLivePlayer.setAutoPlay(true);

            int ret = mLivePlayer.startPlay(videoInfoBean.getData().getLive_record().getVideo_url(), mPlayType);   // result返回值：0 success;  -1 empty url; -2 invalid url; -3 invalid playType;
            // On a non-zero return the play icon and cover come back and result stays false.
            // mVideoPlay therefore stays false, and the next tap retries.
            if (ret != 0) {
                ivPlayStart.setImageResource(R.drawable.btn_video_play);
                ivCover.setVisibility(View.VISIBLE);
            } else {
                result = true;
                startLoadingAnimation();
                mStartPlayTS = System.currentTimeMillis();
            }
        }
        return result;
    }

    private boolean checkPlayUrl(String playUrl) {
        boolean result = false;
        if (TextUtils.isEmpty(playUrl) || (playUrl.startsWith("http://") == false && playUrl.startsWith("https://") == false && playUrl.startsWith("rtmp://") == false && playUrl.startsWith("/") == false)) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式和本地播放方式（绝对路径，如\"/sdcard/test.mp4\"）!", Toast.LENGTH_SHORT).show();
        } else {
            if (playUrl.startsWith("http://") || playUrl.startsWith("https://")) {
                // The tests run in order, so a URL containing both ".flv" and ".mp4" plays as FLV.
                if (playUrl.contains(".flv")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
                } else if (playUrl.contains(".m3u8")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
                } else if (playUrl.toLowerCase().contains(".mp4")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
                } else {
                    Toast.makeText(getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
                    return result;
                }
                result = true;
            } else if (playUrl.startsWith("/")) {
                if (playUrl.contains(".mp4") || playUrl.contains(".flv")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO;
                    result = true;
                } else {
                    Toast.makeText(getApplicationContext(), "播放地址不合法，目前本地播放器仅支持播放mp4，flv格式文件", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    private void stopPlayRtmp() {
        // Restores the idle UI (start overlay, play icon, cover, no spinner). The listener is
        // detached before stopping so no further events arrive, and both flags are cleared so the
        // next start goes through startPlayRtmp.
        ivStart.setVisibility(View.VISIBLE);
        ivPlayStart.setImageResource(R.drawable.btn_video_play);
        ivCover.setVisibility(View.VISIBLE);
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);             // true代表清除最后一帧画面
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
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            stopLoadingAnimation();
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis() - mStartPlayTS));
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Ignores progress while the user is dragging the thumb.
            if (mStartSeek) {
                return;
            }
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            long curTS = System.currentTimeMillis();

            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Each applied update restamps the time, so the views change at most once per 500 ms.
            mTrackingTouchTS = curTS;

            if (seekbar != null) {
                seekbar.setProgress(progress);
            }
            if (playStart != null) {
                playStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }
            if (this.duration != null) {
                // Both labels use the same mm:ss format. The seek bar's max is refreshed from the
                // reported duration on every event.
                this.duration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }
            if (seekbar != null) {
                seekbar.setMax(duration);
            }
            return;

        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // stopPlayRtmp already clears the flags. The time label and thumb are reset to zero,
            // ready for a fresh start.
            stopPlayRtmp();
            mVideoPlay = false;
            mVideoPause = false;
            if (playStart != null) {
                playStart.setText("00:00");
            }
            if (seekbar != null) {
                seekbar.setProgress(0);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            startLoadingAnimation();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            stopLoadingAnimation();
        }
        // Negative codes are treated as errors, and their EVT_MSG text is shown as a toast.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            stopLoadingAnimation();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @SuppressLint("SetTextI18n")
    private void setLiveInfo() {
        // Assumes the bean's anchor is present. The avatar loads with a loading placeholder.
        tvNickName.setText("姓名:" + videoInfoBean.getData().getAnchor().getUser_name());
        tvPosition.setText("职位:" + videoInfoBean.getData().getAnchor().getPosition());
        GlideLoader.loadCustomImage(this, videoInfoBean.getData().getAnchor().getAvatar(), R.drawable.img_loading_3, ivHeadIcon);
    }
}
