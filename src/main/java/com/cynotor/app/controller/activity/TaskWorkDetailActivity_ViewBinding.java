/*
 * Finds the views of a TaskWorkDetailActivity layout by resource id and stores each one in a field
 * of the activity. Several fields use the project's own view classes, and the type check requires
 * the layout to match them. Only one view, the one with id txt_back, gets a click handler, and it
 * forwards clicks to the activity. unbind nulls every field and detaches that handler, using the
 * binding's own stored reference. The constructor must run on the UI thread after the content view
 * is set, and unbind may be called only once per instance.
 */
package com.cynotor.app.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.cynotor.app.view.CustomScrollView;
import com.cynotor.app.view.TimeRunTextView;

public class TaskWorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; a null value marks the bindings as already
   * released.
   */
  private TaskWorkDetailActivity target;

  /**
   * The back view is stored here because unbind clears the activity's ivBack field before it
   * removes the listener, and without this reference it could not reach the view.
   */
  private View txtBackView;

  @UiThread
  public TaskWorkDetailActivity_ViewBinding(TaskWorkDetailActivity target) {
    // Uses the window's decor view as the root, so ids resolve anywhere in the activity's window;
    // if this runs before setContentView, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskWorkDetailActivity_ViewBinding(final TaskWorkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // has the wrong class; binding stops at the first failure, so the fields after it stay unset.
    target.tvSharingTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_title, "field 'tvSharingTaskTitle'", TextView.class);
    target.tvSharingNickname = Utils.findRequiredViewAsType(source, R.id.tv_sharing_nickname, "field 'tvSharingNickname'", TextView.class);
    target.tvSharingCompleteDate = Utils.findRequiredViewAsType(source, R.id.tv_sharing_complete_date, "field 'tvSharingCompleteDate'", TextView.class);
    target.tvSharingTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_desc, "field 'tvSharingTaskDesc'", TextView.class);
    target.tvTaskDetailEmployeeSuccessRate = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_employee_success_rate, "field 'tvTaskDetailEmployeeSuccessRate'", TextView.class);
    target.lineTaskDetailEmployeeExam = Utils.findRequiredViewAsType(source, R.id.line_task_detail_employee_exam, "field 'lineTaskDetailEmployeeExam'", LinearLayout.class);
    target.ly_gaijin = Utils.findRequiredViewAsType(source, R.id.ly_gaijin, "field 'ly_gaijin'", LinearLayout.class);
    target.ly_gaijins = Utils.findRequiredViewAsType(source, R.id.ly_gaijins, "field 'ly_gaijins'", LinearLayout.class);
    target.etTaskDetailEmployeeComments = Utils.findRequiredViewAsType(source, R.id.et_task_detail_employee_comments, "field 'etTaskDetailEmployeeComments'", EditText.class);
    target.tvTaskDetailEmployeeCommentsnum = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_employee_comments_num, "field 'tvTaskDetailEmployeeCommentsnum'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    target.etTaskDetailEmployeeCommentsOne = Utils.findRequiredViewAsType(source, R.id.et_task_detail_employee_comments_one, "field 'etTaskDetailEmployeeCommentsOne'", EditText.class);
    target.tvTaskDetailEmployeeCommentsOnenum = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_employee_comments_one_num, "field 'tvTaskDetailEmployeeCommentsOnenum'", TextView.class);
    target.tvTaskDetailEmployeeSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_employee_success_time, "field 'tvTaskDetailEmployeeSuccessTime'", TextView.class);
    target.rlvTask = Utils.findRequiredViewAsType(source, R.id.mineMainview, "field 'rlvTask'", GridView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.tvKecheng = Utils.findRequiredViewAsType(source, R.id.tv_kecheng, "field 'tvKecheng'", TextView.class);
    target.tvGaijin = Utils.findRequiredViewAsType(source, R.id.tv_gaijin, "field 'tvGaijin'", TextView.class);
    target.ivstate = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivstate'", ImageView.class);
    // Here the layout must declare these ids with the CircleImageView and TimeRunTextView classes
    // or their subclasses, because a plain ImageView or TextView at these ids fails the type
    // check.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivAvatar'", CircleImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TimeRunTextView.class);
    target.llShowCountDown = Utils.findRequiredViewAsType(source, R.id.ll_show_count_down, "field 'llShowCountDown'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.llcomplete_date = Utils.findRequiredViewAsType(source, R.id.ll_complete_date, "field 'llcomplete_date'", LinearLayout.class);
    target.tvcomplete_date = Utils.findRequiredViewAsType(source, R.id.tv_complete_date, "field 'tvcomplete_date'", TextView.class);
    target.rltitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rltitle'", RelativeLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ly_task_ranking = Utils.findRequiredViewAsType(source, R.id.ly_task_ranking, "field 'ly_task_ranking'", LinearLayout.class);
    // Three fixed slots, first to third, each with an avatar, a name and a progress text; all nine
    // are separate required ids, so the layout must contain every slot even if fewer entries are
    // shown.
    target.iv_first_avatar = Utils.findRequiredViewAsType(source, R.id.iv_first_avatar, "field 'iv_first_avatar'", CircleImageView.class);
    target.tv_first_name = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tv_first_name'", TextView.class);
    target.tv_first_progress = Utils.findRequiredViewAsType(source, R.id.tv_first_progress, "field 'tv_first_progress'", TextView.class);
    target.iv_second_avatar = Utils.findRequiredViewAsType(source, R.id.iv_second_avatar, "field 'iv_second_avatar'", CircleImageView.class);
    target.tv_second_name = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tv_second_name'", TextView.class);
    target.tv_second_progress = Utils.findRequiredViewAsType(source, R.id.tv_second_progress, "field 'tv_second_progress'", TextView.class);
    target.iv_third_avatar = Utils.findRequiredViewAsType(source, R.id.iv_third_avatar, "field 'iv_third_avatar'", CircleImageView.class);
    target.tv_third_name = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tv_third_name'", TextView.class);
    target.tv_third_progress = Utils.findRequiredViewAsType(source, R.id.tv_third_progress, "field 'tv_third_progress'", TextView.class);
    // This is the only clickable view; the field is ivBack, but it is looked up by R.id.txt_back
    // and must be an ImageView, and the quoted description is what an error message reports.
    View view = Utils.findRequiredView(source, R.id.txt_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.txt_back, "field 'ivBack'", ImageView.class);
    txtBackView = view;
    // Clicks go to target.onViewClicked with the clicked view; the debouncing listener suppresses
    // rapid repeated clicks, so a double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Order matters only on failure: if one of these remaining lookups throws, the back view
    // already carries a listener that calls into a partly bound activity.
    target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // The scroll container is looked up by R.id.ScrollView and must be a CustomScrollView.
    target.tScrollView = Utils.findRequiredViewAsType(source, R.id.ScrollView, "field 'tScrollView'", CustomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskWorkDetailActivity target = this.target;
    // Clearing target before anything else makes a repeated call throw here, instead of reaching
    // txtBackView after it has been set to null and failing with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset in the activity, so later code there sees null rather than views
    // from the released layout.
    target.tvSharingTaskTitle = null;
    target.tvSharingNickname = null;
    target.tvSharingCompleteDate = null;
    target.tvSharingTaskDesc = null;
    target.tvTaskDetailEmployeeSuccessRate = null;
    target.lineTaskDetailEmployeeExam = null;
    target.ly_gaijin = null;
    target.ly_gaijins = null;
    target.etTaskDetailEmployeeComments = null;
    target.tvTaskDetailEmployeeCommentsnum = null;
    target.tvExperience = null;
    target.tvPlan = null;
    target.etTaskDetailEmployeeCommentsOne = null;
    target.tvTaskDetailEmployeeCommentsOnenum = null;
    target.tvTaskDetailEmployeeSuccessTime = null;
    target.rlvTask = null;
    target.rlView = null;
    target.tvKecheng = null;
    target.tvGaijin = null;
    target.ivstate = null;
    target.ivAvatar = null;
    target.tvCountDown = null;
    target.llShowCountDown = null;
    target.ll_view = null;
    target.llcomplete_date = null;
    target.tvcomplete_date = null;
    target.rltitle = null;
    target.rv_list = null;
    target.ly_task_ranking = null;
    target.iv_first_avatar = null;
    target.tv_first_name = null;
    target.tv_first_progress = null;
    target.iv_second_avatar = null;
    target.tv_second_name = null;
    target.tv_second_progress = null;
    target.iv_third_avatar = null;
    target.tv_third_name = null;
    target.tv_third_progress = null;
    target.ivBack = null;
    target.txtTabTitle = null;
    target.tvNotice = null;
    target.tScrollView = null;

    // Detaching the listener ends the anonymous handler's hold on the activity; the stored view is
    // needed because ivBack was already nulled above.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
