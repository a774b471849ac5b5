/*
 * Draws a rounded horizontal bar with the percentage text to its right. The text area is always
 * sized for the widest label, 100%, so the bar length does not change as the number changes.
 * progress is turned into a whole percent capped at 100, which is used for both the text and the
 * filled length.
 */
package com.cynotor.app.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带数字的横向进度条：圆角轨道上画出已完成部分，右端显示“n%”（progress / max）。
 */
public class CustomHorizontalProgresWithNum extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public CustomHorizontalProgresWithNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        // Kept at 1 or more, so the division in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Only negative values are clipped here; values above max are capped at 100% when drawn.
        this.progress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (16 * getResources().getDisplayMetrics().density);
        // The width always takes the spec size as given, while the height defaults to 16dp unless
        // the parent sets it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // Integer division rounds the percent down: progress 50 of max 200 gives 25, and 199 of
        // 200 gives 99.
        int percent = Math.min(100, progress * 100 / max);
        String text = percent + "%";
        float textWidth = textPaint.measureText("100%") + 6 * density;
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float barH = 6 * density, cy = getHeight() / 2f;
        rect.set(getPaddingLeft(), cy - barH / 2, getPaddingLeft() + barWidth, cy + barH / 2);
        paint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawRoundRect(rect, barH / 2, barH / 2, paint);
        // Reuses the track rect and moves only its right edge, so the fill shares the track's left
        // end, height and corner radius.
        rect.right = rect.left + barWidth * percent / 100f;
        paint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawRoundRect(rect, barH / 2, barH / 2, paint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The text starts 6dp after the end of the bar, inside the reserved text area.
        canvas.drawText(text, getPaddingLeft() + barWidth + 6 * density, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
