/*
 * ButterKnife binding for the out-of-office clock-in page that assigns six view fields and routes
 * clicks on the camera image, the clock-in button and the reselect text to onViewClicked.
 * Unbinding clears the fields and detaches those three listeners.
 */
package com.cynotor.app.clockIn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.RoundImageView;

public class NewLocalActivity_ViewBinding implements Unbinder {
    private NewLocalActivity target;

    /**
     * These hold the three views that received click listeners so unbind can detach them; the
     * names carry no meaning beyond that.
     */
    private View view2131690168;
    private View view2131690170;
    private View view2131690167;

    @UiThread
    public NewLocalActivity_ViewBinding(NewLocalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewLocalActivity_ViewBinding(final NewLocalActivity target, View source) {
        this.target = target;

        View view;
        target.llposition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llposition'", LinearLayout.class);
        target.llmaplist = Utils.findRequiredViewAsType(source, R.id.ll_map_list, "field 'llmaplist'", LinearLayout.class);
        target.tvshouposition = Utils.findRequiredViewAsType(source, R.id.tv_shou_position, "field 'tvshouposition'", TextView.class);
        target.tvremark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvremark'", EditText.class);
        // One lookup serves both the field and the click wiring; castView then checks the type for
        // the field.
        view = Utils.findRequiredView(source, R.id.iv_acmera, "field 'ivacmera' and method 'onViewClicked'");
        target.ivacmera = Utils.castView(view, R.id.iv_acmera, "field 'ivacmera'", RoundImageView.class);
        view2131690168 = view;
        // ButterKnife's debouncing listener ignores a tap arriving while the previous one is still
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_clockin, "field 'btclockin' and method 'onViewClicked'");
        target.btclockin = Utils.castView(view, R.id.bt_clockin, "field 'btclockin'", TextView.class);
        view2131690170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The reselect text has no field, only the click handler, so it is looked up but not cast.
        view = Utils.findRequiredView(source, R.id.tv_Reselection, "method 'onViewClicked'");
        view2131690167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewLocalActivity target = this.target;
        // A second unbind throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llposition = null;
        target.llmaplist = null;
        target.tvshouposition = null;
        target.tvremark = null;
        target.ivacmera = null;
        target.btclockin = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listeners.
        view2131690168.setOnClickListener(null);
        view2131690168 = null;
        view2131690170.setOnClickListener(null);
        view2131690170 = null;
        view2131690167.setOnClickListener(null);
        view2131690167 = null;
    }
}
