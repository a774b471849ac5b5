/*
 * Binds and unbinds TaskBigImgActivity's ViewPager. The constructor looks up big_img_vp in the
 * given view, or in the window's decor view by default, and assigns it to the activity field.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class TaskBigImgActivity_ViewBinding implements Unbinder {
  private TaskBigImgActivity target;

  @UiThread
  public TaskBigImgActivity_ViewBinding(TaskBigImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskBigImgActivity_ViewBinding(TaskBigImgActivity target, View source) {
    this.target = target;

    target.bigImgVp = Utils.findRequiredViewAsType(source, R.id.big_img_vp, "field 'bigImgVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskBigImgActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigImgVp = null;
  }
}
