/*
 * Picks an item by dragging a wheel. It stacks every item view from the adapter in a vertical
 * LinearLayout and moves that whole column with translationY, so the current item sits in the
 * middle slot. Item height is the first item's laid-out height, with a fallback before layout. All
 * touches are taken from the children. A vertical drag past the slop moves the column, and on
 * release the nearest index is worked out from the offset and set through setCurrentItem. A tap
 * without a drag is mapped from its y to an index and reported to click listeners. Each of the
 * three listener lists is called in the order listeners were added.
 */
package com.cynotor.app.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cynotor.app.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示适配器给出的各项，中间一格为当前项；上下拖动后停在最近的一项，
 * 当前项变化回调 OnWheelChangedListener，拖动开始/结束回调 OnWheelScrollListener，点某项回调 OnWheelClickedListener。
 */
public class WheelView extends FrameLayout {

    /**
     * Sets the wheel height to this many rows when the height spec is not exact.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final LinearLayout itemsLayout;
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelViewAdapter viewAdapter;
    /**
     * Index shown in the middle slot; setViewAdapter resets it to 0 without calling change
     * listeners.
     */
    private int currentItem;
    private float downY;
    /**
     * Column translation at touch down; the drag distance is added to it.
     */
    private float startOffset;
    /**
     * True from the move that passes the slop until release; while true, onLayout leaves the
     * column where the finger put it.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        itemsLayout.removeAllViews();
        if (adapter != null) {
            // Every item view is created at once, with a null convertView, and nothing is
            // recycled.
            for (int i = 0; i < adapter.getItemsCount(); i++) itemsLayout.addView(adapter.getItem(i, null, itemsLayout));
        }
        currentItem = 0;
        // The new layout pass runs onLayout, which positions the column for item 0.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        // Clamps to the valid range, so with 10 items 12 becomes 9 and -3 becomes 0. The column
        // then jumps straight there, with no animation.
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        int old = currentItem;
        currentItem = index;
        itemsLayout.setTranslationY(offsetFor(index));
        // Change listeners run only when the index really changes, and get the old and new index.
        if (old != index) {
            for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemHeight() {
        View first = itemsLayout.getChildAt(0);
        // Before layout the first item has no height, so a fifth of the wheel height is used, at
        // least 1, which keeps the divisions in onTouchEvent from dividing by zero.
        return first == null || first.getHeight() == 0 ? Math.max(1, getHeight() / VISIBLE_ITEMS) : first.getHeight();
    }

    /** 让第 index 项落在中间一格时内层的位移 */
    private float offsetFor(int index) {
        // Height 500 and item height 100 give 200 for index 0 and -100 for index 3.
        return (getHeight() - itemHeight()) / 2f - index * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View first = itemsLayout.getChildAt(0);
        // Uses the first item's measured height when the parent does not fix the height; an exact
        // spec is left alone.
        if (first != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight() * VISIBLE_ITEMS);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout puts the column back on currentItem unless a drag is in progress.
        if (!scrolling) itemsLayout.setTranslationY(offsetFor(currentItem));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event comes here, so item views never get touches; taps are reported only through
        // the click listeners.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter or no items it returns false, so the gesture is not consumed.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                startOffset = itemsLayout.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
                }
                // The column follows the finger one to one from where it was at touch down.
                if (scrolling) itemsLayout.setTranslationY(startOffset + event.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // centerOffset is how far the column top sits above the middle slot. With
                    // height 500, item height 100 and translation -130 it is 200 + 130 = 330,
                    // which rounds to index 3; setCurrentItem then clamps and snaps.
                    float centerOffset = (getHeight() - itemHeight()) / 2f - itemsLayout.getTranslationY();
                    // Cleared before setCurrentItem so later layouts place the column again.
                    scrolling = false;
                    setCurrentItem(Math.round(centerOffset / itemHeight()));
                    for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Tap y minus the translation gives the y inside the column. For example,
                    // translation 200 and a tap at 250 give 50 / 100, which is index 0.
                    int index = (int) ((event.getY() - itemsLayout.getTranslationY()) / itemHeight());
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickedListener l : clickingListeners) l.onItemClicked(this, index);
                        // Also runs the view's own click handling after the item listeners.
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** 中间一格上下两条分隔线 */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The two lines mark the top and bottom of the middle slot, one item height apart.
        float top = (getHeight() - itemHeight()) / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight(), getWidth(), top + itemHeight(), linePaint);
    }
}
