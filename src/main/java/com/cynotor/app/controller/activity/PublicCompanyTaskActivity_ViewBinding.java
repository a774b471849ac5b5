/*
 * Binds the two view fields of PublicCompanyTaskActivity by finding their ids in a view tree, and
 * clears them again on unbind. The one-argument constructor searches the activity's whole decor
 * view. unbind may run once only: a second call throws.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.view.MyViewPager;

public class PublicCompanyTaskActivity_ViewBinding implements Unbinder {
  private PublicCompanyTaskActivity target;

  @UiThread
  public PublicCompanyTaskActivity_ViewBinding(PublicCompanyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicCompanyTaskActivity_ViewBinding(PublicCompanyTaskActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name in the message if the id is missing or the view has another
    // type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_mvp_work, "field 'mViewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicCompanyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind hits the null check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
