/*
 * Binds the activity's views for ButterKnife. The constructor looks up two RecyclerViews, the tab
 * title TextView and the back ImageView in a source view and stores them in the activity's fields,
 * and unbind sets them back to null. The one-argument constructor uses the window's decor view as
 * the source, so it must run after the content view is set. Each lookup is required, so a missing
 * id or a wrong view type fails during binding instead of leaving a null field.
 */
package com.cynotor.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class OrganizationalStructureActivity_ViewBinding implements Unbinder {
    private OrganizationalStructureActivity target;

    @UiThread
    public OrganizationalStructureActivity_ViewBinding(OrganizationalStructureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrganizationalStructureActivity_ViewBinding(OrganizationalStructureActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.headRecyclerView, "field 'hRecyclerView'", RecyclerView.class);

        target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
        target.txtback = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtback'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrganizationalStructureActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerView = null;
        target.hRecyclerView = null;
        target.txtTabTitle = null;
        target.txtback = null;
    }
}
