/*
 * Draws the 27 index labels in equal vertical cells and maps the y position of a touch to one of
 * them. choose holds the highlighted index, with -1 meaning none. A down or move into a new cell
 * updates it and calls onLetterChosen, and an up or cancel resets it and calls onLetterReleased.
 * Subclasses extend those two protected hooks, and the listener is notified from them.
 */
package com.cynotor.app.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧字母索引条：A-Z 和 # 竖排，手指按住 / 滑动时报告所指字母，松开时报告 onNoChooseLetter。
 */
public class SideBar extends View {

    protected static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;
    private OnChooseLetterChangedListener onChooseLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.onChooseLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The padded height is split evenly into cells and each label is centred in its cell.
        // ascent is negative, so the subtraction moves the baseline down to centre the glyphs.
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            float cy = getPaddingTop() + cell * i + cell / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // Example: 540px of content gives 20px cells, so y 45 maps to index 2, which is C. Touches
        // above or below the strip, or a view with no height, are clamped to the first or last
        // letter.
        int index = cell <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / cell);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only when the finger enters a new cell, so sliding within one letter
                // reports it once.
                if (index != choose) {
                    choose = index;
                    invalidate();
                    onLetterChosen(LETTERS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                onLetterReleased();
                // Only a real lift counts as a click; a cancel resets the highlight without one.
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected void onLetterChosen(String letter) {
        if (onChooseLetterChangedListener != null) onChooseLetterChangedListener.onChooseLetter(letter);
    }

    protected void onLetterReleased() {
        if (onChooseLetterChangedListener != null) onChooseLetterChangedListener.onNoChooseLetter();
    }

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String s);

        void onNoChooseLetter();
    }
}
