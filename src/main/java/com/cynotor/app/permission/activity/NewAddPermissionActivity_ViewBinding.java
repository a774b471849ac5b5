/*
 * Binds the add-permission screen's two recycler views and three text views onto the activity's
 * fields. With only the activity given, it searches the decor view. unbind nulls them all and may
 * run once per binding.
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

public class NewAddPermissionActivity_ViewBinding implements Unbinder {
  private NewAddPermissionActivity target;

  @UiThread
  public NewAddPermissionActivity_ViewBinding(NewAddPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddPermissionActivity_ViewBinding(NewAddPermissionActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.recyclerViewone = Utils.findRequiredViewAsType(source, R.id.recyclerViewone, "field 'recyclerViewone'", RecyclerView.class);
    // tv_position is filled from R.id.tv_name and tv_name from R.id.tv_position, matching the
    // activity's annotations, so renaming either id or field means changing both places.
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_position'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_name'", TextView.class);
    target.tv_select_perssion = Utils.findRequiredViewAsType(source, R.id.tv_select_perssion, "field 'tv_select_perssion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddPermissionActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind hits this check instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.recyclerViewone = null;
    target.tv_position = null;
    target.tv_name = null;
    target.tv_select_perssion = null;
  }
}
