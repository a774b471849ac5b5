/*
 * Wires the admin permission list screen's views onto its fields. Each constructor looks up the
 * recycler view, hint side bar, search layout and department name text by id and stores them on
 * the target, and unbind clears them again. The one-argument constructor searches the activity's
 * decor view, and unbind may run only once per binding.
 */
package com.cynotor.app.permission.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.sidebar.HintSideBar;

public class AdminPermissionListActivity_ViewBinding implements Unbinder {
  private AdminPermissionListActivity target;

  @UiThread
  public AdminPermissionListActivity_ViewBinding(AdminPermissionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminPermissionListActivity_ViewBinding(AdminPermissionListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout change shows up here at bind time rather than later as a null
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", RelativeLayout.class);
    target.etDepartmentName = Utils.findRequiredViewAsType(source, R.id.et_department_name, "field 'etDepartmentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminPermissionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind fails at the check
    // above.
    this.target = null;

    target.mRecyclerView = null;
    target.hintSideBar = null;
    target.lySearch = null;
    target.etDepartmentName = null;
  }
}
