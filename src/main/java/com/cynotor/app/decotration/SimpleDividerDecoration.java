/*
 * Vertical-list divider whose choice of which items get a line lives in hasDivider. getItemOffsets
 * and onDraw both ask it, so reserved space and painted strips match. Subclasses change the rule
 * by overriding hasDivider, or change thickness and color through the protected constructor.
 */
package com.cynotor.app.decotration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表分割线：每项下方一条 1px 浅灰线，最后一项不画
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel thickness, used both for the reserved offset and for the painted strip.
     */
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public SimpleDividerDecoration(Context context) {
        this(1, Color.rgb(0xee, 0xee, 0xee));
    }

    protected SimpleDividerDecoration(int dividerHeight, int color) {
        this.dividerHeight = dividerHeight;
        // No style is set, so the paint keeps Paint's default FILL.
        paint.setColor(color);
    }

    /**
     * 该位置的项下方是否画分割线
     */
    protected boolean hasDivider(int position, int itemCount) {
        // With itemCount 5, positions 0 to 3 get a line and 4 does not; a count of 0 or 1 gives
        // none.
        return position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The count comes from the RecyclerView state for the current layout pass, not from the
        // adapter directly.
        if (position != RecyclerView.NO_POSITION && hasDivider(position, state.getItemCount())) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the same positions that were given no offset, so no strip overlaps a
            // neighbouring item.
            if (position == RecyclerView.NO_POSITION || !hasDivider(position, state.getItemCount())) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts past the bottom margin, where layout puts the reserved offset.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
