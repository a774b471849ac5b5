/*
 * Shows a resend countdown on a text view. Calling onClickCheckListener starts a Timer that ticks
 * at once and then every second on a background thread; each tick sends the current time to the
 * handler and decrements it. The handler updates the text, color and clickability on the looper of
 * the thread that built the view. When the count reaches zero or below, the handler restores the
 * resend label, re-enables clicks and drops the timer. onStop drops it without changing the text.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynotor.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码重发倒计时
 */
@SuppressLint("AppCompatCustomView")
public class VerifyTextView extends TextView
{

    /**
     * Seconds left, shared between the timer thread, which decrements it, and the handler, which
     * resets it.
     */
    private int time = 10;
    private Timer timer;

    private TimerTask timerTask;

    public VerifyTextView(final Context context)
    {
        super(context);
        initView(context);
    }

    public VerifyTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public VerifyTextView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context)
    {

    }


    @Override
    public void setOnClickListener(final View.OnClickListener l)
    {
        super.setOnClickListener(l);
    }

    /**
     * Starts the countdown; callers must invoke it themselves because setOnClickListener only
     * forwards to TextView.
     */
    public void onClickCheckListener()
    {
        initTimer();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(final Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // The tick's value before the decrement, so a start from 60 shows 60, 59, …,
                    // 0.
                    int arg1 = msg.arg1;
                    setTextColor(getResources().getColor(R.color.color_0));
                    setText("重新发送 (" + arg1 + ")");
                    setClickable(false);
                    // The message carrying 0 ends the countdown, giving 61 ticks over about 60
                    // seconds.
                    if (arg1 <= 0)
                    {
                        setTextColor(getResources().getColor(R.color.color_1));
                        setText("重新发送");
                        setClickable(true);
                        time = 10;
                        setClickable(true);
                        // Cancelling and nulling both lets the next initTimer create a fresh Timer
                        // and task.
                        if (timer != null) timer.cancel();
                        if (timerTask != null) timerTask.cancel();
                        timer = null;
                        timerTask = null;
                        break;
                    }
                    setClickable(false);
                    break;
            }
        }
    };

    /**
     * 设置定时器
     */
    private void initTimer()
    {
        // Gray lasts only until the first tick replaces it with color_0.
        setTextColor(Color.GRAY);
        time = 60;
        if (timer == null) timer = new Timer();
        if (timerTask == null) timerTask = new MyTimerTask();
        timer.schedule(timerTask, 0L, 1000L);
    }

    /**
     * Runs off the UI thread, so it touches the view only through the handler.
     */
    private class MyTimerTask extends TimerTask
    {

        @Override
        public void run()
        {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.arg1 = time;
            time--;
            handler.sendMessage(msg);
        }
    }

    /**
     * Text, clickability and time keep their last values.
     */
    public void onStop()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
