/*
 * Connects TeacherInfoFragment's tvTeacherInfo field to the view with id tv_teacher_info when it
 * is constructed, and sets that field back to null on unbind.
 */
package com.cynotor.app.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
  private TeacherInfoFragment target;

  @UiThread
  public TeacherInfoFragment_ViewBinding(TeacherInfoFragment target, View source) {
    this.target = target;

    target.tvTeacherInfo = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tvTeacherInfo'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInfoFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeacherInfo = null;
  }
}
