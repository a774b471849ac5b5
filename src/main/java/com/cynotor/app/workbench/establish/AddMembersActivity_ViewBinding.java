/*
 * Connects AddMembersActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * gives the four clickable views a listener that forwards to onViewClick and keeps those views, so
 * unbind can detach the listeners and clear every field.
 */
package com.cynotor.app.workbench.establish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class AddMembersActivity_ViewBinding implements Unbinder {
  private AddMembersActivity target;

  private View view2131689706;
  private View view2131689701;
  private View view2131689717;
  private View view2131689715;

  @UiThread
  public AddMembersActivity_ViewBinding(AddMembersActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMembersActivity_ViewBinding(final AddMembersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.tvphone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvphone'", TextView.class);
    target.tvadddepartment = Utils.findRequiredViewAsType(source, R.id.tv_add_departments, "field 'tvadddepartment'", TextView.class);
    target.tvposition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvposition'", EditText.class);
    target.tvmailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvmailbox'", EditText.class);
    target.tvjobnumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'tvjobnumber'", EditText.class);
    // tv_administrator is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_administrator, "field 'tvadministrator' and method 'onViewClick'");
    target.tvadministrator = Utils.castView(view, R.id.tv_administrator, "field 'tvadministrator'", TextView.class);
    view2131689706 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap runs onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvaddadministrators = Utils.findRequiredViewAsType(source, R.id.tv_add_administrators, "field 'tvaddadministrators'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_department, "method 'onViewClick'");
    view2131689701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onViewClick'");
    view2131689717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClick'");
    view2131689715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMembersActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvphone = null;
    target.tvadddepartment = null;
    target.tvposition = null;
    target.tvmailbox = null;
    target.tvjobnumber = null;
    target.tvadministrator = null;
    target.tvaddadministrators = null;

    // Detaching the listeners means the views no longer hold the captured target after unbinding.
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131689717.setOnClickListener(null);
    view2131689717 = null;
    view2131689715.setOnClickListener(null);
    view2131689715 = null;
  }
}
