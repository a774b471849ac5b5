/*
 * Binds the six view fields of AdminSeePersonnelActivity by resource id and later clears them. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType looks up
 * each id and casts it to the field's type. unbind nulls every field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.cynotor.app.training.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class AdminSeePersonnelActivity_ViewBinding implements Unbinder {
  private AdminSeePersonnelActivity target;

  @UiThread
  public AdminSeePersonnelActivity_ViewBinding(AdminSeePersonnelActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminSeePersonnelActivity_ViewBinding(AdminSeePersonnelActivity target, View source) {
    this.target = target;

    // The description string names the field, so a missing or mistyped view is reported against
    // that field.
    target.noRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_training_no_completed_num, "field 'noRecyclerView'", RecyclerView.class);
    target.doRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_training_completed_num, "field 'doRecyclerView'", RecyclerView.class);
    target.tvDoneNum = Utils.findRequiredViewAsType(source, R.id.tv_done_num, "field 'tvDoneNum'", TextView.class);
    target.tvUndoneNum = Utils.findRequiredViewAsType(source, R.id.tv_undone_num, "field 'tvUndoneNum'", TextView.class);
    target.llDone = Utils.findRequiredViewAsType(source, R.id.ll_done, "field 'llDone'", LinearLayout.class);
    target.llNode = Utils.findRequiredViewAsType(source, R.id.ll_node, "field 'llNode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminSeePersonnelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the check above.
    this.target = null;

    target.noRecyclerView = null;
    target.doRecyclerView = null;
    target.tvDoneNum = null;
    target.tvUndoneNum = null;
    target.llDone = null;
    target.llNode = null;
  }
}
