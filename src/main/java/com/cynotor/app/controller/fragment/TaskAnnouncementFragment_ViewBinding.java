/*
 * Binds the views of a layout to fields of a TaskAnnouncementFragment and wires twelve clickable
 * views to its single onViewClicked method, then undoes all of that on request. The constructor
 * looks up each view by resource id in the given root. It casts the view where the fragment holds
 * a typed field, and attaches a debouncing click listener where a click handler is needed. The
 * clickable views are also kept in this object's own fields, because unbind later needs them to
 * detach listeners, including four views the fragment never stores. Construction happens once per
 * inflated view hierarchy, and unbind may then follow exactly once.
 */
package com.cynotor.app.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.utils.MyGridView;
import com.cynotor.app.view.switchbutton.SwitchButton;

/**
 * Implements Butter Knife's Unbinder: the caller keeps this object after binding and calls unbind
 * when the fragment's views go away.
 */
public class TaskAnnouncementFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private TaskAnnouncementFragment target;

  /**
   * Each of these twelve fields keeps the exact view that received a click listener, so unbind can
   * remove it; the last four hold views the fragment has no field for.
   */
  private View tvConnectResettingView;
  private View ivCourseCoverView;
  private View tvVideoResettingView;
  private View llSelectStaffView;
  private View llImageOrCourseView;
  private View btnLearningTaskView;
  private View btnWorkTaskView;
  private View tvaddconnectView;
  private View rlAddConnectView;
  private View rlyTimeView;
  private View tvPublicView;
  private View lyAddView;

  /**
   * The source hierarchy must contain every id below. Utils.findRequiredView throws
   * IllegalStateException, quoting the description string, when an id is missing, and the cast
   * helpers throw when a view is not of the stated class. target is final because each anonymous
   * listener captures it.
   */
  @UiThread
  public TaskAnnouncementFragment_ViewBinding(final TaskAnnouncementFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType combines lookup and cast; it is used for views that are only stored
    // on the fragment, never clicked.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Reused for each clickable view: it holds the untyped lookup result, which is both cast into
    // the fragment field and kept in this object for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_connect_resetting, "field 'tvConnectResetting' and method 'onViewClicked'");
    target.tvConnectResetting = Utils.castView(view, R.id.tv_connect_resetting, "field 'tvConnectResetting'", TextView.class);
    this.tvConnectResettingView = view;
    // DebouncingOnClickListener suppresses a click that follows another too quickly, before its
    // re-enable post has run on the main thread, and otherwise calls doClick. doClick passes the
    // clicked view to the fragment, so one handler serves all twelve views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to the app's MyGridView, so the layout must declare that class at R.id.mineMainview; a
    // plain GridView there would fail the cast.
    target.mineMainView = Utils.findRequiredViewAsType(source, R.id.mineMainview, "field 'mineMainView'", MyGridView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    // Same find, cast, store and listen sequence as for tv_connect_resetting: the fragment field
    // and the listener share one view instance.
    view = Utils.findRequiredView(source, R.id.iv_course_cover, "field 'ivCourseCover' and method 'onViewClicked'");
    target.ivCourseCover = Utils.castView(view, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
    this.ivCourseCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbReview = Utils.findRequiredViewAsType(source, R.id.sb_review, "field 'sbReview'", SwitchButton.class);
    target.sbReviewOne = Utils.findRequiredViewAsType(source, R.id.sb_review_one, "field 'sbReviewOne'", SwitchButton.class);
    target.sbEye = Utils.findRequiredViewAsType(source, R.id.sb_eye, "field 'sbEye'", SwitchButton.class);
    target.rlIsSubject = Utils.findRequiredViewAsType(source, R.id.rl_is_subject, "field 'rlIsSubject'", RelativeLayout.class);
    target.rlIsEye = Utils.findRequiredViewAsType(source, R.id.rl_is_eye, "field 'rlIsEye'", RelativeLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseTeacherInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_teacherinfo, "field 'tvCourseTeacherInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_resetting, "field 'tvVideoResetting' and method 'onViewClicked'");
    target.tvVideoResetting = Utils.castView(view, R.id.tv_video_resetting, "field 'tvVideoResetting'", TextView.class);
    this.tvVideoResettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbExam = Utils.findRequiredViewAsType(source, R.id.sb_exam, "field 'sbExam'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_select_staff, "field 'llSelectStaff' and method 'onViewClicked'");
    target.llSelectStaff = Utils.castView(view, R.id.ll_select_staff, "field 'llSelectStaff'", LinearLayout.class);
    this.llSelectStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field llImageOrCourse is filled from R.id.ll_training_course; the id, not the field
    // name, decides which view it gets.
    view = Utils.findRequiredView(source, R.id.ll_training_course, "field 'llImageOrCourse' and method 'onViewClicked'");
    target.llImageOrCourse = Utils.castView(view, R.id.ll_training_course, "field 'llImageOrCourse'", LinearLayout.class);
    this.llImageOrCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTaskStaff = Utils.findRequiredViewAsType(source, R.id.ll_task_staff, "field 'llTaskStaff'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_Learning_task, "field 'btnLearningTask' and method 'onViewClicked'");
    target.btnLearningTask = Utils.castView(view, R.id.btn_Learning_task, "field 'btnLearningTask'", TextView.class);
    this.btnLearningTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_task, "field 'btnWorkTask' and method 'onViewClicked'");
    target.btnWorkTask = Utils.castView(view, R.id.btn_work_task, "field 'btnWorkTask'", TextView.class);
    this.btnWorkTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.rlMygridview = Utils.findRequiredViewAsType(source, R.id.rl_mygridview, "field 'rlMygridview'", RelativeLayout.class);
    target.tvImgCourse = Utils.findRequiredViewAsType(source, R.id.tv_img_course, "field 'tvImgCourse'", TextView.class);
    target.tvAddVideo = Utils.findRequiredViewAsType(source, R.id.tv_add_video, "field 'tvAddVideo'", TextView.class);
    target.tvConnectNum = Utils.findRequiredViewAsType(source, R.id.tv_connect_num, "field 'tvConnectNum'", TextView.class);
    target.tvXinDe = Utils.findRequiredViewAsType(source, R.id.tv_xinde, "field 'tvXinDe'", TextView.class);
    target.tvGaiJin = Utils.findRequiredViewAsType(source, R.id.tv_gaijin, "field 'tvGaiJin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_connect, "field 'tvaddconnect' and method 'onViewClicked'");
    target.tvaddconnect = Utils.castView(view, R.id.tv_add_connect, "field 'tvaddconnect'", TextView.class);
    this.tvaddconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rladdmember = Utils.findRequiredViewAsType(source, R.id.rl_add_member, "field 'rladdmember'", RelativeLayout.class);
    // From here on the views have only a click binding. No field on the fragment is set, and the
    // description names just the method, so a missing-view error mentions only onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_add_connect, "method 'onViewClicked'");
    this.rlAddConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_time, "method 'onViewClicked'");
    this.rlyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public, "method 'onViewClicked'");
    this.tvPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup in this constructor throws, no binder is returned, yet fields and listeners
    // set before the failure stay on the fragment and its views.
    view = Utils.findRequiredView(source, R.id.ly_add, "method 'onViewClicked'");
    this.lyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAnnouncementFragment target = this.target;
    // Guard against a double unbind; the exception reports that the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so once this line runs any further call hits the guard above.
    this.target = null;

    // Drops all 31 typed references so the fragment no longer holds its views after they are
    // released; fragment code that reads these fields afterwards gets null.
    target.recyclerView = null;
    target.tvConnectResetting = null;
    target.mineMainView = null;
    target.etTitle = null;
    target.etComment = null;
    target.tvTime = null;
    target.ivAddVideo = null;
    target.ivCourseCover = null;
    target.sbReview = null;
    target.sbReviewOne = null;
    target.sbEye = null;
    target.rlIsSubject = null;
    target.rlIsEye = null;
    target.tvCourseTitle = null;
    target.tvCourseTeacherInfo = null;
    target.tvVideoResetting = null;
    target.sbExam = null;
    target.llSelectStaff = null;
    target.llImageOrCourse = null;
    target.llTaskStaff = null;
    target.btnLearningTask = null;
    target.btnWorkTask = null;
    target.llCourse = null;
    target.rlMygridview = null;
    target.tvImgCourse = null;
    target.tvAddVideo = null;
    target.tvConnectNum = null;
    target.tvXinDe = null;
    target.tvGaiJin = null;
    target.tvaddconnect = null;
    target.rladdmember = null;

    // Each listener captures target, so a listener left on a view would keep the fragment
    // reachable through that view. These fields are all non-null here because the constructor
    // either set every one or threw.
    this.tvConnectResettingView.setOnClickListener(null);
    this.tvConnectResettingView = null;
    this.ivCourseCoverView.setOnClickListener(null);
    this.ivCourseCoverView = null;
    this.tvVideoResettingView.setOnClickListener(null);
    this.tvVideoResettingView = null;
    this.llSelectStaffView.setOnClickListener(null);
    this.llSelectStaffView = null;
    this.llImageOrCourseView.setOnClickListener(null);
    this.llImageOrCourseView = null;
    this.btnLearningTaskView.setOnClickListener(null);
    this.btnLearningTaskView = null;
    this.btnWorkTaskView.setOnClickListener(null);
    this.btnWorkTaskView = null;
    this.tvaddconnectView.setOnClickListener(null);
    this.tvaddconnectView = null;
    this.rlAddConnectView.setOnClickListener(null);
    this.rlAddConnectView = null;
    this.rlyTimeView.setOnClickListener(null);
    this.rlyTimeView = null;
    this.tvPublicView.setOnClickListener(null);
    this.tvPublicView = null;
    this.lyAddView.setOnClickListener(null);
    this.lyAddView = null;
  }
}
