/*
 * Builds a horizontal playback bar in code and passes taps and seeks to a MediaControlImpl set by
 * the player. The player pushes state in through setPlayState, setPageType and setProgress, with
 * times in seconds. The bar sends user actions out through onPlayTurn, onPageTurn and
 * onProgressTurn. Until setMediaControl is called, taps and seeks change only the bar itself.
 */
package com.cynotor.app.play.videoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 播放器底部控制栏：播放/暂停、当前时间、进度条、总时长、全屏切换
 */
public class MediaController extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * 竖屏小窗（SHRINK）或横屏全屏（EXPAND）
     */
    public enum PageType {
        SHRINK, EXPAND
    }

    /**
     * Callbacks the bar issues. The interface is package-private, so its implementer must live in
     * this package.
     */
    interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        /**
         * Receives the seek bar value on release, which is in seconds because setProgress sets the
         * bar's max to the duration in seconds.
         */
        void onProgressTurn(int seconds);
    }

    private final ImageView mPlayView;
    private final TextView mTimeView;
    private final SeekBar mSeekBar;
    private final TextView mTotalView;
    private final TextView mPageView;
    private MediaControlImpl mControlImpl;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // An ARGB value with alpha 0x99, a semi-transparent black.
        setBackgroundColor(0x99000000);
        // Converts 8dp to pixels; for example, density 2.0 gives 16px side padding and 8px top and
        // bottom padding.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        mPlayView = new ImageView(context);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        mPlayView.setOnClickListener(this);
        addView(mPlayView);
        mTimeView = timeText(context);
        addView(mTimeView);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Width 0 with weight 1 lets the seek bar take all the width the fixed-size views leave.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalView = timeText(context);
        addView(mTotalView);
        mPageView = timeText(context);
        mPageView.setPadding(pad, 0, 0, 0);
        mPageView.setOnClickListener(this);
        addView(mPageView);
        // Replaces the "00:00" that timeText put on mPageView with the full-screen label.
        setPageType(PageType.SHRINK);
    }

    private static TextView timeText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        // 12sp, the unit setTextSize uses by default.
        tv.setTextSize(12);
        tv.setText("00:00");
        return tv;
    }

    void setMediaControl(MediaControlImpl controlImpl) {
        mControlImpl = controlImpl;
    }

    void setPlayState(boolean playing) {
        mPlayView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    void setPageType(PageType pageType) {
        mPageView.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
    }

    /**
     * 刷新进度，单位秒
     */
    void setProgress(int position, int duration) {
        // The max is set before the progress so a new, larger position is not clamped to the old
        // max. For example, with an old max of 100, a new duration of 300 and a position of 250,
        // the bar shows 250 instead of 100. A negative duration becomes 0.
        mSeekBar.setMax(Math.max(duration, 0));
        // A change made in code reaches onProgressChanged with fromUser false, so the time label
        // is set directly on the next line.
        mSeekBar.setProgress(position);
        mTimeView.setText(formatTime(position));
        mTotalView.setText(formatTime(duration));
    }

    static String formatTime(int seconds) {
        seconds = Math.max(seconds, 0);
        // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05". Negative
        // input shows as "00:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (mControlImpl == null) {
            return;
        }
        if (v == mPlayView) {
            mControlImpl.onPlayTurn();
        } else if (v == mPageView) {
            mControlImpl.onPageTurn();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label live; changes made in code already set it in
        // setProgress.
        if (fromUser) {
            mTimeView.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is sent once, on release, not on every drag step.
        if (mControlImpl != null) {
            mControlImpl.onProgressTurn(seekBar.getProgress());
        }
    }
}
