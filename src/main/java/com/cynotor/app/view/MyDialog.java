/*
 * Builds a dialog from dialog_layout with the MyDialog style; it shows a message and up to two
 * text buttons, each of which only dismisses it. Construction, either directly or through the
 * static getInstance factories, inflates the views and applies the visibility flags. The other
 * methods then act on that single mDialog and its views. show skips the call when the dialog is
 * already visible, while dismiss, isShow and the setters expect construction to have created the
 * dialog.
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

public class MyDialog {

	private Dialog mDialog;

	/**
	 * Factory that only forwards to the matching public constructor.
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
	private TextView dialogMessage;

	private View vLine;//长竖线
	private View hLine2;

	/**
	 * Leaves mDialog null, so it is kept private; every other way to create an instance runs
	 * initView.
	 */
	private MyDialog() {

	}


	public MyDialog(final Context context, String resId, boolean isShow, boolean isClick) {
		initView(context, resId, isShow, isClick);
	}

	public MyDialog(final Context context, int resId, boolean isShow, boolean isClick) {
		initView(context, context.getString(resId), isShow, isClick);
	}

	public MyDialog(final Context context, String resId, boolean isShow, boolean isClick,String messageDetail) {
		initView(context, resId, isShow, isClick,messageDetail);
	}

	/**
	 * Detail variant: shows the detail view and fills it with messageDetail. Both initView
	 * versions set the main message to black at 18sp.
	 */
	private void initView(Context context, String text, boolean isShow, boolean isClick,String messageDetail) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		// listener is still null here, so the dialog has no dismiss listener until
		// setOnDismissListener is called.
		mDialog.setOnDismissListener(listener);

		TextView messageDetailTet = (TextView) view.findViewById(R.id.dialog_title_message);
		messageDetailTet.setVisibility(View.VISIBLE);
		dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
		dialogMessage.setTextColor(Color.BLACK);
		dialogMessage.setTextSize(18f);
		messageDetailTet.setText(messageDetail);
		/** 确定 */
		positive = (TextView) view.findViewById(R.id.yes);
		/** 取消 */
		negative = (TextView) view.findViewById(R.id.no);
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

		dialogMessage.setText(text);
		// isShow false removes the negative button and vertical divider with GONE; isClick false
		// hides the positive button with INVISIBLE, so it keeps its space. Example: isShow=false
		// and isClick=true leave only the positive button, and the second horizontal line stays
		// visible.
		if (!isShow) {
			negative.setVisibility(View.GONE);
			vLine.setVisibility(View.GONE);
		}
		if (!isClick) {
			positive.setVisibility(View.INVISIBLE);
		}
		if (!isShow && !isClick) {
			hLine2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same as the five-argument version, except that the detail view keeps the visibility and text
	 * the layout gives it.
	 */
	private void initView(Context context, String text, boolean isShow, boolean isClick) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(listener);

		dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
		dialogMessage.setTextColor(Color.BLACK);
		dialogMessage.setTextSize(18f);

		/** 确定 */
		positive = (TextView) view.findViewById(R.id.yes);
		/** 取消 */
		negative = (TextView) view.findViewById(R.id.no);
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

		dialogMessage.setText(text);
		if (!isShow) {
			negative.setVisibility(View.GONE);
			vLine.setVisibility(View.GONE);
		}
		if (!isClick) {
			positive.setVisibility(View.INVISIBLE);
		}
		if (!isShow && !isClick) {
			hLine2.setVisibility(View.INVISIBLE);
		}
	}

	public void show() {
		// Checking isShowing first makes repeated show calls on a visible dialog do nothing.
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
		// Plain negation of isShow, so it is true both before the first show and after dismiss.
		return !isShow();
	}

	/**强制控制弹窗*/
	public void setForceControl(){
		// Once the dialog is not cancelable, neither the back key nor a touch outside closes it;
		// the key listener also consumes back presses by returning true.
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
		// Set on the live dialog at once, because initView attached the then-null field.
		mDialog.setOnDismissListener(listener);
	}

	public void setText(String context) {
		dialogMessage.setText(context);
	}
	/**
	 * Applies a View visibility constant to the main message view, not to the detail line.
	 */
	public void setTitleVisiable(int visible) {
		dialogMessage.setVisibility(visible);
	}
}
