/*
 * Connects SaveLiveVideoActivity's annotated fields to views in its layout and forwards clicks on
 * the check image to onViewClicked. The one-argument constructor looks views up from the window's
 * decor view. unbind nulls the fields and removes the click listener, and it may run only once.
 */
package com.cynotor.app.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.CircleImageView;

public class SaveLiveVideoActivity_ViewBinding implements Unbinder {
  private SaveLiveVideoActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewImgCheck;

  @UiThread
  public SaveLiveVideoActivity_ViewBinding(SaveLiveVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveLiveVideoActivity_ViewBinding(final SaveLiveVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // img_check fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.img_check, "field 'ivCheck'", ImageView.class);
    viewImgCheck = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", CircleImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveLiveVideoActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvLiveTime = null;
    target.tvLiveName = null;
    target.ivCheck = null;
    target.headImg = null;
    target.tvSubmit = null;

    viewImgCheck.setOnClickListener(null);
    viewImgCheck = null;
  }
}
