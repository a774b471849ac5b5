/*
 * Connects the views of a window to eleven fields of an EmployeeInfoActivity and later disconnects
 * them. The constructor looks up each view by its resource id under a root view and assigns it to
 * the matching field, so those fields are usable only after construction. unbind clears the same
 * fields and drops the held target, and it can succeed only once per binding instance.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class EmployeeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks a binding that has already been
   * cleared.
   */
  private EmployeeInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content
   * hierarchy can be found; the content must already be set on the window, or the lookups below
   * fail.
   */
  @UiThread
  public EmployeeInfoActivity_ViewBinding(EmployeeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeInfoActivity_ViewBinding(EmployeeInfoActivity target, View source) {
    this.target = target;

    // Each lookup searches below source for the id and casts the view to the given class. A
    // missing view, or one of another type, throws an IllegalStateException naming the quoted
    // field, so a layout change that drops or retypes an id fails here rather than at first use.
    target.txt_back = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txt_back'", ImageView.class);
    target.ivEmployeeInfoPicture = Utils.findRequiredViewAsType(source, R.id.iv_employee_info_picture, "field 'ivEmployeeInfoPicture'", ImageView.class);
    target.tvEmployeeInfoName = Utils.findRequiredViewAsType(source, R.id.tv_employee_info_name, "field 'tvEmployeeInfoName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvEmployeeInfoNumber = Utils.findRequiredViewAsType(source, R.id.tv_employee_info_number, "field 'tvEmployeeInfoNumber'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvEmployeeInfoSection = Utils.findRequiredViewAsType(source, R.id.tv_employee_info_section, "field 'tvEmployeeInfoSection'", TextView.class);
    target.tvEmployeeInfoPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_employee_info_phone_number, "field 'tvEmployeeInfoPhoneNumber'", TextView.class);
    target.tvEmployeeInfoEmail = Utils.findRequiredViewAsType(source, R.id.tv_employee_info_email, "field 'tvEmployeeInfoEmail'", TextView.class);
    target.btEmployeeInfo = Utils.findRequiredViewAsType(source, R.id.bt_employee_info, "field 'btEmployeeInfo'", Button.class);
    target.btTellPhone = Utils.findRequiredViewAsType(source, R.id.bt_tell_phone, "field 'btTellPhone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeInfoActivity target = this.target;
    // Reading and clearing target before resetting the fields makes a second unbind throw instead
    // of silently doing nothing; afterwards the activity's bound fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_back = null;
    target.ivEmployeeInfoPicture = null;
    target.tvEmployeeInfoName = null;
    target.tv_name = null;
    target.tvEmployeeInfoNumber = null;
    target.tvCompanyName = null;
    target.tvEmployeeInfoSection = null;
    target.tvEmployeeInfoPhoneNumber = null;
    target.tvEmployeeInfoEmail = null;
    target.btEmployeeInfo = null;
    target.btTellPhone = null;
  }
}
