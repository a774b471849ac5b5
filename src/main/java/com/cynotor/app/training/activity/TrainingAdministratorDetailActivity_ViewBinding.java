/*
 * Connects the views of the administrator training-detail screen to the fields of
 * TrainingAdministratorDetailActivity, and sends clicks on the three avatar images and the
 * member-check row to its onClick. The constructor looks up each view by resource id under a
 * source view (the window's decor view by default), casts it to the field's type and assigns it.
 * unbind later nulls those same fields and detaches the four listeners. Between the two calls the
 * instance holds the target and the four clickable views, and unbind may run only once.
 */
package com.cynotor.app.training.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.CircleProgressBar;
import com.cynotor.app.view.DashTextView;

public class TrainingAdministratorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; nulling it on unbind is what marks the binding
   * as spent.
   */
  private TrainingAdministratorDetailActivity target;

  /**
   * Kept only so unbind can remove the listener attached to this view; the same holds for the
   * other three View fields.
   */
  private View ivSecondAvatarView;

  private View ivFirstAvatarView;

  private View ivThirdAvatarView;

  private View llCheckMembersView;

  @UiThread
  public TrainingAdministratorDetailActivity_ViewBinding(TrainingAdministratorDetailActivity target) {
    // Searches the whole decor view, so every bound id must exist somewhere in the activity's
    // inflated layout, and the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingAdministratorDetailActivity_ViewBinding(final TrainingAdministratorDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout change that drops or retypes a view therefore
    // fails here, not later as a null field.
    target.pRecyclerView = Utils.findRequiredViewAsType(source, R.id.pm_recyclerView, "field 'pRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.eRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exercises, "field 'eRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.vwProgress = Utils.findRequiredViewAsType(source, R.id.vw_progress, "field 'vwProgress'", CircleProgressBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", DashTextView.class);
    target.tvNotPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_not_play_time, "field 'tvNotPlayTime'", DashTextView.class);
    // Clickable views are first found as plain View and then cast, because the same object is
    // needed both for the field and for the listener. The message names the field and the method,
    // so a missing id points to either use.
    view = Utils.findRequiredView(source, R.id.iv_second_avatar, "field 'ivSecondAvatar' and method 'onClick'");
    target.ivSecondAvatar = Utils.castView(view, R.id.iv_second_avatar, "field 'ivSecondAvatar'", CircleImageView.class);
    ivSecondAvatarView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onClick once.
    // The anonymous class captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tvSecondName'", TextView.class);
    target.tvSecondProgress = Utils.findRequiredViewAsType(source, R.id.tv_second_progress, "field 'tvSecondProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_first_avatar, "field 'ivFirstAvatar' and method 'onClick'");
    target.ivFirstAvatar = Utils.castView(view, R.id.iv_first_avatar, "field 'ivFirstAvatar'", CircleImageView.class);
    ivFirstAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", TextView.class);
    target.tvFirstProgress = Utils.findRequiredViewAsType(source, R.id.tv_first_progress, "field 'tvFirstProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_third_avatar, "field 'ivThirdAvatar' and method 'onClick'");
    target.ivThirdAvatar = Utils.castView(view, R.id.iv_third_avatar, "field 'ivThirdAvatar'", CircleImageView.class);
    ivThirdAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tvThirdName'", TextView.class);
    target.tvThirdProgress = Utils.findRequiredViewAsType(source, R.id.tv_third_progress, "field 'tvThirdProgress'", TextView.class);
    target.exRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exam, "field 'exRecyclerView'", RecyclerView.class);
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvpublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'tvpublisher'", TextView.class);
    target.imghead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imghead'", CircleImageView.class);
    target.tvsecondprogressname = Utils.findRequiredViewAsType(source, R.id.tv_second_progressname, "field 'tvsecondprogressname'", TextView.class);
    target.tvfirstprogressname = Utils.findRequiredViewAsType(source, R.id.tv_first_progressname, "field 'tvfirstprogressname'", TextView.class);
    target.tvthirdprogressname = Utils.findRequiredViewAsType(source, R.id.tv_third_progressname, "field 'tvthirdprogressname'", TextView.class);
    target.tvMembersNum = Utils.findRequiredViewAsType(source, R.id.tv_participate_members_num, "field 'tvMembersNum'", TextView.class);
    // This row has no field on the activity, so it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_check_members, "method 'onClick'");
    llCheckMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be nulled before the activity's fields are cleared, so a
    // second call fails the check and throws instead of touching the views again.
    TrainingAdministratorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pRecyclerView = null;
    target.mRecyclerView = null;
    target.eRecyclerView = null;
    target.tvTitle = null;
    target.tvEndTime = null;
    target.vwProgress = null;
    target.tvTotalTime = null;
    target.tvNotPlayTime = null;
    target.ivSecondAvatar = null;
    target.tvSecondName = null;
    target.tvSecondProgress = null;
    target.ivFirstAvatar = null;
    target.tvFirstName = null;
    target.tvFirstProgress = null;
    target.ivThirdAvatar = null;
    target.tvThirdName = null;
    target.tvThirdProgress = null;
    target.exRecyclerView = null;
    target.tvTaskDesc = null;
    target.ivback = null;
    target.txtTabTitle = null;
    target.tvNotice = null;
    target.tvpublisher = null;
    target.imghead = null;
    target.tvsecondprogressname = null;
    target.tvfirstprogressname = null;
    target.tvthirdprogressname = null;
    target.tvMembersNum = null;

    // Removing the listeners drops their captured reference to the activity, so views that outlive
    // it no longer keep it reachable.
    ivSecondAvatarView.setOnClickListener(null);
    ivSecondAvatarView = null;
    ivFirstAvatarView.setOnClickListener(null);
    ivFirstAvatarView = null;
    ivThirdAvatarView.setOnClickListener(null);
    ivThirdAvatarView = null;
    llCheckMembersView.setOnClickListener(null);
    llCheckMembersView = null;
  }
}
