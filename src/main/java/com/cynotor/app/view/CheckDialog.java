/*
 * Builds a confirmation Dialog in code: a message above two equal-width buttons on a rounded white
 * panel. Cancel always just dismisses. Confirm calls the registered ClickListenerInterface and
 * leaves the dialog open, so the listener has to call dismiss() itself; without a listener,
 * confirm simply dismisses. setForceControl makes these buttons the only way to close it.
 */
package com.cynotor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认框：显示一段说明（如学习卡信息），“取消”关闭，“确定”回调 forConfirm。
 */
public class CheckDialog {

    private final Dialog mDialog;
    private final TextView tvContent;
    private ClickListenerInterface clickListener;

    public CheckDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        mDialog = new Dialog(context);
        // Must come before setContentView, because window features have to be requested first.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A 280dp minimum keeps the panel at a usable width even for a short message.
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        tvContent = new TextView(context);
        tvContent.setText("确认提交吗？");
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setTextSize(15);
        // 16dp at the sides and one and a half times that above and below, for example 32 px and
        // 48 px at density 2.
        tvContent.setPadding(pad, pad * 3 / 2, pad, pad * 3 / 2);
        tvContent.setGravity(Gravity.CENTER);
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", "#999999");
        TextView confirm = button(context, "确定", "#1E88E5");
        // Zero width with weight 1 each splits the row evenly between the two 48dp-high buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open on this path, and closing it is up to the listener.
                if (clickListener != null) {
                    clickListener.forConfirm();
                } else {
                    mDialog.dismiss();
                }
            }
        });

        mDialog.setContentView(root);
        if (mDialog.getWindow() != null) {
            // A transparent window background means only the rounded panel shows, without the
            // default dialog frame around its corners.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView button(Context context, String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    public void setTvContentText(String content) {
        tvContent.setText(content);
    }

    public void setClickListener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /** 强制控制弹窗：点外面和返回键都不能关闭 */
    public void setForceControl() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the back key; other keys reach the dialog as usual.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    public void show() {
        // The check avoids calling show() again on a dialog that is already visible.
        if (!mDialog.isShowing()) mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface ClickListenerInterface {
        void forConfirm();
    }
}
