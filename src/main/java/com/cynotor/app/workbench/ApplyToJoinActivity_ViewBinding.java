/*
 * Connects ApplyToJoinActivity's ButterKnife fields and click handler to its layout. The
 * one-argument constructor searches the window's decor view. Each required view is looked up by id
 * and cast, and the administrator name view and the submit button both get debouncing listeners
 * that call onViewClick. unbind clears the fields and listeners and may be called only once.
 */
package com.cynotor.app.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class ApplyToJoinActivity_ViewBinding implements Unbinder {
    private ApplyToJoinActivity target;

    /**
     * Kept so that unbind can remove the click listeners set on these views.
     */
    private View view2131689785;
    private View view2131689787;

    @UiThread
    public ApplyToJoinActivity_ViewBinding(ApplyToJoinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyToJoinActivity_ViewBinding(final ApplyToJoinActivity target, View source) {
        this.target = target;

        View view;
        target.reasons = Utils.findRequiredViewAsType(source, R.id.et_reasons, "field 'reasons'", EditText.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'username'", EditText.class);
        // Looked up once and used both as the administratorsname field and as a click target.
        view = Utils.findRequiredView(source, R.id.tv_administratorsname, "field 'administratorsname' and method 'onViewClick'");
        target.administratorsname = Utils.castView(view, R.id.tv_administratorsname, "field 'administratorsname'", TextView.class);
        view2131689785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'company_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_submitapplication, "method 'onViewClick'");
        view2131689787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyToJoinActivity target = this.target;
        // target is cleared before anything else, so a second unbind finds it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.reasons = null;
        target.username = null;
        target.administratorsname = null;
        target.company_name = null;

        view2131689785.setOnClickListener(null);
        view2131689785 = null;
        view2131689787.setOnClickListener(null);
        view2131689787 = null;
    }
}
