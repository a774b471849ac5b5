/*
 * Binds AddNewMembersActivity's form views to its fields and sends clicks on tv_administrator,
 * tv_department, tv_notice and txt_back to its onViewClick. Of those four, only tv_administrator
 * is also an activity field. The other three are held here so unbind can detach their listeners.
 * unbind nulls the activity's eight view fields, removes the four listeners and throws if called
 * again.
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

public class AddNewMembersActivity_ViewBinding implements Unbinder {
  private AddNewMembersActivity target;

  private View tvAdministratorView;

  private View tvDepartmentView;

  private View tvNoticeView;

  private View txtBackView;

  /**
   * Uses the window's decor view as the root, so every id below must exist in the activity's
   * content.
   */
  @UiThread
  public AddNewMembersActivity_ViewBinding(AddNewMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewMembersActivity_ViewBinding(final AddNewMembersActivity target, View source) {
    this.target = target;

    View view;
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", EditText.class);
    target.tvphone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvphone'", EditText.class);
    target.tvadddepartment = Utils.findRequiredViewAsType(source, R.id.tv_add_departments, "field 'tvadddepartment'", TextView.class);
    target.tvposition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvposition'", EditText.class);
    target.tvmailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvmailbox'", EditText.class);
    target.tvjobnumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'tvjobnumber'", EditText.class);
    // tv_administrator is both a field and a click target, so lookup and cast are separate and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_administrator, "field 'tvadministrator' and method 'onViewClick'");
    target.tvadministrator = Utils.castView(view, R.id.tv_administrator, "field 'tvadministrator'", TextView.class);
    tvAdministratorView = view;
    // The debouncing listener drops repeat taps in quick succession, which keeps a fast double tap
    // from opening AdminListActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvaddadministrators = Utils.findRequiredViewAsType(source, R.id.tv_add_administrators, "field 'tvaddadministrators'", TextView.class);
    // No activity field is bound for tv_department; the view lives only in tvDepartmentView.
    view = Utils.findRequiredView(source, R.id.tv_department, "method 'onViewClick'");
    tvDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_notice triggers validation and the create request through onViewClick, and is debounced
    // the same way.
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onViewClick'");
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClick'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls this.target first, so a repeat call fails at the check instead of touching the activity
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddNewMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that reads these fields after unbind gets null.
    target.tvname = null;
    target.tvphone = null;
    target.tvadddepartment = null;
    target.tvposition = null;
    target.tvmailbox = null;
    target.tvjobnumber = null;
    target.tvadministrator = null;
    target.tvaddadministrators = null;

    // Listeners are detached through the saved views because they capture target. Left attached,
    // they would keep the activity reachable from its views.
    tvAdministratorView.setOnClickListener(null);
    tvAdministratorView = null;
    tvDepartmentView.setOnClickListener(null);
    tvDepartmentView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
