/*
 * Binds the views of a ClockInFragment layout: the constructor looks up each required view in
 * source by id and assigns it to the matching fragment field. The ll_bg_clock_in view also gets a
 * debounced click listener that calls the fragment's onViewClicked. unbind nulls every field and
 * detaches that listener, and it may run only once per binding.
 */
package com.cynotor.app.clockIn.fragment;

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
import com.cynotor.app.view.CircleImageView;

public class ClockInFragment_ViewBinding implements Unbinder {
  private ClockInFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's fields have been nulled.
   */
  private View llBgClockInView;

  @UiThread
  public ClockInFragment_ViewBinding(final ClockInFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or has the wrong type; the quoted field
    // name appears in that error.
    target.ivavatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivavatar'", CircleImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_Position, "field 'tvPosition'", TextView.class);
    target.tvcheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvcheck'", TextView.class);
    target.tvupstatus = Utils.findRequiredViewAsType(source, R.id.tv_up_status, "field 'tvupstatus'", TextView.class);
    target.ivislate = Utils.findRequiredViewAsType(source, R.id.iv_is_late, "field 'ivislate'", TextView.class);
    target.ivupstatus = Utils.findRequiredViewAsType(source, R.id.iv_up_status, "field 'ivupstatus'", ImageView.class);
    target.tvuplocation = Utils.findRequiredViewAsType(source, R.id.tv_up_location, "field 'tvuplocation'", TextView.class);
    target.tvdownstatus = Utils.findRequiredViewAsType(source, R.id.tv_down_status, "field 'tvdownstatus'", TextView.class);
    target.ivisretreat = Utils.findRequiredViewAsType(source, R.id.iv_is_retreat, "field 'ivisretreat'", TextView.class);
    target.ivdownstatus = Utils.findRequiredViewAsType(source, R.id.iv_down_status, "field 'ivdownstatus'", ImageView.class);
    target.tvdownlocation = Utils.findRequiredViewAsType(source, R.id.tv_down_location, "field 'tvdownlocation'", TextView.class);
    target.tvfixedtime = Utils.findRequiredViewAsType(source, R.id.tv_fixed_time, "field 'tvfixedtime'", TextView.class);
    target.clockstatus = Utils.findRequiredViewAsType(source, R.id.clock_status, "field 'clockstatus'", TextView.class);
    target.tvclocktime = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tvclocktime'", TextView.class);
    target.tvscope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvscope'", TextView.class);
    target.ivmark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivmark'", ImageView.class);
    // Looked up untyped first because the same view is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_bg_clock_in, "field 'llbgclockin' and method 'onViewClicked'");
    target.llbgclockin = Utils.castView(view, R.id.ll_bg_clock_in, "field 'llbgclockin'", LinearLayout.class);
    llBgClockInView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llclockin = Utils.findRequiredViewAsType(source, R.id.ll_clock_in, "field 'llclockin'", LinearLayout.class);
    target.lluplocation = Utils.findRequiredViewAsType(source, R.id.ll_up_location, "field 'lluplocation'", LinearLayout.class);
    target.lldownlocation = Utils.findRequiredViewAsType(source, R.id.ll_down_location, "field 'lldownlocation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivavatar = null;
    target.tvname = null;
    target.tvPosition = null;
    target.tvcheck = null;
    target.tvupstatus = null;
    target.ivislate = null;
    target.ivupstatus = null;
    target.tvuplocation = null;
    target.tvdownstatus = null;
    target.ivisretreat = null;
    target.ivdownstatus = null;
    target.tvdownlocation = null;
    target.tvfixedtime = null;
    target.clockstatus = null;
    target.tvclocktime = null;
    target.tvscope = null;
    target.ivmark = null;
    target.llbgclockin = null;
    target.llclockin = null;
    target.lluplocation = null;
    target.lldownlocation = null;

    // Removing the listener drops this view's reference back to the fragment's onViewClicked.
    llBgClockInView.setOnClickListener(null);
    llBgClockInView = null;
  }
}
