/*
 * Shows one guide overlay on an activity's decor view and removes it on tap. show converts the
 * target's position into decor coordinates and builds a MaskView that dims the screen and cuts out
 * the padded, rounded target rect. It then measures each Component's view and positions it around
 * that rect with place and fit. The maskView field marks whether the overlay is up: show does
 * nothing while it is set, and dismiss clears it so the guide can be shown again. Settings are
 * read from the shared GuideBuilder when showing, drawing and handling touches.
 */
package com.cynotor.app.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导层：盖在整个界面上的半透明遮罩，在目标 View 处挖出圆角高亮框，旁边放说明内容；
 * 点一下遮罩即消失。
 */
public class Guide {

    private final GuideBuilder builder;
    private boolean checkLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** true：按目标在窗口中的位置定位；false：按屏幕位置换算 */
    public void setShouldCheckLocInWindow(boolean check) {
        this.checkLocInWindow = check;
    }

    public void show(Activity activity) {
        // Returns without effect if the guide is already showing or no target is set. Call it
        // after layout, because the hole and the content measuring use the views' current location
        // and size.
        if (maskView != null || builder.targetView == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;

        int[] loc = new int[2];
        int[] decorLoc = new int[2];
        // Both locations come from the same coordinate space, so subtracting the decor's origin
        // gives the target in decor coordinates with either choice.
        if (checkLocInWindow) {
            builder.targetView.getLocationInWindow(loc);
            decor.getLocationInWindow(decorLoc);
        } else {
            builder.targetView.getLocationOnScreen(loc);
            decor.getLocationOnScreen(decorLoc);
        }
        float pad = builder.padding * density;
        // Example: a target at (40, 200) that is 100 by 50px, a decor at (0, 0), and padding of
        // 4dp at density 2. pad is 8 and the rect is (32, 192, 148, 258).
        RectF target = new RectF(loc[0] - decorLoc[0] - pad, loc[1] - decorLoc[1] - pad,
                loc[0] - decorLoc[0] + builder.targetView.getWidth() + pad,
                loc[1] - decorLoc[1] + builder.targetView.getHeight() + pad);

        maskView = new MaskView(activity, target, builder.corner * density);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View content = component.getView(inflater);
            // AT_MOST with the decor size lets each content view wrap its content but no larger
            // than the decor. place needs these measured sizes before any layout pass.
            content.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            place(component, content, target, lp, density);
            maskView.addView(content, lp);
        }
        // Added after all content is attached, as the decor's last child, so the overlay sits
        // above every existing decor child and fills it.
        decor.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onVisibilityChangedListener != null) builder.onVisibilityChangedListener.onShown();
    }

    /**
     * Turns the anchor and fit into a top-left point, then writes it as margins of a WRAP_CONTENT
     * child in the MaskView. ANCHOR_OVER always centres on the target and ignores fitPosition, and
     * an unknown anchor is treated as bottom. Offsets are converted from dp to pixels, and
     * negative margins are raised to 0.
     */
    private static void place(Component c, View content, RectF target, FrameLayout.LayoutParams lp, float density) {
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        float x, y;
        switch (c.getAnchor()) {
            case Component.ANCHOR_LEFT:
                x = target.left - w;
                y = fit(c.getFitPosition(), target.top, target.bottom, h);
                break;
            case Component.ANCHOR_RIGHT:
                x = target.right;
                y = fit(c.getFitPosition(), target.top, target.bottom, h);
                break;
            case Component.ANCHOR_TOP:
                x = fit(c.getFitPosition(), target.left, target.right, w);
                y = target.top - h;
                break;
            case Component.ANCHOR_OVER:
                x = fit(Component.FIT_CENTER, target.left, target.right, w);
                y = fit(Component.FIT_CENTER, target.top, target.bottom, h);
                break;
            case Component.ANCHOR_BOTTOM:
            default:
                x = fit(c.getFitPosition(), target.left, target.right, w);
                y = target.bottom;
                break;
        }
        lp.leftMargin = Math.max(0, (int) (x + c.getXOffset() * density));
        lp.topMargin = Math.max(0, (int) (y + c.getYOffset() * density));
    }

    /**
     * Aligns a span of the given size along one axis of the target. Example with start 100, end
     * 300 and size 80: FIT_START gives 100, FIT_END gives 220, and anything else centres at (100 +
     * 300 - 80) / 2 = 160.
     */
    private static float fit(int fitPosition, float start, float end, int size) {
        switch (fitPosition) {
            case Component.FIT_START:
                return start;
            case Component.FIT_END:
                return end - size;
            default:
                return (start + end - size) / 2;
        }
    }

    private void dismiss() {
        if (maskView == null) return;
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) parent.removeView(maskView);
        // Cleared before the listener is notified, so the listener can call show again.
        maskView = null;
        if (builder.onVisibilityChangedListener != null) builder.onVisibilityChangedListener.onDismiss();
    }

    /** 遮罩：整屏半透明黑色，目标处挖空 */
    private class MaskView extends FrameLayout {
        private final RectF target;
        private final float corner;
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target, float corner) {
            super(context);
            this.target = target;
            this.corner = corner;
            // FrameLayout skips onDraw by default; this turns it back on so the mask gets painted.
            setWillNotDraw(false);
            // A software layer gives the view its own bitmap. The CLEAR paint then erases only the
            // mask's pixels, so the screen beneath shows through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // builder.alpha is read once here, so a later change affects only the next show.
            maskPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            // With overlayTarget set, the hole is skipped and the whole screen stays dimmed.
            if (!builder.overlayTarget) canvas.drawRoundRect(target, corner, corner, clearPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // When outsideTouchable is on, touches inside the highlight return false and go to the
            // views underneath. Every other touch is consumed, and only ACTION_UP dismisses the
            // guide.
            if (builder.outsideTouchable && target.contains(event.getX(), event.getY())) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
