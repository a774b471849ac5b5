/*
 * A five-star rating bar holding an integer rate from 0 to 10, where each star is worth two points
 * and an odd rate shows a half star. Touch down, move and up each map the finger's x to a rate by
 * counting half-star widths. When the rate changes, it is stored, the view is redrawn and the
 * listener is notified; setRate clamps and redraws without notifying. onDraw paints each star
 * grey, then repaints it gold, clipped to the left half when only one point falls on it.
 */
package com.cynotor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：分值 0-10，每颗星 2 分（奇数为半颗星）。手指点/滑到的位置决定分值，
 * 分值变化时回调 OnRateChangeListener；setRate 只改显示，不回调。
 */
public class StarRatingView extends View {

    private static final int STAR_COUNT = 5;
    private static final int MAX_RATE = STAR_COUNT * 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int rate;
    private OnRateChangeListener onRateChangeListener;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRate(int rate) {
        this.rate = Math.max(0, Math.min(MAX_RATE, rate));
        invalidate();
    }

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        this.onRateChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Preferred size is 32dp per star and 28dp tall plus padding. resolveSize lets an exact or
        // at-most constraint from the parent win.
        int w = (int) (STAR_COUNT * 32 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float half = cellWidth() / 2;
                // Rounding up means a touch anywhere inside a half star selects it: with 40px
                // cells and no padding, x = 50 gives ceil(50 / 20) = 3, one and a half stars. A
                // zero-width view yields 0 instead of dividing by zero.
                int newRate = half <= 0 ? 0 : (int) Math.ceil((event.getX() - getPaddingLeft()) / half);
                newRate = Math.max(0, Math.min(MAX_RATE, newRate));
                if (newRate != rate) {
                    rate = newRate;
                    invalidate();
                    if (onRateChangeListener != null) onRateChangeListener.onRateChange(rate);
                }
                // The touch is fully consumed here, so calling performClick on release keeps click
                // listeners and accessibility click events working.
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(cell, h) * 0.45f;
        float cy = getPaddingTop() + h / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            buildStar(cx, cy, r);
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
            // Points left for star i after the earlier stars: rate 7 gives 7, 5, 3, 1, -1, meaning
            // three full stars, one half star and one empty star.
            int filled = rate - i * 2; // 2: 满星, 1: 半星
            if (filled > 0) {
                paint.setColor(Color.parseColor("#FFB300"));
                canvas.save();
                // Keeps only the left half of the star's bounding square, from cx - r to cx.
                if (filled == 1) canvas.clipRect(cx - r, cy - r, cx, cy + r);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees. Even vertices
            // sit on the outer radius and odd ones at 45% of it, which forms a five-pointed star.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float rr = k % 2 == 0 ? r : r * 0.45f;
            float x = (float) (cx + rr * Math.cos(angle));
            float y = (float) (cy + rr * Math.sin(angle));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    public interface OnRateChangeListener {
        void onRateChange(int rate);
    }
}
