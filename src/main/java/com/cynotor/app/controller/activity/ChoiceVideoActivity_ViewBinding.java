/*
 * Binds ChoiceVideoActivity's tab layout and view pager and wires the confirm button to
 * onViewClicked; unbind clears them again.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynotor.app.R;
import com.cynotor.app.view.MyViewPager;

public class ChoiceVideoActivity_ViewBinding implements Unbinder {
  private ChoiceVideoActivity target;

  private View view2131689852;

  @UiThread
  public ChoiceVideoActivity_ViewBinding(ChoiceVideoActivity target) {
    // Uses the decor view, so it works only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceVideoActivity_ViewBinding(final ChoiceVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.video_list_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.video_list_mvp_work, "field 'mViewPager'", MyViewPager.class);
    // The confirm button is not kept as a field on the activity. Only the binder holds it, so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_choice_video, "method 'onViewClicked'");
    view2131689852 = view;
    // The debouncing listener suppresses rapid repeat clicks on the confirm button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceVideoActivity target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    view2131689852.setOnClickListener(null);
    view2131689852 = null;
  }
}
