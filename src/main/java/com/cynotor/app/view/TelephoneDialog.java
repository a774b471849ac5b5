/*
 * Wraps a Dialog built from telephone_dialog_layout, with a message line and up to two buttons,
 * yes and no. Both buttons only dismiss the dialog unless a caller replaces their click listeners
 * through the public positive and negative fields. The view is inflated and wired entirely in the
 * constructors, through one of two initView variants, so show(), dismiss() and the setters can be
 * called right after construction. The static getInstance factories just forward to the matching
 * public constructor.
 */
package com.cynotor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynotor.app.R;

public class TelephoneDialog {
    public TextView positive;
    public TextView negative;
    private Dialog mDialog;
    private DialogInterface.OnDismissListener listener;

    private TextView dialogMessage;

    private TelephoneDialog() {
    }

    public static TelephoneDialog getInstance(Context context,
                                              String message, boolean isShowB, boolean isShowA) {
        return new TelephoneDialog(context, message, isShowB, isShowA);
    }

    public static TelephoneDialog getInstance(Context context, int message,
                                              boolean isShowB, boolean isShowA) {
        return new TelephoneDialog(context, message, isShowB, isShowA);
    }

    public TelephoneDialog(Context context, String message, boolean isShowB, boolean isShowA) {
        initView(context, message, isShowB, isShowA);
    }

    /**
     * The int message is a string resource id, resolved through context.getString before the
     * shared four-argument setup runs.
     */
    public TelephoneDialog(Context context, int message, boolean isShowB, boolean isShowA) {
        initView(context, context.getString(message), isShowB, isShowA);
    }

    public TelephoneDialog(Context context, String message, boolean isShowB, boolean isShowA, String detailShow) {
        initView(context, message, isShowB, isShowA, detailShow);
    }

    /**
     * Unlike the four-argument variant, this one also shows dialog_title_message with detailShow.
     * It also styles the message black at size 18, which TextView reads as scaled pixels.
     */
    private void initView(Context context, String message, boolean isShowB, boolean isShowA, String detailShow) {
        View mDialogView = LayoutInflater.from(context).inflate(R.layout.telephone_dialog_layout, null);
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        // listener is always null at this point in construction, so a dismiss listener takes
        // effect only through setOnDismissListener.
        mDialog.setOnDismissListener(listener);
        //显示详情
        TextView mTitleMessage = (TextView) mDialogView.findViewById(R.id.dialog_title_message);
        mTitleMessage.setVisibility(View.VISIBLE);

        dialogMessage = (TextView) mDialogView.findViewById(R.id.dialog_message);
        dialogMessage.setTextColor(Color.BLACK);
        dialogMessage.setTextSize(18);
        mTitleMessage.setText(detailShow);

        positive = (TextView) mDialogView.findViewById(R.id.yes);
        negative = (TextView) mDialogView.findViewById(R.id.no);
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
        dialogMessage.setText(message);
        // The negative button is hidden with GONE, so it frees its space. The positive one uses
        // INVISIBLE and keeps its slot in the layout.
        if (!isShowB) {
            negative.setVisibility(View.GONE);
        }
        if (!isShowA) {
            positive.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Leaves the title view and the message styling as the layout defines them.
     */
    private void initView(Context context, String message, boolean isShowB, boolean isShowA) {
        View mDialogView = LayoutInflater.from(context).inflate(R.layout.telephone_dialog_layout, null);
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(listener);
        dialogMessage = (TextView) mDialogView.findViewById(R.id.dialog_message);
        positive = (TextView) mDialogView.findViewById(R.id.yes);
        negative = (TextView) mDialogView.findViewById(R.id.no);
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
        dialogMessage.setText(message);
        if (!isShowB) {
            negative.setVisibility(View.GONE);
        }
        if (!isShowA) {
            positive.setVisibility(View.INVISIBLE);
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

    public boolean isHide() {
        return !isShow();
    }

    /**
     * Makes the dialog modal: setCancelable(false) stops Back and outside taps from cancelling,
     * and the key listener also consumes KEYCODE_BACK. Only a button or dismiss() then closes it.
     */
    public void setForceControl() {
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
    }

    /**
     * p goes to the positive (yes) button and n to the negative (no) one. Texts are set even on
     * hidden buttons.
     */
    public void setAlert(String p, String n) {
        if (positive != null) {
            positive.setText(p);
        }
        if (negative != null) {
            negative.setText(n);
        }
    }

    /**
     * Stores the listener and applies it to the dialog, which is already built. A later call
     * replaces the earlier listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
        mDialog.setOnDismissListener(listener);
    }

    public void setText(String text) {
        dialogMessage.setText(text);
    }

    /**
     * Despite the name, this changes the visibility of dialog_message, the body text, not the
     * title view. Pass View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleVisiable(int visiable) {
        dialogMessage.setVisibility(visiable);
    }

}
