/*
 * Connects SelectOrganizeActivity's recyclerview field to the view with id recyclerView, and
 * clears it again in unbind.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class SelectOrganizeActivity_ViewBinding implements Unbinder {
  private SelectOrganizeActivity target;

  @UiThread
  public SelectOrganizeActivity_ViewBinding(SelectOrganizeActivity target) {
    // Looks up views from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOrganizeActivity_ViewBinding(SelectOrganizeActivity target, View source) {
    this.target = target;

    // Binding fails, naming the field, if the view is missing or is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrganizeActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
