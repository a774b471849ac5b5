/*
 * Connects each view field of the order details activity to the view with its id under a source
 * view, and releases them again in unbind. The one-argument constructor uses the activity's window
 * decor view as that source. Every lookup is required, so a missing id or a wrong view type fails
 * while binding, and the error message names the field. After unbind all fields are null, so the
 * activity must not touch them afterwards.
 */
package com.cynotor.app.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.RoundImageView;

public class CompleteOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value here marks the bindings as already cleared.
   */
  private CompleteOrderDetailsActivity target;

  @UiThread
  public CompleteOrderDetailsActivity_ViewBinding(CompleteOrderDetailsActivity target) {
    // The decor view is the window's root, so every id in the activity's layout is found under it,
    // provided the layout has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteOrderDetailsActivity_ViewBinding(CompleteOrderDetailsActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is absent or is not a
    // RoundImageView.
    target.ivcover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivcover'", RoundImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.tvcoursesprice = Utils.findRequiredViewAsType(source, R.id.tv_courses_price, "field 'tvcoursesprice'", TextView.class);
    target.tvPaidinprice = Utils.findRequiredViewAsType(source, R.id.tv_Paid_in_price, "field 'tvPaidinprice'", TextView.class);
    target.tvordernumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvordernumber'", TextView.class);
    target.tvcopyorder = Utils.findRequiredViewAsType(source, R.id.tv_copy_order, "field 'tvcopyorder'", TextView.class);
    target.tvpaytype = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvpaytype'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvdate'", TextView.class);
    target.tvpaydate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvpaydate'", TextView.class);
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStarttime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvNvigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'tvNvigation'", TextView.class);
    target.lyLocation = Utils.findRequiredViewAsType(source, R.id.ly_location, "field 'lyLocation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteOrderDetailsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer keeps the activity
    // reachable.
    this.target = null;

    target.ivcover = null;
    target.tvtitle = null;
    target.tvcoursesprice = null;
    target.tvPaidinprice = null;
    target.tvordernumber = null;
    target.tvcopyorder = null;
    target.tvpaytype = null;
    target.tvdate = null;
    target.tvpaydate = null;
    target.tvStarttime = null;
    target.tvLocation = null;
    target.tvNvigation = null;
    target.lyLocation = null;
  }
}
