/*
 * Binds the views of a NewTaskDetailEmployeeActivity layout to that activity's fields, and routes
 * clicks on three of those views to its onViewClicked method. The two-argument constructor looks
 * up each view by resource id under a source view, casts it to the field's declared type and
 * stores it on the target. The one-argument constructor uses the activity window's decor view as
 * that source. The three clickable views are also kept in this object's own fields, so unbind can
 * later detach their listeners and null every bound field.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynotor.app.R;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.CustomScrollView;
import com.cynotor.app.view.TimeRunTextView;

public class NewTaskDetailEmployeeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It stays non-null from construction until unbind,
     * which uses null here to detect a second call.
     */
    private NewTaskDetailEmployeeActivity target;

    /**
     * These three fields each hold one clickable view (back, sharing task, submit) so that unbind
     * can remove its listener. No other code reads them.
     */
    private View view2131689715;
    private View view2131691112;
    private View view2131690289;

    /**
     * The decor view is the window's root, so every id in the activity's content view can be found
     * under it. The content view must already be set, or the required lookups below find nothing
     * and throw.
     */
    @UiThread
    public NewTaskDetailEmployeeActivity_ViewBinding(NewTaskDetailEmployeeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws IllegalStateException when the id is absent or the view is not
     * of the requested type. Its description string names the field in that message. On such a
     * failure, construction stops partway, and fields bound before the failing one stay set on the
     * target.
     */
    @UiThread
    public NewTaskDetailEmployeeActivity_ViewBinding(final NewTaskDetailEmployeeActivity target, View source) {
        this.target = target;

        // Reusable local holding the raw View of whichever clickable view is being bound, because
        // it is needed three times: for the cast, the listener and the unbind field.
        View view;
        target.txtTabTitle = Utils.findRequiredViewAsType(source, R.id.txt_tab_title, "field 'txtTabTitle'", TextView.class);
        // findRequiredView plus castView is used here instead of findRequiredViewAsType, so the
        // uncast View can also receive a listener and be kept for unbind.
        view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
        target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", ImageView.class);
        view2131689715 = view;
        // The debouncing listener drops repeat clicks that arrive before the previous click has
        // been handled. A fast double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same handler with the clicked view, so
                // onViewClicked must tell them apart by the view it receives, for example by its
                // id.
                target.onViewClicked(p0);
            }
        });
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.tvSharingTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_title, "field 'tvSharingTaskTitle'", TextView.class);
        target.tvSharingNickname = Utils.findRequiredViewAsType(source, R.id.tv_sharing_nickname, "field 'tvSharingNickname'", TextView.class);
        target.tvSharingCompleteDate = Utils.findRequiredViewAsType(source, R.id.tv_sharing_complete_date, "field 'tvSharingCompleteDate'", TextView.class);
        target.tvSharingTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_sharing_task_desc, "field 'tvSharingTaskDesc'", TextView.class);
        target.ivSharingAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_sharing_author_avator, "field 'ivSharingAuthorAvatar'", ImageView.class);
        // The id is looked up exactly as spelled. castView then requires the element at that id to
        // be a LinearLayout or a subclass, or it throws.
        view = Utils.findRequiredView(source, R.id.relativelauout_sharing_task, "field 'relativeLayoutSharingTask' and method 'onViewClicked'");
        target.relativeLayoutSharingTask = Utils.castView(view, R.id.relativelauout_sharing_task, "field 'relativeLayoutSharingTask'", LinearLayout.class);
        view2131691112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTaskDetailEmployeeSuccessRate = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_employee_success_rate, "field 'tvTaskDetailEmployeeSuccessRate'", TextView.class);
        target.lineTaskDetailEmployeeExam = Utils.findRequiredViewAsType(source, R.id.line_task_detail_employee_exam, "field 'lineTaskDetailEmployeeExam'", LinearLayout.class);
        target.ly_gaijin = Utils.findRequiredViewAsType(source, R.id.ly_gaijin, "field 'ly_gaijin'", LinearLayout.class);
        target.ly_kecheng = Utils.findRequiredViewAsType(source, R.id.ly_kecheng, "field 'ly_kecheng'", LinearLayout.class);
        target.etTaskDetailEmployeeComments = Utils.findRequiredViewAsType(source, R.id.et_task_detail_employee_comments, "field 'etTaskDetailEmployeeComments'", EditText.class);
        target.tvTaskDetailEmployeeCommentsnum = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_employee_comments_num, "field 'tvTaskDetailEmployeeCommentsnum'", TextView.class);
        target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
        target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
        target.etTaskDetailEmployeeCommentsOne = Utils.findRequiredViewAsType(source, R.id.et_task_detail_employee_comments_one, "field 'etTaskDetailEmployeeCommentsOne'", EditText.class);
        target.tvTaskDetailEmployeeCommentsOnenum = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_employee_comments_one_num, "field 'tvTaskDetailEmployeeCommentsOnenum'", TextView.class);
        target.tvTaskDetailEmployeeSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_employee_success_time, "field 'tvTaskDetailEmployeeSuccessTime'", TextView.class);
        // The lookup goes by the id mineMainview, not by the field's name. The element there must
        // be a GridView.
        target.rlvTask = Utils.findRequiredViewAsType(source, R.id.mineMainview, "field 'rlvTask'", GridView.class);
        target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
        target.tvKecheng = Utils.findRequiredViewAsType(source, R.id.tv_kecheng, "field 'tvKecheng'", TextView.class);
        target.tvGaijin = Utils.findRequiredViewAsType(source, R.id.tv_gaijin, "field 'tvGaijin'", TextView.class);
        target.tvTaskState = Utils.findRequiredViewAsType(source, R.id.tv_task_state, "field 'tvTaskState'", TextView.class);
        target.ivstate = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivstate'", ImageView.class);
        // The cast requires the layout to declare this element as CircleImageView, not a plain
        // ImageView.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivAvatar'", CircleImageView.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.tvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvCourseTeacher'", TextView.class);
        // The countdown field needs the layout element to be the TimeRunTextView class itself, so
        // the activity can use its own methods on it.
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TimeRunTextView.class);
        target.llShowCountDown = Utils.findRequiredViewAsType(source, R.id.ll_show_count_down, "field 'llShowCountDown'", LinearLayout.class);
        // The submit view is bound like the back view: stored on the target, kept in a field for
        // unbind, and given the shared debounced handler.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131690289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tvEyeState = Utils.findRequiredViewAsType(source, R.id.tv_eye_state, "field 'tvEyeState'", TextView.class);
        target.llLearning_situation = Utils.findRequiredViewAsType(source, R.id.ll_learning_situation, "field 'llLearning_situation'", LinearLayout.class);
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
        target.llEye = Utils.findRequiredViewAsType(source, R.id.ll_eye, "field 'llEye'", LinearLayout.class);
        // The RecyclerView type comes from the support library imported above, so the layout must
        // use that same class for the cast to pass.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ly_task_ranking = Utils.findRequiredViewAsType(source, R.id.ly_task_ranking, "field 'ly_task_ranking'", LinearLayout.class);
        // Avatar, name, progress and progress-name views for first, second and third place are
        // bound one row at a time. All twelve ids must exist in the layout.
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
        // The id is literally ScrollView, and the element must be the custom CustomScrollView
        // class.
        target.tScrollView = Utils.findRequiredViewAsType(source, R.id.ScrollView, "field 'tScrollView'", CustomScrollView.class);
        target.rltitles = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rltitles'", RelativeLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tvWatchProcess = Utils.findRequiredViewAsType(source, R.id.tv_watch_process, "field 'tvWatchProcess'", TextView.class);
    }

    /**
     * Because of CallSuper, any subclass that overrides unbind must call this version, or the
     * fields and listeners stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable for the nulling below after the field itself
        // is cleared.
        NewTaskDetailEmployeeActivity target = this.target;
        if (target == null) {
            // A second unbind call lands here, since the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind call fails fast at the check above, even if
        // the rest of this method throws.
        this.target = null;

        // Nulling every bound field drops the activity's references to views of its old layout.
        // Code in the activity that touches these fields after unbind sees null.
        target.txtTabTitle = null;
        target.txtBack = null;
        target.tvNotice = null;
        target.tvSharingTaskTitle = null;
        target.tvSharingNickname = null;
        target.tvSharingCompleteDate = null;
        target.tvSharingTaskDesc = null;
        target.ivSharingAuthorAvatar = null;
        target.relativeLayoutSharingTask = null;
        target.tvTaskDetailEmployeeSuccessRate = null;
        target.lineTaskDetailEmployeeExam = null;
        target.ly_gaijin = null;
        target.ly_kecheng = null;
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
        target.tvTaskState = null;
        target.ivstate = null;
        target.ivAvatar = null;
        target.tvCourseTitle = null;
        target.tvCourseTeacher = null;
        target.tvCountDown = null;
        target.llShowCountDown = null;
        target.tvSubmit = null;
        target.tvHour = null;
        target.tvMin = null;
        target.tvProgress = null;
        target.progress = null;
        target.tvEyeState = null;
        target.llLearning_situation = null;
        target.ll_view = null;
        target.llEye = null;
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
        target.tScrollView = null;
        target.rltitles = null;
        target.time = null;
        target.tvWatchProcess = null;

        // The listeners are anonymous classes that capture target, so removing them stops the
        // views from keeping the activity reachable and from sending clicks to it. These three
        // fields are non-null here because construction must have succeeded for unbind to exist.
        view2131689715.setOnClickListener(null);
        view2131689715 = null;
        view2131691112.setOnClickListener(null);
        view2131691112 = null;
        view2131690289.setOnClickListener(null);
        view2131690289 = null;
    }
}
