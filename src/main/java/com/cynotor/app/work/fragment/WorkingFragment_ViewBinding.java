/*
 * Binds the views of a WorkingFragment layout to the fragment's fields and sends clicks on five of
 * them to the fragment's onViewClicked, then reverses all of it in unbind. The constructor looks
 * up each view by resource id under the given source view and casts it to the field's type. Each
 * view that gets a click listener is also kept in a private field. unbind can run once: it nulls
 * the fragment's fields and detaches those listeners, and a second call throws.
 */
package com.cynotor.app.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;

/**
 * target is the bound fragment, or null once unbind has run; the null check in unbind relies on
 * this.
 */
public class WorkingFragment_ViewBinding implements Unbinder {
  private WorkingFragment target;

  /**
   * This field and the four like it hold the clicked views so unbind can still reach them to
   * remove listeners after the fragment's own fields are nulled.
   */
  private View tvNoticeView;

  private View tvStudyView;

  private View tvClockView;

  private View llTaskView;

  private View lyRecordView;

  /**
   * source must contain every id below. Butter Knife's findRequiredView and findRequiredViewAsType
   * throw when a view is missing or has the wrong type, so a layout that drops or retypes one of
   * these views fails here rather than leaving a null field.
   */
  @UiThread
  public WorkingFragment_ViewBinding(final WorkingFragment target, View source) {
    this.target = target;

    View view;
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", ImageView.class);
    target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
    // imgOperate is looked up without a type, so the fragment's field only needs to be a plain
    // View.
    target.imgOperate = Utils.findRequiredView(source, R.id.img_operate, "field 'imgOperate'");
    // For a clickable view, lookup and cast are split so that the same View can be stored for
    // unbind and given a listener. The description names both the field and the method for the
    // error text.
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    tvNoticeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession. All five
    // views call the same onViewClicked, which must tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study, "field 'tvStudy' and method 'onViewClicked'");
    target.tvStudy = Utils.castView(view, R.id.tv_study, "field 'tvStudy'", TextView.class);
    tvStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleLine, like imgOperate, is bound as an untyped View.
    target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'mRecyclerView'", RecyclerView.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clock, "field 'tvClock' and method 'onViewClicked'");
    target.tvClock = Utils.castView(view, R.id.tv_clock, "field 'tvClock'", TextView.class);
    tvClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyClockYes = Utils.findRequiredViewAsType(source, R.id.ly_clock_yes, "field 'lyClockYes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'llTask' and method 'onViewClicked'");
    target.llTask = Utils.castView(view, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    llTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyClockNo = Utils.findRequiredViewAsType(source, R.id.ly_clock_no, "field 'lyClockNo'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.stvIcon = Utils.findRequiredViewAsType(source, R.id.stv_icon, "field 'stvIcon'", TextView.class);
    target.lyRecommend = Utils.findRequiredViewAsType(source, R.id.ly_recommend, "field 'lyRecommend'", LinearLayout.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.lyView = Utils.findRequiredViewAsType(source, R.id.ly_view, "field 'lyView'", LinearLayout.class);
    target.lyTask = Utils.findRequiredViewAsType(source, R.id.ly_task, "field 'lyTask'", LinearLayout.class);
    target.lyLive = Utils.findRequiredViewAsType(source, R.id.ly_live, "field 'lyLive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_record, "field 'lyRecord' and method 'onViewClicked'");
    target.lyRecord = Utils.castView(view, R.id.ly_record, "field 'lyRecord'", LinearLayout.class);
    lyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tvTaskNum'", TextView.class);
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  /**
   * Clearing this.target before anything else makes a second call hit the null check and throw,
   * instead of touching the fragment again.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field of the fragment reads null, so fragment code that
    // runs after unbind must not use them.
    target.txtBack = null;
    target.txtTabTitle = null;
    target.imgOperate = null;
    target.tvNotice = null;
    target.tvStudy = null;
    target.titleLine = null;
    target.rlTitle = null;
    target.mRecyclerView = null;
    target.rvTask = null;
    target.rvLive = null;
    target.tvClock = null;
    target.lyClockYes = null;
    target.llTask = null;
    target.lyClockNo = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.stvIcon = null;
    target.lyRecommend = null;
    target.rvCommend = null;
    target.lyView = null;
    target.lyTask = null;
    target.lyLive = null;
    target.lyRecord = null;
    target.tvTaskNum = null;
    target.tvLiveNum = null;
    target.tvName = null;

    // Listeners are removed through the saved views because the fragment fields were already
    // nulled above. The anonymous listeners capture target, so leaving them attached would keep
    // the fragment reachable from its views.
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    tvStudyView.setOnClickListener(null);
    tvStudyView = null;
    tvClockView.setOnClickListener(null);
    tvClockView = null;
    llTaskView.setOnClickListener(null);
    llTaskView = null;
    lyRecordView.setOnClickListener(null);
    lyRecordView = null;
  }
}
