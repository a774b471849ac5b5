/*
 * Binds the four views CampaignActivity marks with BindView and routes clicks on the skip button
 * to onViewClicked; unbind undoes both.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CampaignActivity_ViewBinding implements Unbinder {
  private CampaignActivity target;

  private View view2131689823;

  @UiThread
  public CampaignActivity_ViewBinding(CampaignActivity target) {
    // Looks views up in the activity's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampaignActivity_ViewBinding(final CampaignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and names the field in the message.
    target.ivAdimage = Utils.findRequiredViewAsType(source, R.id.iv_adimage, "field 'ivAdimage'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_splash, "field 'mVideoView'", TXCloudVideoView.class);
    // The skip view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    view2131689823 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignActivity target = this.target;
    // A second unbind call fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdimage = null;
    target.mVideoView = null;
    target.tvJump = null;
    target.ivLabel = null;

    // Removing the listener drops its reference to the activity.
    view2131689823.setOnClickListener(null);
    view2131689823 = null;
  }
}
