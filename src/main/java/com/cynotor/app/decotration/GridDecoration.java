/*
 * Abstract grid decoration where a subclass decides, per adapter position, which of the four sides
 * gets a gap. getItemOffsets reserves dividerWidth on those sides, and onDraw paints matching
 * strips in the chosen color. Both passes call getItemSidesIsHaveOffsets, so for a given position
 * it must return the same array of at least four values, or painted strips and reserved space
 * drift apart.
 */
package com.cynotor.app.decotration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间隔：每项的左、上、右、下哪一侧留出间隔由子类 getItemSidesIsHaveOffsets 决定，间隔以指定颜色填充
 */
public abstract class GridDecoration extends RecyclerView.ItemDecoration {

    /**
     * One width for every side; a value of 0 reserves nothing and draws empty rectangles.
     */
    private final int dividerWidth;
    private final Paint paint = new Paint();

    /**
     * @param dividerWidth 间隔宽度（px）
     * @param color        间隔颜色
     */
    public GridDecoration(Context context, int dividerWidth, int color) {
        this.dividerWidth = dividerWidth;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @return 长度为 4 的数组：左、上、右、下是否留间隔
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no gap at all.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        // Array order is left, top, right, bottom. With width 4 and [true, false, false, true] the
        // rect is left 4, top 0, right 0, bottom 4.
        outRect.set(sides[0] ? dividerWidth : 0, sides[1] ? dividerWidth : 0,
                sides[2] ? dividerWidth : 0, sides[3] ? dividerWidth : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            // Strips are measured from the child's own edges, so they sit directly against the
            // view outside any margins.
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            if (sides[0]) {
                c.drawRect(l - dividerWidth, t, l, b, paint);
            }
            if (sides[1]) {
                c.drawRect(l, t - dividerWidth, r, t, paint);
            }
            if (sides[2]) {
                c.drawRect(r, t, r + dividerWidth, b, paint);
            }
            if (sides[3]) {
                c.drawRect(l, b, r, b + dividerWidth, paint);
            }
        }
    }
}
