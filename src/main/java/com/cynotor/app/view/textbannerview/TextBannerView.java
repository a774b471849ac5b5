/*
 * Turns a list of strings into a one-line news ticker built on a ViewFlipper, one ellipsized
 * TextView per string. Flipping runs only when there is more than one line. Each flip slides the
 * current line up out of view while the next one rises from below. A tap reports the line's text
 * and index through the listener, which is read at click time, so it can be set before or after
 * setDatas. stopViewAnimator and startViewAnimator pause and resume the flipping.
 */
package com.cynotor.app.view.textbannerview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 文字轮播（公告滚动条）：setDatas 后每 3 秒向上翻到下一条（多于一条时），
 * 点击回调 ITextBannerItemClickListener(当前文字, 下标)；stopViewAnimator 停止翻动，startViewAnimator 再开始。
 */
public class TextBannerView extends FrameLayout {

    /**
     * Time in milliseconds between flips.
     */
    private static final int INTERVAL = 3000;

    private final ViewFlipper flipper;
    private List<String> datas;
    private ITextBannerItemClickListener listener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(INTERVAL);
        // The new line starts one full own height below its place and slides up to it over 400 ms.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(400);
        // The old line slides from its place to one full own height above it over 400 ms.
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(400);
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        // Stops and empties the flipper before rebuilding; a null list leaves it empty and still.
        flipper.stopFlipping();
        flipper.removeAllViews();
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(datas.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text comes from the datas field at the moment of the tap, looked up by
                    // that view's index.
                    if (listener != null) listener.onItemClick(TextBannerView.this.datas.get(position), position);
                }
            });
            flipper.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Restarts flipping for the new data, subject to the more-than-one rule.
        startViewAnimator();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void startViewAnimator() {
        // Null data or a single line stays still.
        if (datas != null && datas.size() > 1) flipper.startFlipping();
    }

    public void stopViewAnimator() {
        flipper.stopFlipping();
    }
}
