/*
 * Generated view binding that links EmoticonFragment's llEmoticon field to the inflated view and
 * clears the field again on unbind.
 */
package com.cynotor.app.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class EmoticonFragment_ViewBinding implements Unbinder {
  private EmoticonFragment target;

  @UiThread
  public EmoticonFragment_ViewBinding(EmoticonFragment target, View source) {
    this.target = target;

    target.llEmoticon = Utils.findRequiredViewAsType(source, R.id.ll_emoticon, "field 'llEmoticon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonFragment target = this.target;
    // A second unbind fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmoticon = null;
  }
}
