/*
 * Connects PayDetailsActivity to its layout for ButterKnife. The constructor looks up each
 * annotated view in the source view, stores it in the matching activity field and wires the pay
 * button to onClickPayBt. unbind reverses this, clearing every field and the click listener, and
 * may be called only once.
 */
package com.cynotor.app.play.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.MyRadioGroup;

public class PayDetailsActivity_ViewBinding implements Unbinder {
    private PayDetailsActivity target;
    /**
     * Holds the pay button so unbind can remove its click listener later.
     */
    private View view2131690073;

    @UiThread
    public PayDetailsActivity_ViewBinding(PayDetailsActivity target) {
        // Activity form: searches from the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDetailsActivity_ViewBinding(final PayDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has another type,
        // naming the field in the message.
        target.ivcover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivcover'", ImageView.class);
        // The pay button is fetched as a plain View first so the same view can fill bt_pay and
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'onClickPayBt'");
        target.bt_pay = Utils.castView(view, R.id.bt_pay, "field 'bt_pay'", TextView.class);
        view2131690073 = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so rapid taps call
        // onClickPayBt once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPayBt();
            }
        });
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_handle_price = Utils.findRequiredViewAsType(source, R.id.tv_handle_price, "field 'tv_handle_price'", TextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
        target.myradiogroup = Utils.findRequiredViewAsType(source, R.id.my_radiogroup, "field 'myradiogroup'", MyRadioGroup.class);
        target.ruenterprise = Utils.findRequiredViewAsType(source, R.id.ru_enterprise, "field 'ruenterprise'", RadioButton.class);
        target.ruwechat = Utils.findRequiredViewAsType(source, R.id.ru_wechat, "field 'ruwechat'", RadioButton.class);
        target.llru = Utils.findRequiredViewAsType(source, R.id.ll_ru, "field 'llru'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDetailsActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running the clean-up twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivcover = null;
        target.bt_pay = null;
        target.tv_price = null;
        target.tv_total_price = null;
        target.tv_handle_price = null;
        target.tv_no = null;
        target.tv_number = null;
        target.tv_course_name = null;
        target.myradiogroup = null;
        target.ruenterprise = null;
        target.ruwechat = null;
        target.llru = null;

        // Removing the listener drops the reference to target held by the anonymous listener.
        view2131690073.setOnClickListener(null);
        view2131690073 = null;
    }
}
