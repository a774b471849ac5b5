// Stand-in (stubs/) for BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener: an OnItemTouchListener that turns
// a tap on a row into onItemClick, or into onItemChildClick when it lands on a view registered with
// BaseViewHolder.addOnClickListener; positions are data positions (header row subtracted).
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            // Only single taps are detected here. The library's listener also handles long presses
            // on rows and child views, and sets the pressed state on the view under the finger.
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatchTap(ev);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int type = vh.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW) return;
        int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (vh instanceof BaseViewHolder) {
            int rawX = (int) e.getRawX(), rawY = (int) e.getRawY();
            for (Integer id : ((BaseViewHolder) vh).getChildClickViewIds()) {
                View view = vh.itemView.findViewById(id);
                if (view != null && view.isShown() && contains(view, rawX, rawY)) {
                    onItemChildClick(adapter, view, position);
                    return;
                }
            }
        }
        onItemClick(adapter, child, position);
    }

    private static boolean contains(View view, int rawX, int rawY) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight()).contains(rawX, rawY);
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
