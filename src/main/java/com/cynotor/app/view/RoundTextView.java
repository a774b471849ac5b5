/*
 * A centred TextView that paints its own background colour as a rounded rectangle, or as a shape
 * with semicircular ends when isCircle is set, and can outline it in the current text colour.
 * setBackgroundColor is overridden to only store the colour. Each setter invalidates, and onDraw
 * paints the fill, then the border, then the text on top.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆角标签：背景色画成圆角矩形（setIsCirCle 时两端为半圆），可选用文字颜色描边。
 */
@SuppressLint("AppCompatCustomView")
public class RoundTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int bgColor = Color.TRANSPARENT;
    private int corner;
    private boolean withBorder;
    private boolean isCircle;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** 背景色画在圆角形状里，不铺满整个矩形 */
    @Override
    public void setBackgroundColor(int color) {
        bgColor = color;
        invalidate();
    }

    /** 圆角半径（px） */
    public void setCorner(int corner) {
        this.corner = corner;
        invalidate();
    }

    public void setIsWithBorder(boolean withBorder) {
        this.withBorder = withBorder;
        invalidate();
    }

    public void setIsCirCle(boolean isCircle) {
        this.isCircle = isCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is 1dp wide. The rect is inset by half of it so the stroke, which is centred
        // on the edge, lies fully inside the view.
        float stroke = withBorder ? getResources().getDisplayMetrics().density : 0;
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // A radius of half the height makes the short ends full semicircles. With isCircle false
        // and corner 0, the shape is a plain rectangle.
        float r = isCircle ? getHeight() / 2f : corner;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, r, r, paint);
        if (withBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(getCurrentTextColor());
            canvas.drawRoundRect(rect, r, r, paint);
        }
        super.onDraw(canvas);
    }
}
