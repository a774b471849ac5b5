/*
 * Looks up EMBADataActivity's views by resource id inside a root view, stores them in the
 * activity's fields, and attaches debounced click handlers to two of them that call onEmbaReten
 * and onPayButtonClick. The binding must be built after the activity's content view exists. unbind
 * reverses all of it once, nulling the fields and detaching both listeners.
 */
package com.cynotor.app.play.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.EmbaTabLayout;

public class EMBADataActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind clears it first and uses null to reject a
     * second call.
     */
    private EMBADataActivity target;

    /**
     * Kept only so unbind can remove the click listener from the iv_emba_reten view.
     */
    private View view2131689982;
    /**
     * Same for the pay button view, which is not stored in any activity field.
     */
    private View view2131689985;

    @UiThread
    public EMBADataActivity_ViewBinding(EMBADataActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EMBADataActivity_ViewBinding(final EMBADataActivity target, View source) {
        this.target = target;

        target.mEmabaTabLayout = Utils.findRequiredViewAsType(source, R.id.etl_emba_data, "field 'mEmabaTabLayout'", EmbaTabLayout.class);
        target.mPayModel = Utils.findRequiredViewAsType(source, R.id.emba_pay_model, "field 'mPayModel'", LinearLayout.class);
        target.mDataModel = Utils.findRequiredViewAsType(source, R.id.fl_emba_data_model, "field 'mDataModel'", FrameLayout.class);
        target.mHeadData = Utils.findRequiredViewAsType(source, R.id.fl_embadata_head, "field 'mHeadData'", FrameLayout.class);
        View view;
        // A missing view fails here with an exception whose message carries the description
        // string, rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_emba_reten, "field 'mEmbaReten' and method 'onEmbaReten'");
        target.mEmbaReten = Utils.castView(view, R.id.iv_emba_reten, "field 'mEmbaReten'", ImageView.class);
        view2131689982 = view;
        // The listener captures target, which is why unbind must detach it; the debouncing base
        // drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmbaReten();
            }
        });
        target.mScView = Utils.findRequiredViewAsType(source, R.id.sv_emba_data, "field 'mScView'", ScrollView.class);
        target.m2EmabaTabLayout = Utils.findRequiredViewAsType(source, R.id.etl_emba_data2, "field 'm2EmabaTabLayout'", EmbaTabLayout.class);
        target.mhandeModel2 = Utils.findRequiredViewAsType(source, R.id.etl_emba_data2_model, "field 'mhandeModel2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_emba_paymodel_button, "method 'onPayButtonClick'");
        view2131689985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EMBADataActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmabaTabLayout = null;
        target.mPayModel = null;
        target.mDataModel = null;
        target.mHeadData = null;
        target.mEmbaReten = null;
        target.mScView = null;
        target.m2EmabaTabLayout = null;
        target.mhandeModel2 = null;

        view2131689982.setOnClickListener(null);
        view2131689982 = null;
        view2131689985.setOnClickListener(null);
        view2131689985 = null;
    }
}
