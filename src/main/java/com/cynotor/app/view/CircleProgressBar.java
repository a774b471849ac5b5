/*
 * Draws a grey full ring as the track, then a blue arc for the completed fraction, with the
 * rounded percentage centred inside. setProgress clamps the value and triggers a redraw.
 */
package com.cynotor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：进度为 0-1 的小数，从顶部顺时针画出完成部分，中间显示百分数。
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(16 * density);
    }

    /** @param progress 0-1 */
    public void setProgress(float progress) {
        // Out-of-range values are clamped: 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The stroke straddles the path, so the oval is shrunk by one stroke width to keep the
        // ring inside the view. A 100x120 view with a 12 px stroke gives an 88 px square at (6,
        // 16).
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        ringPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#1E88E5"));
        // -90 degrees is twelve o'clock, and the positive sweep runs clockwise from there.
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 0.456 shows as 46%. Subtracting half of ascent plus descent places the baseline so the
        // text sits vertically centred.
        canvas.drawText(Math.round(progress * 100) + "%", oval.centerX(), oval.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
