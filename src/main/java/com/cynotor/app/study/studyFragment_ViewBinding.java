/*
 * Binds studyFragment's refresh layout and recycler view from the inflated view, failing if either
 * id is missing or has the wrong type, and clears both fields again on unbind.
 */
package com.cynotor.app.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class studyFragment_ViewBinding implements Unbinder {
    private studyFragment target;

    @UiThread
    public studyFragment_ViewBinding(studyFragment target, View source) {
        this.target = target;

        target.sRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'sRefreshLayout'", RefreshLayout.class);
        target.sRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'sRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        studyFragment target = this.target;
        // unbind works only once: target is nulled right after this check, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sRefreshLayout = null;
        target.sRecyclerView = null;
    }
}
