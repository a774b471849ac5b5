/*
 * Floating TextView the user can drag within its parent. A touch that never moves past the system
 * touch slop counts as a click instead. When the finger lifts after a drag, the position is saved
 * through SPUtils under two keys and reapplied on the next attach.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.cynotor.app.utils.SPUtils;

/**
 * 可拖动的悬浮数字按钮（已选人数）：手指拖动时跟着移动，位置存入 SP（dragLeft / dragTOP），
 * 下次进入时恢复；不拖动的轻点回调 onDragViewClickListener.onClick()。
 */
@SuppressLint("AppCompatCustomView")
public class DKDragView extends TextView {

    private static final String KEY_LEFT = "dragLeft";
    private static final String KEY_TOP = "dragTOP";

    private final int touchSlop;
    private float downRawX, downRawY;
    /**
     * Raw screen coordinates and the view's X/Y at ACTION_DOWN; each move is applied as a delta
     * from these.
     */
    private float startX, startY;
    private boolean dragging;
    private onDragViewClickListener listener;

    public DKDragView(Context context) {
        this(context, null);
    }

    public DKDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(onDragViewClickListener listener) {
        this.listener = listener;
    }

    /** 恢复上次拖到的位置 */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The position is restored only if both keys were saved.
        if (SPUtils.contains(getContext(), KEY_LEFT) && SPUtils.contains(getContext(), KEY_TOP)) {
            final int left = SPUtils.getIntSharePre(getContext(), KEY_LEFT);
            final int top = SPUtils.getIntSharePre(getContext(), KEY_TOP);
            // Deferred with post, so the saved position is applied on a later UI-thread pass
            // rather than during attach.
            post(new Runnable() {
                @Override
                public void run() {
                    setX(left);
                    setY(top);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view itself moves, which would shift
                // view-relative coordinates.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                // Once past the slop, the gesture stays a drag until the next ACTION_DOWN.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                if (dragging) {
                    View parent = (View) getParent();
                    float maxX = parent == null ? Float.MAX_VALUE : parent.getWidth() - getWidth();
                    float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - getHeight();
                    // The position is clamped to the parent. With a 1080 px parent and a 120 px
                    // view, maxX is 960, so a start of 900 plus dx 100 stops at 960.
                    setX(Math.max(0, Math.min(maxX, startX + dx)));
                    setY(Math.max(0, Math.min(maxY, startY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Stored truncated to whole pixels.
                    SPUtils.setSharePre(getContext(), KEY_LEFT, (int) getX());
                    SPUtils.setSharePre(getContext(), KEY_TOP, (int) getY());
                } else {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // super.performClick keeps the standard click handling and accessibility event; the custom
        // listener runs after it.
        super.performClick();
        if (listener != null) listener.onClick();
        return true;
    }

    public interface onDragViewClickListener {
        void onClick();
    }
}
