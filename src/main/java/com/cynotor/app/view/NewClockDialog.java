/*
 * Shows the result of an attendance clock-in in a dialog. The state code decides which texts and
 * which icon are shown, and the optional time string fills the time line in the success states.
 * Both the close text and the whole content container dismiss the dialog. After construction,
 * show, dismiss, isShow and setForceControl all act on the one mDialog built in initView.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.callback.NoDoubleClickListener;

/**
 * 考勤打卡结果提示
 */

public class NewClockDialog {

    private Dialog mDialog;

    public LinearLayout linearClockDialog;
    public TextView dialogClose;

    public NewClockDialog(final Context context,int state) {
        // Passes an empty time, which fits state 4, where the time view is never filled.
        this(context,state,"");
    }

    public NewClockDialog(final Context context, int state, String time) {
        initView(context, state,time);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context, int state, String time) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_clock_dialog_layout, null);
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        linearClockDialog = (LinearLayout) view.findViewById(R.id.linear_clock_dialog);
        TextView tvClockTitle = (TextView) view.findViewById(R.id.tv_clock_title);
        dialogClose = (TextView) view.findViewById(R.id.dialog_close);
        ImageView ivClock = (ImageView) view.findViewById(R.id.iv_clock);
        TextView tvClockTime = (TextView) view.findViewById(R.id.tv_clock_time);
        TextView tvclockfailtitle = (TextView)view.findViewById(R.id.tv_clock_fail_title);
        TextView tvclockfailcontent = (TextView)view.findViewById(R.id.tv_clock_fail_content);

        // The close text dismisses directly; the container uses NoDoubleClickListener instead, and
        // its onNoDoubleClick also dismisses.
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewClockDialog.this.dismiss();
            }
        });

        linearClockDialog.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                NewClockDialog.this.dismiss();
            }
        });
        // States 1 and 2 share the same icon and differ only in title text; state 3 uses another
        // icon and recolours the title; state 4 shows the failure title and content with a failure
        // icon and ignores time. Any other value changes nothing, so the layout's defaults stay.
        switch (state){
            case 1:
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockTitle.setVisibility(View.VISIBLE);
                ivClock.setImageResource(R.mipmap.ic_bg_shang);
                tvClockTitle.setText("上班打卡成功!");
                tvClockTime.setText(time);
                break;
            case 2:
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockTitle.setVisibility(View.VISIBLE);
                ivClock.setImageResource(R.mipmap.ic_bg_shang);
                tvClockTitle.setText("下班打卡成功!");
                tvClockTime.setText(time);
                break;
            case 3:
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockTitle.setVisibility(View.VISIBLE);
                ivClock.setImageResource(R.mipmap.bg_wai);
                // Example: new NewClockDialog(ctx, 3, time) is the only path that recolours the
                // title, using the task_f8a colour resource.
                tvClockTitle.setTextColor(context.getResources().getColor(R.color.task_f8a));
                tvClockTitle.setText("外勤打卡成功!");
                tvClockTime.setText(time);
                break;
            case 4:
                tvclockfailtitle.setVisibility(View.VISIBLE);
                tvclockfailcontent.setVisibility(View.VISIBLE);
                ivClock.setImageResource(R.mipmap.ic_clock_fail);
                break;
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**强制控制弹窗*/
    public void setForceControl(){
        // With cancelable off, back and outside touches no longer close the dialog; the key
        // listener also swallows back presses, so only dismiss or a click on the close views ends
        // it.
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }
}
