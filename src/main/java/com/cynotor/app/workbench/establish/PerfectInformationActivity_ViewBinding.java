/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id, stores it in the matching field, routes four buttons to onViewClick and
 * resolves the hint colour; unbind reverses this. ButterKnife.bind in the activity creates this
 * object, and the one-argument constructor uses the window's decor view as the view root.
 */
package com.cynotor.app.workbench.establish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private PerfectInformationActivity target;

  /**
   * Click targets are kept so unbind can detach their listeners.
   */
  private View view2131689969;

  private View view2131690223;

  private View view2131690226;

  private View view2131690229;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.teamname = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'teamname'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'username'", EditText.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.et_name_position, "field 'position'", EditText.class);
    target.industry = Utils.findRequiredViewAsType(source, R.id.et_industry_name, "field 'industry'", TextView.class);
    target.scale = Utils.findRequiredViewAsType(source, R.id.et_team_name_scale, "field 'scale'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.et_name_region, "field 'region'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_create, "method 'onViewClick'");
    view2131689969 = view;
    // DebouncingOnClickListener passes the click on to doClick. All four buttons share
    // onViewClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_industry, "method 'onViewClick'");
    view2131690223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_scale, "method 'onViewClick'");
    view2131690226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_region, "method 'onViewClick'");
    view2131690229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Resolved once at bind time from the layout's context.
    target.textHint = ContextCompat.getColor(source.getContext(), R.color.text_hint);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamname = null;
    target.username = null;
    target.position = null;
    target.industry = null;
    target.scale = null;
    target.region = null;

    // Detaching the listeners drops their references to the activity.
    view2131689969.setOnClickListener(null);
    view2131689969 = null;
    view2131690223.setOnClickListener(null);
    view2131690223 = null;
    view2131690226.setOnClickListener(null);
    view2131690226 = null;
    view2131690229.setOnClickListener(null);
    view2131690229 = null;
  }
}
