/*
 * Resizes the activity's root content view to stay above the soft keyboard. assistActivity must
 * run after setContentView, since the constructor takes the first child of android.R.id.content. A
 * global-layout listener then compares the visible frame's bottom with the root view height on
 * each layout pass, and shrinks or restores the child's height.
 */
package com.cynotor.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 沉浸式/全屏页面里 adjustResize 不生效：软键盘弹出时把内容区高度缩到键盘以上，收起时恢复
 */
public class SoftHideKeyBoardUtil {

    private final View childOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    /**
     * Last visible bottom seen. It starts at 0, so the first layout pass is evaluated, and later
     * changes apply only when the value differs.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            // Root view height stands for the screen without the keyboard. With root 2000 px and
            // visible bottom 1200 the difference is 800, over 2000/4 = 500, so the height becomes
            // 1200. A difference of 100, such as a system bar, stays under the threshold and
            // restores MATCH_PARENT.
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // requestLayout starts another layout pass; because usableHeightPrevious is updated,
            // that callback does nothing unless the frame has changed again.
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
