/*
 * Binds the p_recyclerView field of TrainingallpersonnelActivity to the view with the same id, and
 * clears it again on unbind.
 */
package com.cynotor.app.training.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class TrainingallpersonnelActivity_ViewBinding implements Unbinder {
    private TrainingallpersonnelActivity target;

    @UiThread
    public TrainingallpersonnelActivity_ViewBinding(TrainingallpersonnelActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingallpersonnelActivity_ViewBinding(TrainingallpersonnelActivity target, View source) {
        this.target = target;

        target.p_recyclerView = Utils.findRequiredViewAsType(source, R.id.p_recyclerView, "field 'p_recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingallpersonnelActivity target = this.target;
        // Unbinding twice throws, because the activity reference is gone after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.p_recyclerView = null;
    }
}
