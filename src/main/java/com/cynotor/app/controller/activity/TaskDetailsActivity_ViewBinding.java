/*
 * Finds the views of a TaskDetailsActivity layout by resource id and stores each one in a field of
 * the activity. It also attaches click handlers to three of those views, and unbind later undoes
 * all of it. The constructor must run on the UI thread after the activity's content view is set,
 * because every lookup is required and fails if its id is absent. The binding keeps its own
 * reference to the activity and to each clickable view. That shared state is what unbind clears,
 * so each instance can be unbound only once.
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

public class TaskDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from binding until unbind; a null value marks the bindings as already
     * released.
     */
    private TaskDetailsActivity target;

    /**
     * Clickable views are kept here, apart from the activity's fields, because unbind nulls those
     * fields first and still needs these references to detach the listeners.
     */
    private View relativelauoutSharingTaskView;
    private View tvTaskDetailsRemindView;
    private View tvMoreView;

    @UiThread
    public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
        // The window's decor view is the search root, so ids are found anywhere in the activity's
        // window; calling this before setContentView makes the first required lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailsActivity_ViewBinding(final TaskDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, with the quoted field description in
        // its message, when the id is not in the layout or the view is not of the given class; for
        // example, a missing tv_notice stops binding at that line and leaves every later field
        // unset.
        target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.tvSharingTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_title, "field 'tvSharingTaskTitle'", TextView.class);
        target.tvSharingNickname = Utils.findRequiredViewAsType(source, R.id.tv_sharing_nickname, "field 'tvSharingNickname'", TextView.class);
        target.tvSharingCompleteDate = Utils.findRequiredViewAsType(source, R.id.tv_sharing_complete_date, "field 'tvSharingCompleteDate'", TextView.class);
        target.lineSharingTask = Utils.findRequiredViewAsType(source, R.id.line_sharing_task, "field 'lineSharingTask'", LinearLayout.class);
        target.tvSharingTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_desc, "field 'tvSharingTaskDesc'", TextView.class);
        target.ivSharingAuthorAvator = Utils.findRequiredViewAsType(source, R.id.iv_sharing_author_avator, "field 'ivSharingAuthorAvator'", ImageView.class);
        target.ivShatingStart = Utils.findRequiredViewAsType(source, R.id.iv_shating_start, "field 'ivShatingStart'", ImageView.class);
        // Clickable views are fetched as a plain View first, so the same object can receive the
        // listener and be kept for unbind; castView then checks it against the field's type.
        View view = Utils.findRequiredView(source, R.id.relativelauout_sharing_task, "field 'relativelauoutSharingTask' and method 'onViewClicked'");
        target.relativelauoutSharingTask = Utils.castView(view, R.id.relativelauout_sharing_task, "field 'relativelauoutSharingTask'", RelativeLayout.class);
        relativelauoutSharingTaskView = view;
        // All three clickable views call the single target.onViewClicked and pass the clicked
        // view, so that method has to tell them apart itself, for example by view id; the
        // debouncing listener suppresses rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSharingCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_sharing_course_title, "field 'tvSharingCourseTitle'", TextView.class);
        target.tvsharingAuthorIntro = Utils.findRequiredViewAsType(source, R.id.tv_sharing_author_intro, "field 'tvsharingAuthorIntro'", TextView.class);
        target.tvActivityTaskDetailsTaskUndoneNum = Utils.findRequiredViewAsType(source, R.id.tv_activity_task_details_task_undone_num, "field 'tvActivityTaskDetailsTaskUndoneNum'", TextView.class);
        // The local view variable is reused here; each handler captures the final target and not
        // this variable, so reassigning it does not change handlers attached earlier.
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
        target.lineTaskDetailsStaff = Utils.findRequiredViewAsType(source, R.id.line_task_details_staff, "field 'lineTaskDetailsStaff'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlv_task = Utils.findRequiredViewAsType(source, R.id.mineMainview, "field 'rlv_task'", GridView.class);
        target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tvWatchProcess = Utils.findRequiredViewAsType(source, R.id.tv_watch_process, "field 'tvWatchProcess'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailsActivity target = this.target;
        // Reading and clearing target first makes a second call fail here with
        // IllegalStateException, before it reaches the already-nulled view fields below and throws
        // a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any later use of these fields in the activity sees null instead of views
        // from the released layout.
        target.txtTabTitle = null;
        target.tvNotice = null;
        target.tvSharingTaskTitle = null;
        target.tvSharingNickname = null;
        target.tvSharingCompleteDate = null;
        target.lineSharingTask = null;
        target.tvSharingTaskDesc = null;
        target.ivSharingAuthorAvator = null;
        target.ivShatingStart = null;
        target.relativelauoutSharingTask = null;
        target.tvSharingCourseTitle = null;
        target.tvsharingAuthorIntro = null;
        target.tvActivityTaskDetailsTaskUndoneNum = null;
        target.tvTaskDetailsRemind = null;
        target.recyclerviewTaskDetailsImg = null;
        target.tvActivityTaskDetailsAdoneNum = null;
        target.recyclerviewTaskDetailsAdone = null;
        target.lineTaskDetailsStaff = null;
        target.tvMore = null;
        target.rlv_task = null;
        target.rl_view = null;
        target.time = null;
        target.tvWatchProcess = null;

        // Removing the listeners ends each anonymous handler's hold on the activity; the stored
        // views are used because the activity's matching fields were already cleared above.
        relativelauoutSharingTaskView.setOnClickListener(null);
        relativelauoutSharingTaskView = null;
        tvTaskDetailsRemindView.setOnClickListener(null);
        tvTaskDetailsRemindView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
    }
}
