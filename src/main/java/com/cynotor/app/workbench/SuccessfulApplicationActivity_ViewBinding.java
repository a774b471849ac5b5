/*
 * Wires the confirm button of the success screen to the activity's onViewClick through
 * ButterKnife's debouncing listener. It keeps the button so that unbind can detach it. The first
 * unbind clears the target reference, so a second call throws.
 */
package com.cynotor.app.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class SuccessfulApplicationActivity_ViewBinding implements Unbinder {
  private SuccessfulApplicationActivity target;

  /**
   * Kept only so that unbind can remove the click listener; that listener closes over target, so
   * leaving it attached would keep the activity reachable from the view.
   */
  private View confirmView;

  @UiThread
  public SuccessfulApplicationActivity_ViewBinding(SuccessfulApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulApplicationActivity_ViewBinding(final SuccessfulApplicationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
