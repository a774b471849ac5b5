/*
 * Looks up six views by id and stores them in the activity's matching fields, throwing when a view
 * is missing or has the wrong type; unbind sets those fields back to null.
 */
package com.cynotor.app.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.view.MyViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseMessageListActivity_ViewBinding implements Unbinder {
  private CourseMessageListActivity target;

  @UiThread
  public CourseMessageListActivity_ViewBinding(CourseMessageListActivity target) {
    // With no root given, lookups search the activity window's decor view, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMessageListActivity_ViewBinding(CourseMessageListActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the error message when the view is
    // absent or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.lyalltaskss = Utils.findRequiredViewAsType(source, R.id.ly_alltaskss, "field 'lyalltaskss'", LinearLayout.class);
    target.tvalltasks = Utils.findRequiredViewAsType(source, R.id.tv_alltasks, "field 'tvalltasks'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_mvp_work, "field 'mViewPager'", MyViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMessageListActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.lyalltaskss = null;
    target.tvalltasks = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
