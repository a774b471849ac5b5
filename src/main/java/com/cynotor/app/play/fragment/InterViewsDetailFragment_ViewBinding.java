/*
 * Connects an InterViewsDetailFragment to its inflated layout. The constructor finds each view in
 * source by id, casts it and stores it in the fragment's fields, then attaches the tv_select_all
 * click handler. unbind undoes all of this, and it works once per instance, because it clears
 * target and throws on a second call.
 */
package com.cynotor.app.play.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

public class InterViewsDetailFragment_ViewBinding implements Unbinder {
  private InterViewsDetailFragment target;

  private View tvSelectAllView;

  @UiThread
  public InterViewsDetailFragment_ViewBinding(final InterViewsDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from source or the view has a different type, and the
    // quoted description names the field in the error.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTypeTime = Utils.findRequiredViewAsType(source, R.id.tv_course_type_time, "field 'tvCourseTypeTime'", TextView.class);
    target.tvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'tvCourseDetail'", TextView.class);
    // This view is both a field and a click target, so it is fetched once, cast separately, and
    // kept in tvSelectAllView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llSelections = Utils.findRequiredViewAsType(source, R.id.ll_selections, "field 'llSelections'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterViewsDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseTitle = null;
    target.tvCourseTypeTime = null;
    target.tvCourseDetail = null;
    target.tvSelectAll = null;
    target.mRecyclerView = null;
    target.llSelections = null;

    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
  }
}
