/*
 * Builds a name-editing dialog from a layout with a title, one edit field with a hint, a live
 * character counter and up to two buttons. Both buttons only dismiss it. The constructor does all
 * setup, so every other method relies on mDialog and the views already existing. Because the
 * buttons only dismiss, the listener passed to setOnDismissListener is where a caller can react
 * and read the text through getedit(). The two static getInstance methods build a MyDialog, not
 * this class.
 */
package com.cynotor.app.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.view.MyDialog;

/**
 * @Description: 通用可自定义提示框
 */
public class NameReviseEditDialog {
    private Dialog mDialog;
    /**
     * Null until setOnDismissListener is called; initView registers whatever it holds at that
     * moment.
     */
    private DialogInterface.OnDismissListener listener;
    private EditText dialogMessage;
    /**
     * Public so callers can attach their own click listeners, which replace the dismiss-only ones
     * set in initView.
     */
    public TextView positive, negative,namenum;
    private View vLine, hLine2;

    private NameReviseEditDialog() {
    }

    public static MyDialog getInstance(Context context, String message, boolean isShowLeftBtn, boolean isShowRightBtn) {
        return new MyDialog(context, message, isShowLeftBtn, isShowRightBtn);
    }

    public static MyDialog getInstance(Context context, int resId, boolean isShowLeftBtn, boolean isShowRightBtn) {
        return new MyDialog(context, resId, isShowLeftBtn, isShowRightBtn);
    }

    public NameReviseEditDialog(Context context, String title, String namehint, boolean isShowLeftBtn, boolean isShowRightBtn) {
        initView(context, title, namehint, isShowLeftBtn, isShowRightBtn);
    }

    /**
     * Returns the trimmed current text, e.g. "  Tom " gives "Tom".
     */
    public String getedit(){
        return dialogMessage.getText().toString().trim();
    }
    private void initView(Context context, String title, String namehint, boolean isShowLeftBtn, boolean isShowRightBtn) {
        View view = LayoutInflater.from(context).inflate(R.layout.name_edit_dialog_layout, null);
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        // listener is still null here, so this installs no callback; setOnDismissListener puts the
        // real one in place later.
        mDialog.setOnDismissListener(listener);
        TextView dialogTitleMessage = (TextView) view.findViewById(R.id.dialog_title_message);
        dialogTitleMessage.setVisibility(View.VISIBLE);
        dialogTitleMessage.setText(title);
        dialogMessage = (EditText) view.findViewById(R.id.dialog_message);
        dialogMessage.setTextColor(Color.BLACK);
        dialogMessage.setTextSize(18);
        dialogMessage.setHint(namehint);
        positive = (TextView) view.findViewById(R.id.yes);
        negative = (TextView) view.findViewById(R.id.no);
        namenum=(TextView)view.findViewById(R.id.dialog_name_num);
        // watcher is a field initializer, which Java runs before the constructor body, so it is
        // already non-null when initView adds it.
        dialogMessage.addTextChangedListener(watcher);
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
        vLine = view.findViewById(R.id.v_line);
        hLine2 = view.findViewById(R.id.h_line2);
        // The left button and its vertical line become GONE and free their space, while a hidden
        // right button is only INVISIBLE and keeps its slot.
        if (!isShowLeftBtn) {
            negative.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
        if (!isShowRightBtn) {
            positive.setVisibility(View.INVISIBLE);
        }
        // hLine2 is hidden only when neither button is shown.
        if (!isShowLeftBtn && !isShowRightBtn) {
            hLine2.setVisibility(View.INVISIBLE);
        }
    }

    public void show() {
        // Skips the call when the dialog is already showing, so repeated show() calls do nothing
        // extra.
        if (mDialog != null && !mDialog.isShowing()) {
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

    /**
     * Makes the dialog non-cancelable, and the key listener consumes the back key by returning
     * true while every other key passes through.
     */
    public void setForceControl() {
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Sets the button captions; initView assigns both fields before any caller can reach this.
     */
    public void setAlert(String sure, String cancel) {
        if (positive != null)
            positive.setText(sure);
        if (negative != null)
            negative.setText(cancel);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
        mDialog.setOnDismissListener(listener);
    }
    public void setText(String text) {
        dialogMessage.setText(text);
    }
    /**
     * Despite its name, this changes the visibility of the edit field, not the title view.
     */
    public void setTitleVisiable(int visiable) {
        dialogMessage.setVisibility(visiable);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the live length against 15, e.g. typing "Alice" shows "5/15".
            namenum.setText(s.length()+"/15");
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
