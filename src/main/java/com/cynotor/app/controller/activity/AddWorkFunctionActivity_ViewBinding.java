/*
 * Links AddWorkFunctionActivity's recyclerview field to the view with id R.id.recyclerView and
 * clears it again in unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType throws if the view is missing or has another type.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class AddWorkFunctionActivity_ViewBinding implements Unbinder {
  private AddWorkFunctionActivity target;

  @UiThread
  public AddWorkFunctionActivity_ViewBinding(AddWorkFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWorkFunctionActivity_ViewBinding(AddWorkFunctionActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWorkFunctionActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
