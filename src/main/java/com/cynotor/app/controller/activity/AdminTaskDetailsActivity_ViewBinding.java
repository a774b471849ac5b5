/*
 * Looks up the views of AdminTaskDetailsActivity's layout by id, stores each in the matching field
 * of the activity, and wires three of them to the activity's onViewClicked. All binding happens in
 * the constructor and is undone in unbind, which nulls every field and detaches the listeners. The
 * three clickable views are also kept here, apart from the activity's fields, so unbind can still
 * reach them after those fields are cleared. Any layout used with this activity must contain every
 * listed id, each with a compatible view class, or the constructor throws.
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

public class AdminTaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value afterwards marks the binding as
   * already cleared.
   */
  private AdminTaskDetailsActivity target;

  /**
   * Only the views that got a click listener are kept here, because unbind must remove those
   * listeners after the activity's own fields are already null.
   */
  private View relativelauoutSharingTaskView;
  private View tvTaskDetailsRemindView;
  private View tvMoreView;

  @UiThread
  public AdminTaskDetailsActivity_ViewBinding(AdminTaskDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminTaskDetailsActivity_ViewBinding(final AdminTaskDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it untyped, so one reference can
    // take the listener and be saved for unbind, while castView checks its type for the field.
    View view;
    target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvSharingTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_title, "field 'tvSharingTaskTitle'", TextView.class);
    target.tvSharingNickname = Utils.findRequiredViewAsType(source, R.id.tv_sharing_nickname, "field 'tvSharingNickname'", TextView.class);
    target.tvSharingCompleteDate = Utils.findRequiredViewAsType(source, R.id.tv_sharing_complete_date, "field 'tvSharingCompleteDate'", TextView.class);
    target.tvSharingTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_desc, "field 'tvSharingTaskDesc'", TextView.class);
    target.ivSharingAuthorAvator = Utils.findRequiredViewAsType(source, R.id.iv_sharing_author_avator, "field 'ivSharingAuthorAvator'", ImageView.class);
    // The description string goes into the exception thrown when the id is missing, naming both
    // the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.relativelauout_sharing_task, "field 'relativelauoutSharingTask' and method 'onViewClicked'");
    // Despite its name, the view is cast to LinearLayout, so the layout must declare this id as
    // LinearLayout or a subclass.
    target.relativelauoutSharingTask = Utils.castView(view, R.id.relativelauout_sharing_task, "field 'relativelauoutSharingTask'", LinearLayout.class);
    relativelauoutSharingTaskView = view;
    // The debouncing listener drops clicks while an earlier click's re-enable step is still
    // pending on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same method with the tapped view, so onViewClicked
        // can tell them apart only through that view.
        target.onViewClicked(p0);
      }
    });
    target.tvActivityTaskDetailsTaskUndoneNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_task_details_task_undone_num, "field 'tvActivityTaskDetailsTaskUndoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_task_details_remind, "field 'tvTaskDetailsRemind' and method 'onViewClicked'");
    target.tvTaskDetailsRemind = Utils.castView(view, R.id.tv_task_details_remind, "field 'tvTaskDetailsRemind'", TextView.class);
    tvTaskDetailsRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewTaskDetailsImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_task_details_img, "field 'recyclerviewTaskDetailsImg'", RecyclerView.class);
    target.tvActivityTaskDetailsAdoneNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_task_details_adone_num, "field 'tvActivityTaskDetailsAdoneNum'", TextView.class);
    target.recyclerviewTaskDetailsAdone = Utils.findRequiredViewAsType(source, R.id.recyclerview_task_details_adone, "field 'recyclerviewTaskDetailsAdone'", RecyclerView.class);
    // tvMore is wired the same way as the two views above and is the last one saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field rlv_task is filled from R.id.mineMainview and must be a GridView, so the id in the
    // layout does not follow the field's name.
    target.rlv_task = Utils.findRequiredViewAsType(source, R.id.mineMainview, "field 'rlv_task'", GridView.class);
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvWatchProcess = Utils.findRequiredViewAsType(source, R.id.tv_watch_process, "field 'tvWatchProcess'", TextView.class);
    target.tvTaskState = Utils.findRequiredViewAsType(source, R.id.tv_task_state, "field 'tvTaskState'", TextView.class);
    // Likewise ivAvatar comes from R.id.img_head. The avatar fields expect CircleImageView and
    // tvCountDown expects TimeRunTextView, so a plain ImageView or TextView there fails the type
    // check.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivAvatar'", CircleImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvCourseTeacher'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TimeRunTextView.class);
    target.llShowCountDown = Utils.findRequiredViewAsType(source, R.id.ll_show_count_down, "field 'llShowCountDown'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ly_task_ranking = Utils.findRequiredViewAsType(source, R.id.ly_task_ranking, "field 'ly_task_ranking'", LinearLayout.class);
    // The first, second and third groups each bind an avatar, a name, a progress and a
    // progressname view, and all twelve are required.
    target.iv_first_avatar = Utils.findRequiredViewAsType(source, R.id.iv_first_avatar, "field 'iv_first_avatar'", CircleImageView.class);
    target.tv_first_name = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tv_first_name'", TextView.class);
    target.tv_first_progress = Utils.findRequiredViewAsType(source, R.id.tv_first_progress, "field 'tv_first_progress'", TextView.class);
    target.tv_first_progressname = Utils.findRequiredViewAsType(source, R.id.tv_first_progressname, "field 'tv_first_progressname'", TextView.class);
    target.iv_second_avatar = Utils.findRequiredViewAsType(source, R.id.iv_second_avatar, "field 'iv_second_avatar'", CircleImageView.class);
    target.tv_second_name = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tv_second_name'", TextView.class);
    target.tv_second_progress = Utils.findRequiredViewAsType(source, R.id.tv_second_progress, "field 'tv_second_progress'", TextView.class);
    target.tv_second_progressname = Utils.findRequiredViewAsType(source, R.id.tv_second_progressname, "field 'tv_second_progressname'", TextView.class);
    target.iv_third_avatar = Utils.findRequiredViewAsType(source, R.id.iv_third_avatar, "field 'iv_third_avatar'", CircleImageView.class);
    target.tv_third_name = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tv_third_name'", TextView.class);
    target.tv_third_progress = Utils.findRequiredViewAsType(source, R.id.tv_third_progress, "field 'tv_third_progress'", TextView.class);
    target.tv_third_progressname = Utils.findRequiredViewAsType(source, R.id.tv_third_progressname, "field 'tv_third_progressname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still clear the activity's fields.
    AdminTaskDetailsActivity target = this.target;
    // A second call to unbind throws here, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references; activity code that reads
    // these fields after unbind sees null.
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
    target.rv_list = null;
    target.ly_task_ranking = null;
    target.iv_first_avatar = null;
    target.tv_first_name = null;
    target.tv_first_progress = null;
    target.tv_first_progressname = null;
    target.iv_second_avatar = null;
    target.tv_second_name = null;
    target.tv_second_progress = null;
    target.tv_second_progressname = null;
    target.iv_third_avatar = null;
    target.tv_third_name = null;
    target.tv_third_progress = null;
    target.tv_third_progressname = null;

    // Listeners are removed after the fields are cleared, using the views saved here. Each
    // listener holds the activity, so detaching it stops these views from keeping the activity
    // reachable.
    relativelauoutSharingTaskView.setOnClickListener(null);
    relativelauoutSharingTaskView = null;
    tvTaskDetailsRemindView.setOnClickListener(null);
    tvTaskDetailsRemindView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
