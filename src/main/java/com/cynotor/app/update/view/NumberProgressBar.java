/*
 * Draws progress from left to right inside the padding: a reached bar, the percentage text, then
 * an unreached bar. Each setter stores its value and calls invalidate; the bar-height setters also
 * call requestLayout, because onMeasure uses those heights. onDraw recomputes the whole layout on
 * every pass.
 */
package com.cynotor.app.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条：左侧已完成段、中间 "NN%"、右侧未完成段
 */
public class NumberProgressBar extends View {

    /**
     * setMax accepts only values above zero, so the divisions by max in onDraw never divide by
     * zero.
     */
    private int max = 100;
    private int progress = 0;
    private float reachedBarHeight;
    private float unreachedBarHeight;
    private int reachedBarColor = Color.rgb(66, 145, 241);
    private int unreachedBarColor = Color.rgb(204, 204, 204);
    private final float textOffset;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts dp to pixels: with a density of 3, the reached bar is 4.5 px, the unreached bar
        // 3 px and the gap on each side of the text 9 px. The text size uses scaledDensity so that
        // it follows the user's font scale.
        float density = getResources().getDisplayMetrics().density;
        reachedBarHeight = 1.5f * density;
        unreachedBarHeight = 1f * density;
        textOffset = 3f * density;
        textPaint.setTextSize(10f * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(reachedBarColor);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped to the range 0 to max, so setProgress(150) with a max of 100 stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setReachedBarHeight(float height) {
        reachedBarHeight = height;
        requestLayout();
        invalidate();
    }

    public void setUnreachedBarHeight(float height) {
        unreachedBarHeight = height;
        requestLayout();
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedBarColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textHeight = textPaint.descent() - textPaint.ascent();
        // The height is the tallest of the text and the two bars, rounded up, plus the vertical
        // padding; resolveSize lets an exact or smaller parent size take precedence.
        int wanted = (int) Math.ceil(Math.max(textHeight, Math.max(reachedBarHeight, unreachedBarHeight)))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates: a progress of 2 with a max of 3 shows 200 / 3 = "66%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached part spans only the width left after the text and its two gaps. For example,
        // with a width of 300, no padding, 30 px of text, 9 px gaps and a progress of 40 of 100:
        // (300 − 30 − 18) × 40 / 100 = 100.8, so the text starts at 109.8 and the unreached bar at
        // 148.8.
        float reachedEnd = left + (right - left - textWidth - 2 * textOffset) * progress / max;

        // At a progress of 0, reachedEnd equals left, so no reached bar is drawn.
        if (reachedEnd > left) {
            barPaint.setColor(reachedBarColor);
            rect.set(left, centerY - reachedBarHeight / 2, reachedEnd, centerY + reachedBarHeight / 2);
            canvas.drawRect(rect, barPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so that
        // the text is centred vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At full progress the text ends exactly at right, so unreachedStart equals right and the
        // unreached bar is skipped.
        if (unreachedStart < right) {
            barPaint.setColor(unreachedBarColor);
            rect.set(unreachedStart, centerY - unreachedBarHeight / 2, right, centerY + unreachedBarHeight / 2);
            canvas.drawRect(rect, barPaint);
        }
    }
}
