/*
 * EditText that puts a self-drawn clear icon in the right compound-drawable slot whenever it has
 * focus and non-empty text. Focus changes and every text change call updateClearIcon. Releasing a
 * touch over that slot empties the text, and the watcher then hides the icon.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示一个 ×，点它清空内容。
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText {

    /**
     * Holds the focus value last passed to setNewFocus; it is not queried from the view.
     */
    private boolean hasFocus;
    private final ClearIcon clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearIcon = new ClearIcon();
        // Bounds must be set explicitly because setCompoundDrawables uses the drawable's existing
        // bounds: 18dp, or 36 px at density 2.
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    /** 记下焦点状态，并据此显示或隐藏清除按钮 */
    public void setNewFocus(boolean focus) {
        hasFocus = focus;
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Guards calls made before the constructor has assigned clearIcon.
        if (clearIcon == null) return;
        boolean visible = hasFocus && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Only the right slot is replaced; the left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], visible ? clearIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setNewFocus(focused);
    }

    /** 点在清除按钮上时清空内容 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from where the right compound padding begins to the inner edge of
            // the right padding. For example, width 600, padding 20 and a 45 px icon give a range
            // from 535 to 580.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Returning true stops super.onTouchEvent from also handling this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** 灰色圆底白色 × */
    private static class ClearIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY();
            // The radius is half the bounds width, so the grey disc fills the square bounds.
            float r = getBounds().width() / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#BDBDBD"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 4);
            // Each arm of the cross reaches 0.4 r from the centre with a stroke of r/4, so at r =
            // 18 px that is 7.2 px with a 4.5 px stroke.
            float a = r * 0.4f;
            canvas.drawLine(cx - a, cy - a, cx + a, cy + a, paint);
            canvas.drawLine(cx - a, cy + a, cx + a, cy - a, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the corners outside the disc stay transparent.
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
