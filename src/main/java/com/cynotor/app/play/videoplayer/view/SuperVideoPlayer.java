/*
 * Builds a player view from a VideoView, a bottom control bar and a back label, and passes their
 * events to one page callback. Loading sets the URI and starts playback. A main-thread handler
 * then runs two tasks: a once-a-second tick that pushes whole seconds of position and duration to
 * the bar and the callback, and a delayed task that hides the bar and back label. A seek asked for
 * before the video is prepared is stored and applied in the prepared listener. onPause, onResume
 * and onDestroy are driven by the host page's lifecycle.
 */
package com.cynotor.app.play.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * 视频播放器：Android 自带的 VideoView 加控制栏（MediaController）和返回键。
 * 通过 VideoPlayCallbackImpl 通知页面开始播放、播放进度和总时长（秒）、播放完成、返回、全屏切换、暂停/继续、拖动进度。
 */
public class SuperVideoPlayer extends RelativeLayout {

    /**
     * Page-side hooks. Every call in this class is null-checked, so no callback need be set.
     * Progress and playable values are whole seconds. onTelephoneAnswering and onTelephoneHook are
     * not called anywhere in this class.
     */
    public interface VideoPlayCallbackImpl {
        void onSwitchPageType();

        void onPlayFinish();

        void onBack();

        void onPlayStart();

        void onPlayStartProgress(int progress);

        void onPlayStartPlayable(int playable);

        void onSwitchPlayStatus(boolean isPlay);

        void onTelephoneAnswering();

        void onTelephoneHook();

        void onSeekBarChange();
    }

    /**
     * Period of the progress tick, in milliseconds.
     */
    private static final int TICK_MS = 1000;
    /**
     * Delay before the control bar and back label hide, in milliseconds.
     */
    private static final int HIDE_MS = 3000;

