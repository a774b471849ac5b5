/*
 * Connects EmployeeDetailsActivity's annotated fields to views in its layout. The constructor
 * finds each view by id under a root view, checks its type and stores it in the activity's
 * package-private field. unbind later sets every one of those fields back to null. Binding must
 * happen after the layout is inflated, and unbind may run only once per instance.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.progress.CustomHorizontalProgresWithNum;

public class EmployeeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind, which is how a second unbind is
   * detected.
   */
  private EmployeeDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public EmployeeDetailsActivity_ViewBinding(EmployeeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same fields can be bound from any view that contains these ids.
   */
  @UiThread
  public EmployeeDetailsActivity_ViewBinding(EmployeeDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing under the root or
    // the view has the wrong class; the quoted field name is used in that message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.tvTaskState = Utils.findRequiredViewAsType(source, R.id.tv_task_state, "field 'tvTaskState'", TextView.class);
    target.llLearningSituation = Utils.findRequiredViewAsType(source, R.id.ll_learning_situation, "field 'llLearningSituation'", LinearLayout.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvLearningTime = Utils.findRequiredViewAsType(source, R.id.tv_learning_time, "field 'tvLearningTime'", TextView.class);
    target.tvCompletedProgress = Utils.findRequiredViewAsType(source, R.id.tv_completed_progress, "field 'tvCompletedProgress'", TextView.class);
    target.llXindeOrWanchneg = Utils.findRequiredViewAsType(source, R.id.ll_xinde_or_wancheng, "field 'llXindeOrWanchneg'", LinearLayout.class);
    target.tvXindeOrWancheng = Utils.findRequiredViewAsType(source, R.id.tv_xinde_or_wancheng, "field 'tvXindeOrWancheng'", TextView.class);
    target.tvXindeOrChengguoContent = Utils.findRequiredViewAsType(source, R.id.tv_xinde_or_wancheng_content, "field 'tvXindeOrChengguoContent'", TextView.class);
    target.tvXindeOrChengguoContentnum = Utils.findRequiredViewAsType(source, R.id.tv_xinde_or_wancheng_contentnum, "field 'tvXindeOrChengguoContentnum'", TextView.class);
    target.llGaijinOrChengguo = Utils.findRequiredViewAsType(source, R.id.ll_gaijin_or_chengguo, "field 'llGaijinOrChengguo'", LinearLayout.class);
    target.tvGaijinOrChengguo = Utils.findRequiredViewAsType(source, R.id.tv_gaijin_or_chengguo, "field 'tvGaijinOrChengguo'", TextView.class);
    target.tvGaijinOrChengguoContent = Utils.findRequiredViewAsType(source, R.id.tv_gaijin_or_chengguo_content, "field 'tvGaijinOrChengguoContent'", TextView.class);
    target.tvGaijinOrChengguoContentnum = Utils.findRequiredViewAsType(source, R.id.tv_gaijin_or_chengguo_contentnum, "field 'tvGaijinOrChengguoContentnum'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.llEye = Utils.findRequiredViewAsType(source, R.id.ll_eye, "field 'llEye'", LinearLayout.class);
    target.tvEyeState = Utils.findRequiredViewAsType(source, R.id.tv_eye_state, "field 'tvEyeState'", TextView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    // The view is cast to the custom progress class, so the layout must declare that type or a
    // subclass of it.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CustomHorizontalProgresWithNum.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeDetailsActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the guard above.
    this.target = null;

    // Nulling every field drops the activity's references to its views; the activity must not use
    // these fields afterwards.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTaskTitle = null;
    target.tvTaskType = null;
    target.tvTaskState = null;
    target.llLearningSituation = null;
    target.tvTotalTime = null;
    target.tvLearningTime = null;
    target.tvCompletedProgress = null;
    target.llXindeOrWanchneg = null;
    target.tvXindeOrWancheng = null;
    target.tvXindeOrChengguoContent = null;
    target.tvXindeOrChengguoContentnum = null;
    target.llGaijinOrChengguo = null;
    target.tvGaijinOrChengguo = null;
    target.tvGaijinOrChengguoContent = null;
    target.tvGaijinOrChengguoContentnum = null;
    target.ll_view = null;
    target.llEye = null;
    target.tvEyeState = null;
    target.iv_state = null;
    target.tv_min = null;
    target.tv_hour = null;
    target.progress = null;
  }
}
