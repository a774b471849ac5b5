/*
 * LinearLayoutManager that survives an IndexOutOfBoundsException during a layout pass instead of
 * letting it crash the app.
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 列表数据刷新时 RecyclerView 偶发 IndexOutOfBoundsException（数据与布局不一致），此处捕获，下次布局时恢复
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The failed pass is only logged. The next layout request lays the children out again
            // from the current adapter data.
            Log.e("XLinearLayoutManager", "onLayoutChildren", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With predictive animations off, RecyclerView skips the extra pre-layout pass it runs for
        // them.
        return false;
    }
}
