/*
 * Draws a ring progress indicator with its value shown as a percentage in the centre. setProgress
 * clamps the value and asks for a redraw. onDraw fits a square ring inside the view, paints the
 * full grey track, then the orange done arc over it, then the text.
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
 * 环形百分比（完成人数占比）：进度 0-100，从顶部顺时针画完成部分，中间显示“n%”。
 */
public class CircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * density);
    }

    /** @param progress 0-100 */
    public void setProgress(int progress) {
        // Out-of-range values are clamped; for example, 130 shows as 100% and -4 as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The diameter is reduced by one stroke width so the stroke, which is centred on the oval
        // edge, stays inside the view. The square is centred in a view that is not square.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        ringPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#FF8F00"));
        // A start angle of -90 is twelve o'clock and a positive sweep goes clockwise. So a value
        // of 25 gives a 90-degree arc ending at three o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the text vertically.
        canvas.drawText(progress + "%", oval.centerX(), oval.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