    private final VideoView mVideoView;
    private final MediaController mController;
    private final TextView mBackView;
    /**
     * Bound to the main looper, so both runnables touch views on the UI thread wherever they are
     * posted from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoPlayCallbackImpl mCallback;
    private String mPlayUrl;
    private boolean mAutoHide = true;
    /**
     * True from the prepared callback until the next loadVideo or onDestroy. It decides whether
     * setVodSeek seeks now or defers the seek.
     */
    private boolean mPrepared;
    /**
     * Set only when onPause stopped a playing video, so onResume restarts playback in that case
     * and not after a user pause.
     */
    private boolean mPausedByPage;
    /**
     * Pending seek in seconds. 0 means none is pending, so a deferred seek to 0 is not applied.
     */
    private int mSeekOnPrepared;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Updates are skipped while paused or stopped, but the tick still reschedules itself.
            // pausePlay, completion, error and onDestroy remove it.
            if (mVideoView.isPlaying()) {
                // Integer division truncates to whole seconds: 65,900 ms becomes 65.
                int position = mVideoView.getCurrentPosition() / 1000;
                int duration = mVideoView.getDuration() / 1000;
                mController.setProgress(position, duration);
                if (mCallback != null) {
                    mCallback.onPlayStartProgress(position);
                    mCallback.onPlayStartPlayable(duration);
                }
            }
            // Re-posts itself, forming a loop that runs until the task is removed from the
            // handler.
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            showController(false);
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(mVideoView, videoParams);
        mController = new MediaController(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        // Added after the video view, so the bar draws on top of the video.
        addView(mController, barParams);
        mBackView = new TextView(context);
        mBackView.setText("返回");
        mBackView.setTextColor(Color.WHITE);
        // Ten density-independent pixels: at a density of 3.0 this gives 30 px of padding on each
        // side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mBackView.setPadding(pad, pad, pad, pad);
        // Added last with default params, so it sits at the top-left above both the video and the
        // bar.
        addView(mBackView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onBack();
                }
            }
        });
        // A tap anywhere on the player toggles the bar and back label together. Showing them also
        // restarts the auto-hide timer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showController(mController.getVisibility() != VISIBLE);
            }
        });
        mController.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                // Taken from the actual player state, so the value reported to the page is the new
                // state: pausing sends false, resuming sends true.
                boolean play = !mVideoView.isPlaying();
                if (play) {
                    goOnPlay();
                } else {
                    // Pausing from the bar keeps the controls visible.
                    pausePlay(true);
                }
                if (mCallback != null) {
                    mCallback.onSwitchPlayStatus(play);
                }
            }

            @Override
            public void onPageTurn() {
                if (mCallback != null) {
                    mCallback.onSwitchPageType();
                }
            }

            @Override
            public void onProgressTurn(int seconds) {
                // Goes through setVodSeek, so a drag made before preparation is deferred rather
                // than lost.
                setVodSeek(seconds);
                if (mCallback != null) {
                    mCallback.onSeekBarChange();
                }
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.onPlayStart();
                    // Sends the total length as soon as the source is prepared, before the first
                    // tick runs.
                    mCallback.onPlayStartPlayable(mVideoView.getDuration() / 1000);
                }
                // Applies a seek that setVodSeek stored during preparation, then clears it so it
                // is not applied again.
                if (mSeekOnPrepared > 0) {
                    mVideoView.seekTo(mSeekOnPrepared * 1000);
                    mSeekOnPrepared = 0;
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the progress loop and resets the bar's play state, because isPlaying no
                // longer changes after the end.
                mHandler.removeCallbacks(mTick);
                mController.setPlayState(false);
                if (mCallback != null) {
                    mCallback.onPlayFinish();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(mTick);
                mController.setPlayState(false);
                Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled. By MediaPlayer's contract this keeps
                // the completion listener from running, so onPlayFinish is not sent on failure.
                return true;
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        mCallback = callback;
    }

    public void setPlayUrl(String url) {
        mPlayUrl = url;
    }

    /**
     * 加载并播放 setPlayUrl 给出的视频
     */
    public void loadVideo() {
        // With no URL nothing is loaded, so setPlayUrl must be called first.
        if (mPlayUrl == null) {
            return;
        }
        // Cleared before the new URI is set, so seeks made while the new source prepares wait for
        // its prepared callback.
        mPrepared = false;
        mVideoView.setVideoURI(Uri.parse(mPlayUrl));
        // Playback is requested at once. The tick loop starts now but only reports once the view
        // says it is playing.
        goOnPlay();
    }

    public void setAutoHideController(boolean autoHide) {
        mAutoHide = autoHide;
        // Shows the controls so the new setting takes effect at once. With auto-hide off they stay
        // until tapped away.
        showController(true);
    }

    public void setPageType(MediaController.PageType pageType) {
        mController.setPageType(pageType);
    }

    /**
     * 跳到指定位置，单位秒；视频还没准备好时等准备好再跳
     */
    public void setVodSeek(int seconds) {
        if (mPrepared) {
            // Seconds to milliseconds: 90 becomes 90,000.
            mVideoView.seekTo(seconds * 1000);
        } else {
            // Only the latest request is kept; an earlier pending value is overwritten.
            mSeekOnPrepared = seconds;
        }
    }

    public void pausePlay(boolean showController) {
        mVideoView.pause();
        mHandler.removeCallbacks(mTick);
        mController.setPlayState(false);
        if (showController) {
            showController(true);
        }
    }

    public void goOnPlay() {
        mVideoView.start();
        mController.setPlayState(true);
        // Removing before posting keeps a single tick loop even when goOnPlay is called
        // repeatedly.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
        showController(true);
    }

    public boolean isVodPlaying() {
        return mVideoView.isPlaying();
    }

    public void onResume() {
        if (mPausedByPage) {
            mPausedByPage = false;
            goOnPlay();
        }
    }

    public void onPause() {
        // Only a playing video is paused and flagged, so a video the user had paused stays paused
        // after onResume.
        if (mVideoView.isPlaying()) {
            mPausedByPage = true;
            // Passes false, so the controls are not forced visible while the page goes to the
            // background.
            pausePlay(false);
        }
    }

    public void onDestroy() {
        // A null token clears every pending tick and hide task on this handler.
        mHandler.removeCallbacksAndMessages(null);
        // After stopPlayback, loadVideo is needed to play again.
        mVideoView.stopPlayback();
        mController.setPlayState(false);
        mPrepared = false;
        mPausedByPage = false;
    }

    private void showController(boolean show) {
        mController.setVisibility(show ? VISIBLE : GONE);
        mBackView.setVisibility(show ? VISIBLE : GONE);
        // Any pending hide is cancelled first. Each show therefore restarts the full delay, and
        // hiding drops a scheduled hide.
        mHandler.removeCallbacks(mHide);
        if (show && mAutoHide) {
            mHandler.postDelayed(mHide, HIDE_MS);
        }
    }
}
