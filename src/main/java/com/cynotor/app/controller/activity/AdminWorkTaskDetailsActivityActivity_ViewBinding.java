/*
 * Binds the view fields of AdminWorkTaskDetailsActivityActivity: each one is looked up by resource
 * id under a root view, cast to its declared type and stored on the activity. Three of these views
 * also get click listeners, and all three forward to the activity's single onViewClicked handler.
 * One constructor uses the window's decor view as the root, and the other accepts any root. unbind
 * reverses all of it and may run only once.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.TimeRunTextView;

public class AdminWorkTaskDetailsActivityActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared, which the guard in
   * unbind checks.
   */
  private AdminWorkTaskDetailsActivityActivity target;

  /**
   * Each clickable view is kept here as well as on the activity so that unbind can still remove
   * its listener after the activity's fields are nulled.
   */
  private View viewRelativelauoutSharingTask;

  private View viewTvTaskDetailsRemind;

  private View viewTvMore;

  @UiThread
  public AdminWorkTaskDetailsActivityActivity_ViewBinding(
      AdminWorkTaskDetailsActivityActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it. The content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminWorkTaskDetailsActivityActivity_ViewBinding(final AdminWorkTaskDetailsActivityActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted text names the field in that error.
    target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvSharingTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_title, "field 'tvSharingTaskTitle'", TextView.class);
    target.tvSharingNickname = Utils.findRequiredViewAsType(source, R.id.tv_sharing_nickname, "field 'tvSharingNickname'", TextView.class);
    target.tvSharingCompleteDate = Utils.findRequiredViewAsType(source, R.id.tv_sharing_complete_date, "field 'tvSharingCompleteDate'", TextView.class);
    target.tvSharingTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_desc, "field 'tvSharingTaskDesc'", TextView.class);
    target.ivSharingAuthorAvator = Utils.findRequiredViewAsType(source, R.id.iv_sharing_author_avator, "field 'ivSharingAuthorAvator'", ImageView.class);
    // The lookup and the cast are separate steps because the same view instance is needed for both
    // the field and the listener. The description names both the field and the method, so a
    // missing view reports both.
    view = Utils.findRequiredView(source, R.id.relativelauout_sharing_task, "field 'relativelauoutSharingTask' and method 'onViewClicked'");
    // The field type here is LinearLayout, so the layout must use that class for this id or the
    // cast throws.
    target.relativelauoutSharingTask = Utils.castView(view, R.id.relativelauout_sharing_task, "field 'relativelauoutSharingTask'", LinearLayout.class);
    viewRelativelauoutSharingTask = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next frame, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all three views. The activity tells them apart by the view
        // passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvActivityTaskDetailsTaskUndoneNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_task_details_task_undone_num, "field 'tvActivityTaskDetailsTaskUndoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_task_details_remind, "field 'tvTaskDetailsRemind' and method 'onViewClicked'");
    target.tvTaskDetailsRemind = Utils.castView(view, R.id.tv_task_details_remind, "field 'tvTaskDetailsRemind'", TextView.class);
    viewTvTaskDetailsRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewTaskDetailsImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_task_details_img, "field 'recyclerviewTaskDetailsImg'", RecyclerView.class);
    target.tvActivityTaskDetailsAdoneNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_task_details_adone_num, "field 'tvActivityTaskDetailsAdoneNum'", TextView.class);
    target.recyclerviewTaskDetailsAdone = Utils.findRequiredViewAsType(source, R.id.recyclerview_task_details_adone, "field 'recyclerviewTaskDetailsAdone'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field rlv_task is bound to the id mineMainview, and it must be a GridView.
    target.rlv_task = Utils.findRequiredViewAsType(source, R.id.mineMainview, "field 'rlv_task'", GridView.class);
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvWatchProcess = Utils.findRequiredViewAsType(source, R.id.tv_watch_process, "field 'tvWatchProcess'", TextView.class);
    target.tvTaskState = Utils.findRequiredViewAsType(source, R.id.tv_task_state, "field 'tvTaskState'", TextView.class);
    // Custom view classes are cast the same way, so the layout must declare CircleImageView here
    // and TimeRunTextView for the countdown.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivAvatar'", CircleImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvCourseTeacher'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TimeRunTextView.class);
    target.llShowCountDown = Utils.findRequiredViewAsType(source, R.id.ll_show_count_down, "field 'llShowCountDown'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminWorkTaskDetailsActivityActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so a later unbind call hits the guard
    // above.
    this.target = null;

    // Every bound field is set to null so the activity no longer holds views after unbinding.
    target.txtTabTitle = null;
    target.tvNotice = null;
    target.tvSharingTaskTitle = null;
    target.tvSharingNickname = null;
    target.tvSharingCompleteDate = null;
    target.tvSharingTaskDesc = null;
    target.ivSharingAuthorAvator = null;
    target.relativelauoutSharingTask = null;
    target.tvActivityTaskDetailsTaskUndoneNum = null;
    target.tvTaskDetailsRemind = null;
    target.recyclerviewTaskDetailsImg = null;
    target.tvActivityTaskDetailsAdoneNum = null;
    target.recyclerviewTaskDetailsAdone = null;
    target.tvMore = null;
    target.rlv_task = null;
    target.rl_view = null;
    target.time = null;
    target.tvWatchProcess = null;
    target.tvTaskState = null;
    target.ivAvatar = null;
    target.tvCourseTitle = null;
    target.tvCourseTeacher = null;
    target.tvCountDown = null;
    target.llShowCountDown = null;
    target.tvSubmit = null;
    target.ll_view = null;
    target.iv_state = null;

    // The anonymous listeners capture the target. Detaching them and dropping the stored views
    // removes the last references this binding holds.
    viewRelativelauoutSharingTask.setOnClickListener(null);
    viewRelativelauoutSharingTask = null;
    viewTvTaskDetailsRemind.setOnClickListener(null);
    viewTvTaskDetailsRemind = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
  }
}
