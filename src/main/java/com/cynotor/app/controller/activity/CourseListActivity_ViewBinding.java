/*
 * Connects CourseListActivity's annotated fields to views found by id. It also routes clicks on
 * the three filter headers to onViewClicked through a debouncing listener, so rapid repeat taps
 * are ignored. unbind reverses this by nulling every field and removing the click listeners.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  /**
   * Header containers are kept separately so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View llClassifyView;
  private View llIsfreeView;
  private View llIsnewView;

  /**
   * Uses the window's decor view as the root to search, so every id must be somewhere in the
   * activity's content.
   */
  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong type fails at once, with the
   * quoted field name in the message.
   */
  @UiThread
  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    this.target = target;

    View view;
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    target.ivClassify = Utils.findRequiredViewAsType(source, R.id.iv_classify, "field 'ivClassify'", ImageView.class);
    // The same view found here is used for the field, the stored reference and the click listener,
    // so all three stay in sync.
    view = Utils.findRequiredView(source, R.id.ll_classify, "field 'llClassify' and method 'onViewClicked'");
    target.llClassify = Utils.castView(view, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    llClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIsfree = Utils.findRequiredViewAsType(source, R.id.tv_isfree, "field 'tvIsfree'", TextView.class);
    target.ivIsfree = Utils.findRequiredViewAsType(source, R.id.iv_isfree, "field 'ivIsfree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_isfree, "field 'llIsfree' and method 'onViewClicked'");
    target.llIsfree = Utils.castView(view, R.id.ll_isfree, "field 'llIsfree'", LinearLayout.class);
    llIsfreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIsnew = Utils.findRequiredViewAsType(source, R.id.tv_isnew, "field 'tvIsnew'", TextView.class);
    target.ivIsnew = Utils.findRequiredViewAsType(source, R.id.iv_isnew, "field 'ivIsnew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_isnew, "field 'llIsnew' and method 'onViewClicked'");
    target.llIsnew = Utils.castView(view, R.id.ll_isnew, "field 'llIsnew'", LinearLayout.class);
    llIsnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * May be called only once; a second call throws, because the target reference is cleared on the
   * first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassify = null;
    target.ivClassify = null;
    target.llClassify = null;
    target.tvIsfree = null;
    target.ivIsfree = null;
    target.llIsfree = null;
    target.tvIsnew = null;
    target.ivIsnew = null;
    target.llIsnew = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed after the fields are nulled, using the locally kept references, so the
    // headers stop calling back into the activity.
    llClassifyView.setOnClickListener(null);
    llClassifyView = null;
    llIsfreeView.setOnClickListener(null);
    llIsfreeView = null;
    llIsnewView.setOnClickListener(null);
    llIsnewView = null;
  }
}
