/*
 * Binds the views of MyOrderDetailsActivity to its annotated fields and wires the action button to
 * onViewClicked, then undoes all of it on unbind. The constructor looks up each id under the given
 * root view, checks that it exists and has the expected type, and stores it in the activity's
 * field. A missing or mistyped view fails at bind time with a message naming the field. The button
 * view is kept so unbind can remove its listener, and target is cleared so a second unbind throws.
 */
package com.cynotor.app.teacheronline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class MyOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private MyOrderDetailsActivity target;

    /**
     * Button view, kept only so unbind can detach its click listener.
     */
    private View view2131691036;

    /**
     * Uses the window's decor view as the root, so the views are found only if the activity's
     * layout is already in its window.
     */
    @UiThread
    public MyOrderDetailsActivity_ViewBinding(MyOrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderDetailsActivity_ViewBinding(final MyOrderDetailsActivity target, View source) {
        this.target = target;

        target.mTvConsultationType = Utils.findRequiredViewAsType(source, R.id.tv_consultation_type, "field 'mTvConsultationType'", TextView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
        target.mTvTeacherDesc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'mTvTeacherDesc'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvDistrictMoney = Utils.findRequiredViewAsType(source, R.id.tv_district_money, "field 'mTvDistrictMoney'", TextView.class);
        target.mPaymentMoney = Utils.findRequiredViewAsType(source, R.id.payment_money, "field 'mPaymentMoney'", TextView.class);
        target.mTvWithPreferentialAmount = Utils.findRequiredViewAsType(source, R.id.tv_with_preferential_amount, "field 'mTvWithPreferentialAmount'", TextView.class);
        target.mImgTeacherHead = Utils.findRequiredViewAsType(source, R.id.img_teacher_head, "field 'mImgTeacherHead'", ImageView.class);
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        target.mLyOne = Utils.findRequiredViewAsType(source, R.id.ly_one, "field 'mLyOne'", LinearLayout.class);
        target.mLyTwo = Utils.findRequiredViewAsType(source, R.id.ly_two, "field 'mLyTwo'", LinearLayout.class);
        target.mLyThree = Utils.findRequiredViewAsType(source, R.id.ly_three, "field 'mLyThree'", LinearLayout.class);
        // The same view backs both the mTvBtnType field and the click binding, so it is found once
        // and cast separately.
        View view = Utils.findRequiredView(source, R.id.tv_btn_type, "field 'mTvBtnType' and method 'onViewClicked'");
        target.mTvBtnType = Utils.castView(view, R.id.tv_btn_type, "field 'mTvBtnType'", TextView.class);
        view2131691036 = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, which helps
        // keep a quick double tap from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvXiaoji = Utils.findRequiredViewAsType(source, R.id.tv_xiaoji, "field 'mTvXiaoji'", TextView.class);
        // view_line is bound as a plain View, so no cast is needed.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    /**
     * Call at most once. It nulls every bound field and removes the click listener, so the
     * activity no longer refers to its views through these fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyOrderDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvConsultationType = null;
        target.mTvPayType = null;
        target.mTvTeacherName = null;
        target.mTvTeacherDesc = null;
        target.mTvOrderNum = null;
        target.mTvTime = null;
        target.mTvMoney = null;
        target.mTvDistrictMoney = null;
        target.mPaymentMoney = null;
        target.mTvWithPreferentialAmount = null;
        target.mImgTeacherHead = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mTvThree = null;
        target.mLyOne = null;
        target.mLyTwo = null;
        target.mLyThree = null;
        target.mTvBtnType = null;
        target.mTvXiaoji = null;
        target.mViewLine = null;

        view2131691036.setOnClickListener(null);
        view2131691036 = null;
    }
}
