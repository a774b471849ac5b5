/*
 * Loading Dialog built in code: a spinner above a message on a rounded, translucent black panel.
 * Touches outside the panel do not close it.
 */
package com.cynotor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的加载框：转圈加一行提示文字，点外面不消失。
 */
public class MyLoadProgressDialog extends Dialog {

    public MyLoadProgressDialog(Context context) {
        this(context, "加载中...");
    }

    public MyLoadProgressDialog(Context context, String msg) {
        super(context);
        // Must come before setContentView, because window features have to be requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        root.addView(new ProgressBar(context));
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setTextColor(Color.WHITE);
        // Half of the 20dp panel padding separates the message from the spinner.
        tvMsg.setPadding(0, pad / 2, 0, 0);
        root.addView(tvMsg);

        setContentView(root);
        // Only outside touches are blocked; the dialog stays cancelable, so the back key still
        // cancels it.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window shows only the rounded panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** 正在显示 */
    public boolean isShow() {
        // isShow and isNotShow just wrap isShowing.
        return isShowing();
    }

    /** 没有在显示 */
    public boolean isNotShow() {
        return !isShowing();
    }
}
