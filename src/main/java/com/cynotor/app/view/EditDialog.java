/*
 * Wraps a Dialog that shows a title line, a text entry field and up to two buttons. Callers read
 * the trimmed input with getedit. Both buttons only dismiss, so callers who want actions replace
 * the listeners on the public positive and negative fields. The constructor flags decide which
 * buttons and divider lines stay visible.
 */
package com.cynotor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynotor.app.R;

public class EditDialog {

    private View vLine;
    private View hLine2;
    private Dialog mDialog;
    private EditText dialogMessage;

    public TextView positive;
    public TextView negative;

    /**
     * Stays null until setOnDismissListener is called.
     */
    private DialogInterface.OnDismissListener listener;

    private EditDialog() {
    }

    /**
     * These factories build a MyDialog from the same arguments, not an EditDialog.
     */
    public static MyDialog getInstance(Context context, String tips, boolean leftBtn, boolean rightBtn) {
        return new MyDialog(context, tips, leftBtn, rightBtn);
    }

    public static MyDialog getInstance(Context context, int layoutId, boolean leftBtn, boolean rightBtn) {
        return new MyDialog(context, layoutId, leftBtn, rightBtn);
    }

    public EditDialog(@NonNull Context context, String tips, boolean leftBtn, boolean rightBtn) {
        initView(context, tips, leftBtn, rightBtn);

    }

    /**
     * Returns the input with surrounding whitespace removed, so "  abc " gives "abc" and blank
     * input gives "".
     */
    public String getedit(){
        return dialogMessage.getText().toString().trim();
    }

    private void initView(@NonNull Context context, String tips, boolean leftBtn, boolean rightBtn) {
        View view = (LayoutInflater.from(context)).inflate(R.layout.edit_dialog_layout, null);
        //Dialog的style
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        // The listener field is still null here, so no dismiss listener is attached until
        // setOnDismissListener runs.
        mDialog.setOnDismissListener(listener);

        TextView dialogTitleMessage = (TextView) view.findViewById(R.id.dialog_title_message);
        dialogTitleMessage.setVisibility(View.VISIBLE);
        dialogTitleMessage.setText(tips);

        dialogMessage = (EditText) view.findViewById(R.id.dialog_message);
        //固定字体颜色
        dialogMessage.setTextColor(Color.BLACK);
        // The single-argument setTextSize treats 18 as scaled pixels (sp).
        dialogMessage.setTextSize(18);

        positive = (TextView) view.findViewById(R.id.yes);
        negative = (TextView) view.findViewById(R.id.no);


        // Both buttons close the dialog and do nothing else. Setting a new OnClickListener on
        // these public fields replaces this behaviour.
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

        // The left button is removed with GONE together with its vertical divider. The right
        // button is only made INVISIBLE, so it keeps its space.
        if (!leftBtn) {
            negative.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

        if (!rightBtn) {
            positive.setVisibility(View.INVISIBLE);

        }

        // With no buttons at all, the horizontal divider above them is hidden too.
        if (!leftBtn && !rightBtn) {
            hLine2.setVisibility(View.INVISIBLE);
        }
    }

    public void show() {
        // Skips show when already showing, so repeated calls don't stack.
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

    public void setForceControl() {
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the back key; every other key passes through.
                return keyCode == KeyEvent.KEYCODE_BACK; //不响应返回键
            }
        });
    }

    public void setAlert(String yes, String no) {
        if (positive != null) {
            positive.setText(yes);
        }
        if (negative != null) {
            negative.setText(no);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
        // Updates both the stored field and the live dialog, since the constructor registered the
        // field while it was still null.
        mDialog.setOnDismissListener(listener);
    }

    public void setText(String text){
        dialogMessage.setText(text);
    }

    /**
     * Takes a View visibility constant and applies it to the text entry field, not the title line.
     */
    public void setTitleVisiable(int visiable){
        dialogMessage.setVisibility(visiable);
    }
}
