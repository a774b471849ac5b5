/*
 * Connects the details screen's twenty-three bound fields to views found under a root view, and
 * clears them again. ButterKnife.bind in the activity's onCreate creates this binding, after which
 * the fields are non-null. Each lookup names the field it fills, odd spellings such as
 * llXindeOrWanchneg included, so failures point at the right field.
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

public class EmployeeWorkDetailsActivityActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private EmployeeWorkDetailsActivityActivity target;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * is built.
   */
  @UiThread
  public EmployeeWorkDetailsActivityActivity_ViewBinding(EmployeeWorkDetailsActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeWorkDetailsActivityActivity_ViewBinding(EmployeeWorkDetailsActivityActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException naming the field. A
    // layout edit that removes or retypes one of these ids therefore fails at bind time rather
    // than at first use in upDataUi.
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
    // The field name and the resource id differ here; the id decides which view is bound, while
    // the quoted text follows the field.
    target.tvXindeOrChengguoContent = Utils.findRequiredViewAsType(source, R.id.tv_xinde_or_wancheng_content, "field 'tvXindeOrChengguoContent'", TextView.class);
    target.tvxindeorwanchengcontentnum = Utils.findRequiredViewAsType(source, R.id.tv_xinde_or_wancheng_contentnum, "field 'tvxindeorwanchengcontentnum'", TextView.class);
    target.llGaijinOrChengguo = Utils.findRequiredViewAsType(source, R.id.ll_gaijin_or_chengguo, "field 'llGaijinOrChengguo'", LinearLayout.class);
    target.tvGaijinOrChengguo = Utils.findRequiredViewAsType(source, R.id.tv_gaijin_or_chengguo, "field 'tvGaijinOrChengguo'", TextView.class);
    target.tvGaijinOrChengguoContent = Utils.findRequiredViewAsType(source, R.id.tv_gaijin_or_chengguo_content, "field 'tvGaijinOrChengguoContent'", TextView.class);
    target.tvGaijinOrChengguoContentnum = Utils.findRequiredViewAsType(source, R.id.tv_gaijin_or_chengguo_contentnum, "field 'tvGaijinOrChengguoContentnum'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.llEye = Utils.findRequiredViewAsType(source, R.id.ll_eye, "field 'llEye'", LinearLayout.class);
    target.tvEyeState = Utils.findRequiredViewAsType(source, R.id.tv_eye_state, "field 'tvEyeState'", TextView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.lltaskbg = Utils.findRequiredViewAsType(source, R.id.ll_task_bg, "field 'lltaskbg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeWorkDetailsActivityActivity target = this.target;
    // A second unbind throws because target is cleared first. Afterwards every field listed here
    // is null in the activity, so work that runs later must not touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvxindeorwanchengcontentnum = null;
    target.llGaijinOrChengguo = null;
    target.tvGaijinOrChengguo = null;
    target.tvGaijinOrChengguoContent = null;
    target.tvGaijinOrChengguoContentnum = null;
    target.ll_view = null;
    target.llEye = null;
    target.tvEyeState = null;
    target.iv_state = null;
    target.lltaskbg = null;
  }
}
