/*
 * Divider for a linear list in either orientation. getItemOffsets reserves dividerHeight after
 * every item, the last one included. onDraw paints a strip of that size beyond each child's bottom
 * or right margin, spanning the parent inside its padding. Both public constructors funnel into
 * the private one, which validates the orientation and sets up the paint.
 */
package com.cynotor.app.decotration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：VERTICAL 列表画在每项下方，HORIZONTAL 列表画在每项右侧
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Must be LinearLayoutManager.VERTICAL or HORIZONTAL, matching the list's own layout
     * direction.
     */
    private final int orientation;
    private final int dividerHeight;
    private final Paint paint = new Paint();

    /**
     * 默认 1px 浅灰线
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Defaults to a 1px light grey line.
        this(orientation, 1, Color.rgb(0xee, 0xee, 0xee));
    }

    /**
     * @param dividerHeight 分割线高度（px）
     * @param dividerColor  颜色资源 id
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The last argument is a color resource id, resolved through ContextCompat. Passing a raw
        // ARGB value here throws Resources.NotFoundException.
        this(orientation, dividerHeight, ContextCompat.getColor(context, dividerColor));
    }

    private RecycleViewDivider(int orientation, int dividerHeight, int color) {
        // Any other value fails immediately with IllegalArgumentException instead of drawing in a
        // wrong direction.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Reserves space only on the trailing side of each item, so nothing is reserved before
            // the first one.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Layout places the reserved offset just outside the bottom margin, so starting at
                // bottom + bottomMargin makes the strip fill exactly that gap.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                // Same placement on the right side for horizontal lists.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
