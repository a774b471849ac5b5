/*
 * Detects soft keyboard changes by comparing the window's visible frame with the root view height
 * on each global layout. onCreate() attaches the listener and must run before layouts are
 * reported; onDestroy() detaches it. keyBoardHeight remembers the last reported height, so each
 * change is reported only once.
 */
package com.cynotor.app.chat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出和收起：窗口可见区域比屏幕矮出一截时认为键盘弹出，高度即键盘高度
 */
public class KeyBoardHelper {
    private final Activity activity;
    private OnKeyBoardStatusChangeListener listener;
    private int keyBoardHeight;
    private View decorView;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            // For example, with a 1920 px root and a visible bottom of 1100, height is 820, which
            // exceeds 1920/5 = 384, so the keyboard counts as shown.
            int height = decorView.getRootView().getHeight() - frame.bottom;
            // 少于屏幕高度 1/5 的差（状态栏、导航栏）不算键盘
            boolean shown = height > decorView.getRootView().getHeight() / 5;
            // A new height while the keyboard is still shown reports another pop, and an unchanged
            // height reports nothing.
            if (shown && height != keyBoardHeight) {
                keyBoardHeight = height;
                if (listener != null) listener.onKeyBoardPop(height);
            } else if (!shown && keyBoardHeight > 0) {
                int old = keyBoardHeight;
                keyBoardHeight = 0;
                // Close passes the height that was showing, because the field has already been
                // reset.
                if (listener != null) listener.onKeyBoardClose(old);
            }
        }
    };

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onDestroy() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnKeyBoardStatusChangeListener {
        void onKeyBoardPop(int keyBoardHeight);

        void onKeyBoardClose(int oldKeyBoardHeight);
    }
}
