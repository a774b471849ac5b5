/*
 * Finds the RecyclerView and the refresh layout by id, in the activity's decor view or in a given
 * view, and stores them into the activity's fields. unbind sets those fields back to null, and a
 * second call throws.
 */
package com.cynotor.app.play.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EMBAActivity_ViewBinding implements Unbinder {
  private EMBAActivity target;

  @UiThread
  public EMBAActivity_ViewBinding(EMBAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EMBAActivity_ViewBinding(EMBAActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.emba_rv, "field 'mRv'", RecyclerView.class);
    target.mSmar = Utils.findRequiredViewAsType(source, R.id.emba_smar, "field 'mSmar'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EMBAActivity target = this.target;
    // Clearing target below makes unbind work only once; a repeated call reaches this check and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSmar = null;
  }
}
