/*
 * Assigns the activity's two annotated view fields from the layout when constructed and clears
 * them in unbind, which may be called only once.
 */
package com.cynotor.app.workbench.establish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewMemberAuditActivity_ViewBinding implements Unbinder {
    private NewMemberAuditActivity target;

    @UiThread
    public NewMemberAuditActivity_ViewBinding(NewMemberAuditActivity target) {
        // Without an explicit root view, the views are looked up from the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMemberAuditActivity_ViewBinding(NewMemberAuditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if either id is missing from the source view or has another
        // type.
        target.nRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'nRecyclerView'", RecyclerView.class);
        target.nRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'nRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMemberAuditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // again.
        this.target = null;

        target.nRecyclerView = null;
        target.nRefreshLayout = null;
    }
}
