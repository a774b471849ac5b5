/*
 * Wraps an Android Dialog that shows a message and up to two text buttons, each of which only
 * dismisses it. A constructor inflates the layout and, through one of the two initView methods,
 * applies the caller's visibility flags. Callers then adjust the built dialog with setAlert,
 * setText, setOnDismissListener or setForceControl, and call show. Every method after construction
 * works on the one mDialog and the views found in it, so initView must already have run.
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

public class MissionDialog {

	private Dialog mDialog;

	/**
	 * Still null while initView runs, so no dismiss listener is attached until
	 * setOnDismissListener stores one and sets it on the live dialog.
	 */
	private DialogInterface.OnDismissListener listener;

	public TextView positive;//确定
	public TextView negative;
	private TextView dialogMessage;

	private View v_line;//长竖线
	private View h_line2;


	public MissionDialog(final Context context, String resId, boolean isShow, boolean isClick) {
		initView(context, resId, isShow, isClick);
	}

	public MissionDialog(final Context context, int resId, boolean isShow, boolean isClick) {
		initView(context, context.getString(resId), isShow, isClick);
	}

	public MissionDialog(final Context context, String resId, boolean isShow, boolean isClick,String messageDetail) {
		initView(context, resId, isShow, isClick,messageDetail);
	}

	/**
	 * Detail variant: it makes the detail view visible and fills it with messageDetail. It also
	 * sets the main message to black at 20sp, which the four-argument initView leaves to the
	 * layout.
	 */
	private void initView(Context context, String text, boolean isShow, boolean isClick,String messageDetail) {
		View view = LayoutInflater.from(context).inflate(R.layout.mission_dialog_layout, null);
		mDialog = new Dialog(context, R.style.Mission_MyDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(listener);

		TextView messageDetailTet = (TextView) view.findViewById(R.id.mission_dialog__title_message);
		messageDetailTet.setVisibility(View.VISIBLE);
		dialogMessage = (TextView) view.findViewById(R.id.mission_dialog_message);
		dialogMessage.setTextColor(Color.BLACK);
		dialogMessage.setTextSize(20f);
		messageDetailTet.setText(messageDetail);
		/** 确定 */
		positive = (TextView) view.findViewById(R.id.mission_yes);
		/** 取消 */
		negative = (TextView) view.findViewById(R.id.mission_no);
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
		v_line = view.findViewById(R.id.mission_v_line);
		h_line2 = view.findViewById(R.id.mission_h_line2);

		dialogMessage.setText(text);
		// isShow false removes the negative button and the vertical divider with GONE, so they
		// take no space; isClick false only hides the positive button with INVISIBLE, so it keeps
		// its place. Example: isShow=false and isClick=false hide both buttons and the second
		// horizontal line.
		if (!isShow) {
			negative.setVisibility(View.GONE);
			v_line.setVisibility(View.GONE);
		}
		if (!isClick) {
			positive.setVisibility(View.INVISIBLE);
		}
		if (!isShow && !isClick) {
			h_line2.setVisibility(View.INVISIBLE);
		}
	}

	private void initView(Context context, String text, boolean isShow, boolean isClick) {
		View view = LayoutInflater.from(context).inflate(R.layout.mission_dialog_layout, null);
		mDialog = new Dialog(context, R.style.Mission_MyDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(listener);
		dialogMessage = (TextView) view.findViewById(R.id.mission_dialog_message);
		/** 确定 */
		positive = (TextView) view.findViewById(R.id.mission_yes);
		/** 取消 */
		negative = (TextView) view.findViewById(R.id.mission_no);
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
		v_line = view.findViewById(R.id.mission_v_line);
		h_line2 = view.findViewById(R.id.mission_h_line2);

		dialogMessage.setText(text);
		if (!isShow) {
			negative.setVisibility(View.GONE);
			v_line.setVisibility(View.GONE);
		}
		if (!isClick) {
			positive.setVisibility(View.INVISIBLE);
		}
		if (!isShow && !isClick) {
			h_line2.setVisibility(View.INVISIBLE);
		}
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * True only when the dialog exists and is on screen.
	 */
	public boolean isShow() {
		return mDialog != null && mDialog.isShowing() ? true : false;
	}

	/**强制控制弹窗*/
	public void setForceControl(){
		// A non-cancelable dialog is closed neither by the back key nor by a touch outside, which
		// overrides the earlier setCanceledOnTouchOutside(true).
		mDialog.setCancelable(false);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true for the back key consumes both its down and up events; other keys
				// pass through.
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
		// Applied to the live dialog at once, because the value read in initView was null.
		mDialog.setOnDismissListener(listener);
	}

	public void setText(String context) {
		dialogMessage.setText(context);
	}
	/**
	 * Takes a View visibility constant such as View.GONE and applies it to the main message view,
	 * not to the detail line.
	 */
	public void setTitleVisiable(int visible) {
		dialogMessage.setVisibility(visible);
	}
}
