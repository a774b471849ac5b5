/*
 * TextView that draws a 1dp dashed line in the current text colour along its bottom edge, between
 * the left and right padding.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字下方带一条虚线（颜色同文字）的 TextView。
 */
@SuppressLint("AppCompatCustomView")
public class DashTextView extends TextView {

    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashTextView(Context context) {
        this(context, null);
    }

    public DashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(density);
        // Dashes are 4dp on and 3dp off, which at density 3 is 12 px and 9 px with a 3 px stroke.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // The extra 4dp of bottom padding reserves room for the line under the text. A later
        // setPadding call replaces it.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) (4 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read at each draw, so the line follows changes in the text colour state.
        dashPaint.setColor(getCurrentTextColor());
        float y = getHeight() - dashPaint.getStrokeWidth();
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, dashPaint);
    }
}
