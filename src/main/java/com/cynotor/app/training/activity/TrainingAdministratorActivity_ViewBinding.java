/*
 * Connects the activity's annotated fields to views: each field is looked up by id under a root
 * view and assigned. unbind later clears them all. The pair of operations works once per instance,
 * because a second unbind throws.
 */
package com.cynotor.app.training.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.CircleImageView;

public class TrainingAdministratorActivity_ViewBinding implements Unbinder {
  private TrainingAdministratorActivity target;

  @UiThread
  public TrainingAdministratorActivity_ViewBinding(TrainingAdministratorActivity target) {
    // With no root given, the activity window's decor view is used, so every id is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingAdministratorActivity_ViewBinding(TrainingAdministratorActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type. The
    // quoted field name is used in that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvPromulgator = Utils.findRequiredViewAsType(source, R.id.tv_promulgator, "field 'tvPromulgator'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.vw_progress, "field 'mProgress'", ProgressBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvNotPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_not_play_time, "field 'tvNotPlayTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.eRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exercises, "field 'eRecyclerView'", RecyclerView.class);
    target.exRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exam, "field 'exRecyclerView'", RecyclerView.class);
    target.tvprogress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvprogress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingAdministratorActivity target = this.target;
    // The null target marks bindings already cleared, so a repeated unbind fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding, so stale
    // views are not used or kept alive.
    target.ivAvatar = null;
    target.tvPromulgator = null;
    target.tvTitle = null;
    target.tvEndTime = null;
    target.mProgress = null;
    target.tvTotalTime = null;
    target.tvNotPlayTime = null;
    target.mRecyclerView = null;
    target.eRecyclerView = null;
    target.exRecyclerView = null;
    target.tvprogress = null;
  }
}
