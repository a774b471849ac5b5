/*
 * Builds a title-less dialog whose only content is one TextView. It shows a check mark and the
 * message in white on a semi-transparent black rounded box drawn in code. The window background is
 * made transparent so only that box shows, and touches outside do not dismiss it.
 */
package com.cynotor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * 提交成功提示框：居中显示一句提示（如“感谢您的反馈”），由调用方定时关闭。
 */
public class SubmitDialog extends Dialog {

    public SubmitDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        TextView tvMsg = new TextView(context);
        tvMsg.setText("✓  " + msg);
        tvMsg.setTextColor(Color.WHITE);
        // The single-argument setTextSize takes sp.
        tvMsg.setTextSize(16);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        tvMsg.setBackground(bg);
        setContentView(tvMsg);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
