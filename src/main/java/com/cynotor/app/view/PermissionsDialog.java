/*
 * Shows a dialog whose layout text gets two tappable ranges that open the privacy and disclaimer
 * screens, plus two buttons that only dismiss it. initView turns the layout's text into a
 * spannable, attaches a TextClick span to each range and enables link movement so that taps reach
 * the spans. The remaining methods act on the single mDialog built there. The static getInstance
 * factories build MyDialog objects rather than instances of this class.
 */
package com.cynotor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.controller.activity.DisclaimerActivity;
import com.cynotor.app.controller.activity.PrivacyActivity;

public class PermissionsDialog {

    private Dialog mDialog;

    /**
     * Returns a MyDialog built with the given message and flags; it makes no PermissionsDialog.
     */
    public static MyDialog getInstance(final Context context, String resId, boolean isShow, boolean isClick) {
        return new MyDialog(context, resId, isShow, isClick);
    }

    public static MyDialog getInstance(final Context context, int resId, boolean isShow, boolean isClick) {
        return new MyDialog(context, resId, isShow, isClick);
    }


    private DialogInterface.OnDismissListener listener;

    public TextView positive;//确定
    public TextView negative;

    private PermissionsDialog() {

    }

    public PermissionsDialog(final Context context) {
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.permissions_dialog_layout, null);
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        // listener is null at this point; setOnDismissListener attaches a real one later.
        mDialog.setOnDismissListener(listener);

        /** 确定 */
        positive = (TextView) view.findViewById(R.id.yes);
        /** 取消 */
        negative = (TextView) view.findViewById(R.id.no);
        TextView tvcontent = (TextView) view.findViewById(R.id.tv_content);
        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               mDialog.dismiss();
            }
        });

        // The text comes from the layout and is trimmed, so span offsets count from its first
        // non-blank character. The trimmed text must be at least 35 characters long, or setSpan
        // throws IndexOutOfBoundsException.
        SpannableStringBuilder spannable = new SpannableStringBuilder(tvcontent.getText().toString().trim());
        // Characters 22 to 27 open PrivacyActivity (code 1) and characters 29 to 34 open
        // DisclaimerActivity (code 0); end offsets are exclusive, so character 28 belongs to
        // neither range.
        spannable.setSpan(new TextClick(1,context),22,28,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextClick(0,context),29,35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to its ClickableSpans.
        tvcontent.setMovementMethod(LinkMovementMethod.getInstance());//相当于注册了一个监听
        tvcontent.setText(spannable);
    }

    public void show() {
        // Skips the call when the dialog is already showing.
        if(null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public boolean isHide() {
        return !isShow();
    }

    /**强制控制弹窗*/
    public void setForceControl(){
        // With cancelable off, back and outside touches no longer close the dialog, and back
        // presses are consumed by the key listener.
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    public void setAlert(String positiveStr, String negativeStr) {
        if (positive != null) {
            positive.setText(positiveStr);
        }

        if (negative != null) {
            negative.setText(negativeStr);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        listener = onDismissListener;
        mDialog.setOnDismissListener(listener);
    }

    /**
     * Clickable span whose code i chooses the screen: 0 opens DisclaimerActivity and any other
     * value opens PrivacyActivity, started from the context captured when the span is built.
     */
    private class TextClick extends ClickableSpan {
        int i = 0;
        Context context;
        public TextClick(int i, Context contexts) {
            this.i = i;
            this.context = contexts;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (i == 0){
                context.startActivity(new Intent(context, DisclaimerActivity.class));
            }else {
                context.startActivity(new Intent(context, PrivacyActivity.class));
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.RED);
        }
    }
}
