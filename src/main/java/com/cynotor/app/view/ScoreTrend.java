/*
 * Draws a line chart of integer values. Each value gets an equal-width column with a dot at the
 * column centre whose height is the value's share of maxScore. A line joins the dots, each value
 * is written above its dot, and an optional label sits at the bottom. Values above maxScore are
 * drawn at the top but labelled with their real number. The setters do not invalidate, so new data
 * shows on the next redraw, and an empty array draws nothing.
 */
package com.cynotor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 学习时长折线图：最近几天每天的分钟数连成折线，底部是日期，点上方标出数值；
 * 纵轴按 setMaxScore 的最大值缩放。
 */
public class ScoreTrend extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int maxScore = 60;
    /**
     * Value i pairs with label monthText[i]. The arrays may differ in length, and labels past the
     * last value are not drawn.
     */
    private int[] score = new int[0];
    private String[] monthText = new String[0];

    public ScoreTrend(Context context) {
        this(context, null);
    }

    public ScoreTrend(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#1E88E5"));
        pointPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
    }

    public void setMaxScore(int maxScore) {
        // Keeps the divisor in the y formula at least 1, so zero or negative input cannot divide
        // by zero.
        this.maxScore = Math.max(1, maxScore);
    }

    public void setScore(int[] score) {
        this.score = score == null ? new int[0] : score;
    }

    public void setmonthText(String[] monthText) {
        this.monthText = monthText == null ? new String[0] : monthText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = score.length;
        if (n == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float textH = textPaint.getTextSize();
        // Two text heights are reserved at the top for value labels and two at the bottom for the
        // date labels.
        float top = getPaddingTop() + textH * 2;
        float bottom = getHeight() - getPaddingBottom() - textH * 2;
        float left = getPaddingLeft(), width = getWidth() - getPaddingLeft() - getPaddingRight();
        float step = width / n;
        path.reset();
        for (int i = 0; i < n; i++) {
            float x = left + step * i + step / 2;
            // With top 40, bottom 240 and maxScore 60, a value of 30 gives y = 240 - 200 * 30 / 60
            // = 140, halfway up.
            float y = bottom - (bottom - top) * Math.min(score[i], maxScore) / maxScore;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, linePaint);
        // A second pass draws the dots and labels over the finished line, so no segment covers
        // them.
        for (int i = 0; i < n; i++) {
            float x = left + step * i + step / 2;
            float y = bottom - (bottom - top) * Math.min(score[i], maxScore) / maxScore;
            canvas.drawCircle(x, y, 3 * density, pointPaint);
            canvas.drawText(String.valueOf(score[i]), x, y - textH / 2, textPaint);
            if (i < monthText.length && monthText[i] != null) {
                canvas.drawText(monthText[i], x, getHeight() - getPaddingBottom() - textH / 2, textPaint);
            }
        }
    }
}
