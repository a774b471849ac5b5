/*
 * Draws a gauge for a value from 0 to 100: a grey 270-degree track starting at 135 degrees, a blue
 * arc over it whose sweep is proportional to currentNum, and the value with a percent sign centred
 * inside. setCurrentNumAnim clamps the target, cancels any running animation and animates
 * currentNum from its present value, redrawing on each step.
 */
package com.cynotor.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仪表盘式进度（0-100）：270° 的圆弧，已完成部分着色，中间显示百分数；
 * setCurrentNumAnim 以动画从当前值走到目标值。
 */
public class RoundIndicatorView extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Changed only by the animator and stays within 0 to 100, because both ends of each animation
     * are.
     */
    private int currentNum;
    private ValueAnimator animator;

    public RoundIndicatorView(Context context) {
        this(context, null);
    }

    public RoundIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(8 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(22 * density);
    }

    /** 动画显示到 num（0-100） */
    public void setCurrentNumAnim(int num) {
        int target = Math.max(0, Math.min(100, num));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(currentNum, target);
        // Duration grows with distance: going from 20 to 80 takes 60 * 10 + 200 = 800 ms, and an
        // unchanged value still takes 200 ms.
        animator.setDuration(Math.abs(target - currentNum) * 10L + 200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentNum = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The square is centred in the padded area and inset by half the stroke so the thick arc
        // stays inside the view; width 200, height 160, no padding and stroke 8 give size 160,
        // left 24 and top 4.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        arcPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * currentNum / 100f, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // drawText takes a baseline, so shifting by half of ascent plus descent centres the glyphs
        // on the oval's centre.
        canvas.drawText(currentNum + "%", oval.centerX(), oval.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
