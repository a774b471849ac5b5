/*
 * Binds the views of ClockInDetailsActivity by id and clears them again. The one-argument
 * constructor, used by ButterKnife.bind(this), searches the activity's decor view. The
 * two-argument constructor looks up each of the 18 ids and writes the result into the matching
 * package-private field. unbind nulls every field and marks the binder as spent, so it can run
 * only once.
 */
package com.cynotor.app.clockIn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.RoundImageView;

public class ClockInDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  private ClockInDetailsActivity target;

  @UiThread
  public ClockInDetailsActivity_ViewBinding(ClockInDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInDetailsActivity_ViewBinding(ClockInDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view is not of
    // the given class, and the quoted field name appears in the message. Layout ids and field
    // types must therefore stay in step.
    target.ivavatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivavatar'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvUsername'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_Position, "field 'tvPosition'", TextView.class);
    target.tvcheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvcheck'", TextView.class);
    target.lluplocation = Utils.findRequiredViewAsType(source, R.id.ll_up_location, "field 'lluplocation'", LinearLayout.class);
    target.ivupstatus = Utils.findRequiredViewAsType(source, R.id.iv_up_status, "field 'ivupstatus'", ImageView.class);
    target.tvupstatus = Utils.findRequiredViewAsType(source, R.id.tv_up_status, "field 'tvupstatus'", TextView.class);
    // iv_is_late is looked up as a TextView, which matches the field's type rather than its
    // prefix.
    target.ivislate = Utils.findRequiredViewAsType(source, R.id.iv_is_late, "field 'ivislate'", TextView.class);
    target.tvuplocation = Utils.findRequiredViewAsType(source, R.id.tv_up_location, "field 'tvuplocation'", TextView.class);
    target.tvupdescription = Utils.findRequiredViewAsType(source, R.id.tv_up_description, "field 'tvupdescription'", TextView.class);
    target.ivupurl = Utils.findRequiredViewAsType(source, R.id.iv_up_url, "field 'ivupurl'", RoundImageView.class);
    target.lldownlocation = Utils.findRequiredViewAsType(source, R.id.ll_down_location, "field 'lldownlocation'", LinearLayout.class);
    target.ivdownstatus = Utils.findRequiredViewAsType(source, R.id.iv_down_status, "field 'ivdownstatus'", ImageView.class);
    target.tvdownstatus = Utils.findRequiredViewAsType(source, R.id.tv_down_status, "field 'tvdownstatus'", TextView.class);
    target.ivisretreat = Utils.findRequiredViewAsType(source, R.id.iv_is_retreat, "field 'ivisretreat'", TextView.class);
    target.tvdownlocation = Utils.findRequiredViewAsType(source, R.id.tv_down_location, "field 'tvdownlocation'", TextView.class);
    target.tvdowndescription = Utils.findRequiredViewAsType(source, R.id.tv_down_description, "field 'tvdowndescription'", TextView.class);
    target.ivdownurl = Utils.findRequiredViewAsType(source, R.id.iv_down_url, "field 'ivdownurl'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInDetailsActivity target = this.target;
    // Reading target and nulling it before clearing the fields makes a second unbind throw instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of the view fields in the activity throws a
    // NullPointerException.
    target.ivavatar = null;
    target.tvUsername = null;
    target.tvPosition = null;
    target.tvcheck = null;
    target.lluplocation = null;
    target.ivupstatus = null;
    target.tvupstatus = null;
    target.ivislate = null;
    target.tvuplocation = null;
    target.tvupdescription = null;
    target.ivupurl = null;
    target.lldownlocation = null;
    target.ivdownstatus = null;
    target.tvdownstatus = null;
    target.ivisretreat = null;
    target.tvdownlocation = null;
    target.tvdowndescription = null;
    target.ivdownurl = null;
  }
}
