/*
 * CharacterStyle that thickens glyphs by painting them with fill plus a stroke of the given pixel
 * width; the static helper wraps a whole string in one such span.
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * 细加粗：用描边把文字加粗一点，比 Typeface.BOLD 细
 */
public class ThinBoldSpan extends CharacterStyle {

    private final float strokeWidth;

    public ThinBoldSpan(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // FILL_AND_STROKE widens each glyph outline by the stroke, so the width is in pixels, not
        // dp.
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(strokeWidth);
    }

    /**
     * 整段文字使用默认粗细（0.5dp 描边）的细加粗
     */
    public static CharSequence getDeafultSpanString(Context context, String text) {
        if (text == null) {
            // Null text becomes empty, giving a zero-length span instead of an exception.
            text = "";
        }
        SpannableString span = new SpannableString(text);
        // Without a context the width is 1 px; with one it is half a dp, e.g. 1.5 px at density 3.
        float width = context == null ? 1f : 0.5f * context.getResources().getDisplayMetrics().density;
        span.setSpan(new ThinBoldSpan(width), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
