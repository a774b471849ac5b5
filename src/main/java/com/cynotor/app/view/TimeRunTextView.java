/*
 * TextView that counts down from a number of seconds, once per second, and shows the remainder as
 * days, hours, minutes and seconds with the digits and separators highlighted. startTime splits
 * the total into four fields and schedules a task on a one-thread ScheduledExecutorService. That
 * task decrements the fields through computeTime, formats them according to mode and sends the
 * string to a Handler. Because the Handler is created without a Looper argument, it binds to the
 * thread that built the view and sets the spanned text there. Once all four fields are zero, the
 * task calls stopTime, which tears down the schedule and reports the end to the
 * OnTimeViewListener.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("AppCompatCustomView")
public class TimeRunTextView extends TextView {

    private ScheduledExecutorService mService;

    /**
     * Remaining time, kept normalized so hours stay in 0..23 and minutes and seconds in 0..59. The
     * countdown ends when all four are zero.
     */
    private long mDay;
    private long mHour;
    private long mMin;
    private long mSecond;
    /**
     * Defaults to "2". startTime(long, String) overwrites it only with a non-empty value, and the
     * value persists across later startTime(long) calls.
     */
    private String mode = "2";/*就是定义时间显示的格式*/
    private TimerTask timerTask = null;
    private OnTimeViewListener timeViewListener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String getResult = (String) msg.obj;
            //获取天数的位置
            int bstart = getResult.indexOf("天");
            //获取结束的位置
            int bend = bstart + "天".length();
            //设置位置改变背景颜色
            //时
            int fstart = getResult.indexOf(":");
            int fend = fstart + ":".length();
            //分
            int fstarts = getResult.lastIndexOf(":");
            int fends = fstarts + ":".length();

            // For "01天02:03:04" in mode 2, 天 is at index 2 and the colons at 5 and 8. Backgrounds
            // therefore cover "01" (0..2), "02" (3..5), "03" (6..8) and "04" (9..11), and 天 plus
            // both colons get red text.
            SpannableStringBuilder style = new SpannableStringBuilder(getResult);
            //天数
            style.setSpan(new BackgroundColorSpan(0xffff0000), 0, bstart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //只有带冒号的格式才设置时分秒的颜色
            if (fstart >= 2) {
                //时
                style.setSpan(new BackgroundColorSpan(0xffff0000), fstart - 2, fstart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //秒
                style.setSpan(new BackgroundColorSpan(0xffff0000), fstarts + 1, fstarts + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //分
                style.setSpan(new BackgroundColorSpan(0xffff0000), fstarts - 2, fstarts, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //"天"和冒号的文字颜色
            style.setSpan(new ForegroundColorSpan(Color.RED), bstart, bend, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (fstart >= 2) {
                style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.RED), fstarts, fends, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            setText(style);
        }
    };

    public TimeRunTextView(Context context) {
        this(context, null);
    }

    public TimeRunTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置监听
     */
    public void setTimeViewListener(OnTimeViewListener timeViewListener) {
        this.timeViewListener = timeViewListener;
    }


    /***
     * 开始倒计时
     *
     * @param ms   倒计时的总秒数，例如30 代表开始从30秒开始
     * @param mode 1：00天00时00分00秒   2：00天00:00:00   其他：0天0时0分0秒
     */
    public void startTime(long ms, String mode) {
        //初始化重新启动
        initTime();
        if (!TextUtils.isEmpty(mode)) {
            this.mode = mode;
        }
        startTime(ms);
    }

    /**
     * 开始倒计时
     *
     * @param ms 倒计时的总秒数，例如30 代表开始从30秒开始
     */
    public void startTime(long ms) {
        //初始化重新启动
        initTime();
        //计算他们的天时分秒
        mDay = ms / (60 * 60 * 24);
        // Example: ms = 90061 gives 1 day (86400) with 3661 left, which is 1 hour, 1 minute and 1
        // second.
        mHour = ms % (60 * 60 * 24) / (3600);
        mMin = ms % 3600 / 60;
        mSecond = ms % 60;

        if (mService == null) {
            mService = Executors.newScheduledThreadPool(1);
        }
        // timerTask is always null here because initTime just cleared it, so a fresh task is
        // created on every start.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // When the fields sum to zero, the task stops the countdown instead of
                    // decrementing. The all-zero display therefore stays one period before the end
                    // is reported.
                    if (mDay + mHour + mMin + mSecond > 0) {
                        computeTime();
                    } else {
                        stopTime();
                    }

                }
            };
        }
        // With zero initial delay, the first run decrements immediately, so starting from 30 first
        // displays 29 seconds. Later runs follow every 1000 ms on the pool thread.
        mService.scheduleAtFixedRate(timerTask, 00, 1000, TimeUnit.MILLISECONDS);

        //监听开始
        if (timeViewListener != null) {
            timeViewListener.onTimeStart();
        }

    }

    /**
     * 停止计时
     */
    public void stopTime() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (mService != null) {
                // shutdown() is what ends the periodic runs, since a scheduled pool by default
                // drops periodic tasks on shutdown. Nulling both fields lets the next startTime
                // build fresh ones.
                mService.shutdown();
                mService = null;
            }
        } catch (Exception e) {

        }
        //监听结束：倒计时走完时这里在计时线程上，回调交给主线程
        if (timeViewListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    timeViewListener.onTimeEnd();
                }
            });
        }

    }

    /**
     * 启动取消已有计时（防止启动多个导致计时没有结束一直叠加计算 ）
     */
    public void initTime() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (mService != null) {
                mService.shutdown();
                mService = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Borrows across units like a subtraction. For example, 1 day 0:00:00 becomes 0 days 23:59:59,
     * and 0 days 2:00:00 becomes 1:59:59.
     */
    private void computeTime() {
        if (mSecond == 0) {
            if (mMin == 0) {
                if (mHour == 0) {
                    Log.e("mcy--", "时间结束");
                    if (mDay == 0) {
                        // 倒计时结束
                        Log.e("mcy--", "时间结束");
                    } else {
                        mDay--;
                        mHour = 23;
                        mMin = 59;
                        mSecond = 59;
                    }
                } else {
                    mHour--;
                    mMin = 59;
                    mSecond = 59;
                }
            } else {
                mMin--;
                mSecond = 59;
            }
        } else {
            mSecond--;
        }
        String day;
        // Values up to 9 get a leading zero for modes 1 and 2. The default mode uses the raw
        // numbers instead, so 5 seconds shows as 5, not 05.
        if (mDay <= 9) {
            day = "0" + mDay;
        } else {
            day = String.valueOf(mDay);
        }
        String hour;
        if (mHour <= 9) {
            hour = "0" + mHour;
        } else {
            hour = String.valueOf(mHour);
        }
        String min;
        if (mMin <= 9) {
            min = "0" + mMin;
        } else {
            min = String.valueOf(mMin);
        }
        String second;
        if (mSecond <= 9) {
            second = "0" + mSecond;
        } else {
            second = String.valueOf(mSecond);
        }

        String strTime;
        switch (mode) {
            case "1":
                strTime = day + "天" + hour + "时" + min + "分" + second + "秒";
                break;
            case "2":
                strTime = day + "天" + hour + ":" + min + ":" + second;
                break;

            default:
                strTime = mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒";
                break;
        }
        Message msg = Message.obtain();
        msg.obj = strTime;
        // The string is built on the pool thread. Sending it through handler moves the span work
        // and setText onto the thread that created the view.
        handler.sendMessage(msg);

    }


    public interface OnTimeViewListener {
        void onTimeStart();

        void onTimeEnd();
    }

}
