/*
 * Butter Knife binder for AddPermissionActivity: it looks up the three required views in a source
 * view and assigns them to the activity's fields, and unbind clears them again.
 */
package com.cynotor.app.permission.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class AddPermissionActivity_ViewBinding implements Unbinder {
  private AddPermissionActivity target;

  @UiThread
  public AddPermissionActivity_ViewBinding(AddPermissionActivity target) {
    // With no source given, the window's decor view is searched, so the views can be anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPermissionActivity_ViewBinding(AddPermissionActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_position'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPermissionActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tv_position = null;
    target.tv_name = null;
  }
}
