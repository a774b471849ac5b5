/*
 * Builds a list row whose first visible child fills the row and whose other children sit in a line
 * to its right. The row slides by scrolling itself sideways, from 0 to menuWidth, the summed width
 * of those children. onInterceptTouchEvent claims a drag that is mostly sideways and past the
 * touch slop. onTouchEvent then moves the scroll with the finger, and on release smoothScrollTo
 * animates to fully open or closed. The static openedMenu, shared by every instance, holds the one
 * open row, so a touch down on another row closes it first.
 */
package com.cynotor.app.view.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑出菜单的列表行：第一个子 View 是内容（占满宽度），其余子 View 是排在右侧的菜单按钮（如“删除”）。
 * 向左拖过菜单宽度一半松手即展开，否则收回；同一时间只展开一行，resetStatus() 收回。
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Set only by smoothOpen. Cleared by resetStatus and onDetachedFromWindow, and only when it
     * still points at that same instance.
     */
    private static SwipeMenuLayout openedMenu;

    private final int touchSlop;
    /**
     * downX and downY are the touch-down point used for the slop and direction test; lastX is the
     * x of the previous event, so each move scrolls by its own small step.
     */
    private float downX, downY, lastX;
    /**
     * Becomes true once a sideways drag is recognised, in either onInterceptTouchEvent or
     * onTouchEvent; it is cleared on the next down, up or cancel.
     */
    private boolean dragging;
    /**
     * Recomputed on every measure pass, and used as the upper limit for scrollX and as the open
     * target.
     */
    private int menuWidth;
    /**
     * The running open/close animation, kept so a new one can cancel it.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            if (i == 0) {
                // The content is forced to the row width minus horizontal padding; for example
                // 1080 px with 16 px padding each side gives 1048 px.
                int ws = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                child.measure(ws, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
                height = child.getMeasuredHeight();
            } else {
                // Menu children take their own layout width against the row's spec, with no
                // padding used, and are forced to the content's measured height. This is why the
                // content must come first; if it is GONE, height stays 0.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        // The width is always the spec size whatever its mode, so the menu children lie past the
        // right edge until the row is scrolled.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right from the left padding, so the first menu child starts
        // exactly where the content ends.
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Opening a gesture on one row closes any other open row before anything else
                // happens.
                if (openedMenu != null && openedMenu != this) openedMenu.resetStatus();
                // 已展开时点在内容上：先收回，不当作点击
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    resetStatus();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                // Needs sideways movement past the slop that is larger than the vertical movement.
                // Asking the parent not to intercept keeps a scrolling list from taking the
                // gesture; returning true routes later moves here to onTouchEvent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float mdx = ev.getX() - downX, mdy = ev.getY() - downY;
                // Repeats the test for gestures that reach onTouchEvent without passing through
                // interception, for example when no child took the down event.
                if (!dragging && Math.abs(mdx) > touchSlop && Math.abs(mdx) > Math.abs(mdy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left raises scrollX. For example, scrollX 50, lastX 300 and
                    // current x 280 give 70. The result is then clamped to 0..menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Half the menu width decides the end state: with menuWidth 240, scrollX 121
                    // opens and 120 closes.
                    if (getScrollX() > menuWidth / 2) smoothOpen();
                    else resetStatus();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Animates to fully open and records this row as the open one at once, before the animation
     * ends.
     */
    private void smoothOpen() {
        smoothScrollTo(menuWidth);
        openedMenu = this;
    }

    /** 收回菜单，恢复到只显示内容的状态 */
    public void resetStatus() {
        // Clears openedMenu only if it points at this row, so closing a row never forgets another
        // open row.
        smoothScrollTo(0);
        if (openedMenu == this) openedMenu = null;
    }

    /**
     * Cancels any running animation so two animators cannot fight over scrollX, then animates from
     * the current scrollX to target over 200 ms.
     */
    private void smoothScrollTo(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the shared reference, stops the animation and snaps closed, so a row that is
        // attached again starts closed.
        if (openedMenu == this) openedMenu = null;
        if (animator != null) animator.cancel();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
