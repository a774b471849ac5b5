/*
 * Draws a pill-shaped on/off switch. A tap flips the checked flag through performClick and toggle,
 * and the view redraws only when the value really changes. The start state comes from the
 * android:checked attribute in XML. The default size is 48 x 28 dp, fitted to the parent's spec;
 * the knob sits at the right end when on and the left end when off.
 */
package com.cynotor.app.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关按钮（如“是否人脸识别”）：点击在开/关之间切换，开时主题色轨道、滑块在右。
 */
public class SwitchButton extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick, which is where the state flips.
        setClickable(true);
        if (attrs != null) {
            // Read by the android namespace name, not through a styleable; false when the
            // attribute is absent.
            checked = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggles before calling super, so click listeners already see the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // For example, at density 3 the wanted size is 144 x 84 px, then fitted to the parent's
        // spec.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // The track height is the smaller of the view height and half the width, and it is centred
        // vertically. For example, 144 x 84 gives h = 72 and top = 6.
        float h = Math.min(getHeight(), getWidth() / 2f);
        float top = (getHeight() - h) / 2;
        track.set(0, top, getWidth(), top + h);
        paint.setColor(checked ? Color.parseColor("#1E88E5") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        // The knob is inset 2 dp inside the track; at density 3 with h = 72 the radius is 36 - 6 =
        // 30.
        float r = h / 2 - 2 * density;
        // The knob centre stays h/2 from whichever end it sits at, so it lines up with the rounded
        // cap.
        float cx = checked ? getWidth() - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, r, paint);
    }
}
