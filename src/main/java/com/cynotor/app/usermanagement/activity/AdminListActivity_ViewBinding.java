/*
 * Connects AdminListActivity's five view fields to the views in its layout, and clears them again
 * in unbind.
 */
package com.cynotor.app.usermanagement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.sidebar.HintSideBar;

public class AdminListActivity_ViewBinding implements Unbinder {
  private AdminListActivity target;

  @UiThread
  public AdminListActivity_ViewBinding(AdminListActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminListActivity_ViewBinding(AdminListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    target.llOrganizationChart = Utils.findRequiredViewAsType(source, R.id.ll_organization_chart, "field 'llOrganizationChart'", LinearLayout.class);
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", RelativeLayout.class);
    target.etDepartmentName = Utils.findRequiredViewAsType(source, R.id.et_department_name, "field 'etDepartmentName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminListActivity target = this.target;
    // A second unbind throws because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRecyclerView = null;
    target.hintSideBar = null;
    target.llOrganizationChart = null;
    target.lySearch = null;
    target.etDepartmentName = null;
  }
}
