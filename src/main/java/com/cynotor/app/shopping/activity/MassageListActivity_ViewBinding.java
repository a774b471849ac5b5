/*
 * Binds the tab strip and the pager of MassageListActivity by view id, and clears both fields
 * again on unbind.
 */
package com.cynotor.app.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.view.MyViewPager;

public class MassageListActivity_ViewBinding implements Unbinder {
  private MassageListActivity target;

  @UiThread
  public MassageListActivity_ViewBinding(MassageListActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassageListActivity_ViewBinding(MassageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if the id is absent or the view has the
    // wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_list, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_message_list, "field 'mViewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MassageListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
