/*
 * Shows a bottom-anchored, full-width popup with take-picture, album and cancel entries, and
 * forwards the first two choices to an OpenCameraListener. The popup and its click handlers are
 * built on the first show() call and reused on every later call. Each click, whatever the entry,
 * ends by dismissing the popup.
 */
package com.cynotor.app.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.utils.ScreenUtils;

public class PicturePopWindow {

    private Activity activity;
    private PopupWindow headPopupWindow = null;
    private OpenCameraListener openCameraListener;

    public PicturePopWindow(Activity activity, OpenCameraListener openCameraListener) {
        this.activity = activity;
        this.openCameraListener = openCameraListener;
    }

    public void show() {
        // Dims the activity through ScreenUtils with alpha 0.5 on every call, including calls that
        // reuse an existing popup.
        ScreenUtils.backgroundAlpha(0.5f, activity);
        if (headPopupWindow == null) {
            View showPupView = LayoutInflater.from(activity).inflate(R.layout.dialog_camera, null);
            headPopupWindow = new PopupWindow(showPupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // A background drawable is set because PopupWindow relies on one to dismiss on outside
            // touches and the Back key on older platform versions.
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(activity));

            TextView tvTakePicture = (TextView) showPupView.findViewById(R.id.tv_take_picture);
            TextView tvAlbum = (TextView) showPupView.findViewById(R.id.tv_album);
            TextView tvCancel = (TextView) showPupView.findViewById(R.id.tv_cancel);

            tvTakePicture.setOnClickListener(new HeadPopOnClickListener());
            tvAlbum.setOnClickListener(new HeadPopOnClickListener());
            tvCancel.setOnClickListener(new HeadPopOnClickListener());

        }
        // Anchored to the activity's content view with Gravity.BOTTOM and zero offsets, so the
        // MATCH_PARENT-wide popup sits on the bottom edge.
        headPopupWindow.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * The from argument is ignored, so this overload behaves exactly like show().
     */
    public void show(int from) {

        show();

    }

    /**
     * One listener class serves all three entries by switching on the clicked view's id. The
     * cancel entry falls to the default branch.
     */
    private class HeadPopOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_take_picture:
                    if (openCameraListener != null) {
                        openCameraListener.openCamera();
                    }
                    break;
                case R.id.tv_album:
                    if (openCameraListener != null) {
                        openCameraListener.openAlbum();
                    }
                    break;

                default:
                    break;
            }
            // Runs for every entry, so the popup closes even when no listener was supplied.
            headPopupWindow.dismiss();
        }
    }

    // 拍照接口
    public interface OpenCameraListener {
        void openCamera();

        void openAlbum();
    }
}
