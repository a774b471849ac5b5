/*
 * Extends SideBar by drawing a large letter hint in the centre of the root view's ViewOverlay
 * while a letter is held. The hintHost field remembers which root currently holds the
 * HintDrawable, so the drawable is added once per press and removed on release. Both hooks call
 * super afterwards, so the listener still receives the letter and release events.
 */
package com.cynotor.app.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带提示的字母索引条：按住某个字母时，在整个界面中央浮现一个大号字母提示，松开后消失。
 */
public class HintSideBar extends SideBar {

    private final HintDrawable hint = new HintDrawable();
    private View hintHost;

    public HintSideBar(Context context) {
        this(context, null);
    }

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLetterChosen(String letter) {
        View root = getRootView();
        // The drawable is added only when the root differs from the recorded host, so repeated
        // letters during one drag reuse it. If the root has changed, the drawable is first removed
        // from the old root.
        if (hintHost != root) {
            if (hintHost != null) hintHost.getOverlay().remove(hint);
            hintHost = root;
            root.getOverlay().add(hint);
        }
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        // Centred in the root: with a 1080 by 1920 root at density 3, the hint is 216px square
        // with its top-left at (432, 852).
        int left = (root.getWidth() - size) / 2, top = (root.getHeight() - size) / 2;
        hint.setBounds(left, top, left + size, top + size);
        hint.letter = letter;
        hint.invalidateSelf();
        // Invalidating the root as well makes the overlay repaint with the new letter.
        root.invalidate();
        super.onLetterChosen(letter);
    }

    @Override
    protected void onLetterReleased() {
        if (hintHost != null) {
            // Removing the drawable and clearing the host makes the next press add the hint again.
            hintHost.getOverlay().remove(hint);
            hintHost.invalidate();
            hintHost = null;
        }
        super.onLetterReleased();
    }

    /** 深色圆角方块上的白色大字母 */
    private class HintDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF rect = new RectF();
        String letter = "";

        @Override
        public void draw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density;
            rect.set(getBounds());
            paint.setColor(Color.parseColor("#99000000"));
            canvas.drawRoundRect(rect, 8 * density, 8 * density, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(36 * density);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(letter, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
