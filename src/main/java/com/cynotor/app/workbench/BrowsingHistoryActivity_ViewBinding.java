/*
 * Looks up BrowsingHistoryActivity's pager and tab layout by id in the given root and stores them
 * in the activity. It raises an error when either view is absent or has another type. unbind
 * clears both fields and fails on a second call.
 */
package com.cynotor.app.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.view.MyViewPager;

public class BrowsingHistoryActivity_ViewBinding implements Unbinder {
  private BrowsingHistoryActivity target;

  @UiThread
  public BrowsingHistoryActivity_ViewBinding(BrowsingHistoryActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowsingHistoryActivity_ViewBinding(BrowsingHistoryActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_mvp_work, "field 'mViewPager'", MyViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsingHistoryActivity target = this.target;
    // target is nulled right after this check, which is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
