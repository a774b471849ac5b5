/*
 * Shows one employee's result for one task. It reads the user and task ids from the launching
 * intent, fetches the details for that pair over HTTP while a progress dialog is shown, and fills
 * the screen from the reply. onCreate binds the views before initData starts the request, because
 * the callbacks write to those views. The activity passes itself to MyCallBack as the
 * HttpReqCallBack, and both of its callback methods dismiss the dialog. onSuccess takes the task
 * and the first task-result entry and hands them to upDataUi, which picks labels, colours and
 * visible sections from their type and status codes.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.EmployeeDetailsBean;
import com.cynotor.app.model.TaskBean;
import com.cynotor.app.model.TaskResultBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class EmployeeWorkDetailsActivityActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.tv_task_state)
    TextView tvTaskState;
    @BindView(R.id.ll_learning_situation)
    LinearLayout llLearningSituation;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_learning_time)
    TextView tvLearningTime;
    @BindView(R.id.tv_completed_progress)
    TextView tvCompletedProgress;
    @BindView(R.id.ll_xinde_or_wancheng)
    LinearLayout llXindeOrWanchneg;
    @BindView(R.id.tv_xinde_or_wancheng)
    TextView tvXindeOrWancheng;
    @BindView(R.id.tv_xinde_or_wancheng_content)
    TextView tvXindeOrChengguoContent;
    @BindView(R.id.tv_xinde_or_wancheng_contentnum)
    TextView tvxindeorwanchengcontentnum;
    @BindView(R.id.ll_gaijin_or_chengguo)
    LinearLayout llGaijinOrChengguo;
    @BindView(R.id.tv_gaijin_or_chengguo)
    TextView tvGaijinOrChengguo;
    @BindView(R.id.tv_gaijin_or_chengguo_content)
    TextView tvGaijinOrChengguoContent;
    @BindView(R.id.tv_gaijin_or_chengguo_contentnum)
    TextView tvGaijinOrChengguoContentnum;
    /**
     * Filled from the intent extras user_id and task_id and sent as the request's query
     * parameters; each is null when its extra is absent.
     */
    private String mUserId;
    private String mTaskId;
    private Context mContext;
    /**
     * Created in initData and shown for the length of the request; both callbacks check it for
     * null before dismissing it.
     */
    private MyLoadProgressDialog mDialog;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.ll_eye)
    LinearLayout llEye;
    @BindView(R.id.tv_eye_state)
    TextView tvEyeState;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.ll_task_bg)
    LinearLayout lltaskbg;
    /**
     * The task from the latest successful reply; it is only set when that reply carries at least
     * one task result.
     */
    private TaskBean taskBean;

    /**
     * Overrides the base class hook with this screen's layout resource.
     */
    @Override
    public int layoutId() {
        return R.layout.activity_employee_work_details_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before initData, because the dialog callbacks and upDataUi write to
        // the @BindView fields, which stay null until this runs. Butter Knife does the work
        // through the generated EmployeeWorkDetailsActivityActivity_ViewBinding.
        ButterKnife.bind(this);

        initData();

    }

    private void initData() {
        mUserId = getIntent().getStringExtra("user_id");
        mTaskId = getIntent().getStringExtra("task_id");
        getIntent().getStringExtra("task_type");
        mContext = this;
        // txtTabTitle is not declared here, so it comes from the base class; it gets the fixed
        // task-details title.
        txtTabTitle.setText("任务详情");
        mDialog = new MyLoadProgressDialog(mContext);
        requestData();
    }


    /**
     * Shows the dialog first so it covers the whole request. The GET sends the shared token from
     * BaseApplication together with both ids, and MyCallBack receives this activity as the
     * callback plus an empty EmployeeDetailsBean.
     */
    public void requestData() {
        mDialog.show();
        OkHttpUtils.get().url("https://api.app.example/api/v1/taskUserInfo")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", mTaskId)
                .addParams("user_id", mUserId)
                .build()
                .execute(new MyCallBack(mContext, this, new EmployeeDetailsBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Dismissal is null-guarded as in onSuccess; msg is shown as a toast, and unlike onSuccess
        // this path leaves ll_view's visibility as it was.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The cast relies on requestData having handed MyCallBack an EmployeeDetailsBean.
        EmployeeDetailsBean employeeDetailsBean = (EmployeeDetailsBean) result;

        // Only the first entry of task_result is shown. When data is null or the list is empty,
        // upDataUi is skipped and the views keep their layout defaults.
        if (employeeDetailsBean.getData() != null && !employeeDetailsBean.getData().getTask_result().isEmpty()) {

            taskBean = employeeDetailsBean.getData().getTask();
            TaskResultBean taskResultBean = employeeDetailsBean.getData().getTask_result().get(0);

            upDataUi(taskBean, taskResultBean);
        }
        // Runs whether or not data was filled in, so an empty reply still reveals the container.
        ll_view.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the header fields straight from the result, then branches on the task type. Type 1 is
     * styled as a learning task; any other value is styled as a work task with retitled section
     * headings.
     */
    private void upDataUi(TaskBean taskBean, TaskResultBean taskResultBean) {
        GlideLoader.loadAvatarImage(mContext, taskResultBean.getAvatar(), ivAvatar);
        tvName.setText(taskResultBean.getNickname());
        tvTime.setText(taskResultBean.getComplete_date());
        tvTaskTitle.setText(taskBean.getTask_title());
        tvTaskState.setText(taskResultBean.getStatus_value());

        if (taskBean.getTask_type() == 1) {
            // The face-status row appears only when the task's is_auth_face is exactly "1". Status
            // "0" and "1" both show the orange not-authenticated label, "2" shows green success
            // and "3" shows red failure. Any other code leaves the label as laid out but still
            // makes the row visible.
            if ("1".equals(taskBean.getIs_auth_face())) {
                switch (taskResultBean.getAuth_face_status()) {
                    case "0":
                        tvEyeState.setText("未认证");
                        tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.all_orange_bg_shape));
                        break;
                    case "1":
                        tvEyeState.setText("未认证");
                        tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.all_orange_bg_shape));
                        break;
                    case "2":
                        tvEyeState.setText("认证成功");
                        tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.all_light_green_bg_shape));
                        break;
                    case "3":
                        tvEyeState.setText("认证失败");
                        tvEyeState.setBackground(mContext.getResources().getDrawable(R.drawable.all_red_bg_shape));
                        break;
                }
                llEye.setVisibility(View.VISIBLE);
            }

            tvTaskType.setBackground(getResources().getDrawable(R.drawable.task_learning_bulletin));
            tvTaskType.setTextColor(UIUtils.getColor(R.color.text_learning));
            tvTaskType.setText("学习任务");
            // The study figures show for any value other than "0", including null, because equals
            // is called on the literal.
            if (!"0".equals(taskResultBean.getIs_show_study())) {
                llLearningSituation.setVisibility(View.VISIBLE);
                tvTotalTime.setText(taskResultBean.getCourse_time());
                tvLearningTime.setText(taskResultBean.getWatch_time());
                tvCompletedProgress.setText(taskResultBean.getWatch_process());
            }
        } else {
            // Work tasks reuse the same two text sections and only retitle their headings to
            // completion progress and results report.
            tvXindeOrWancheng.setText("完成进度");
            tvGaijinOrChengguo.setText("成果汇报");
            tvTaskType.setBackground(getResources().getDrawable(R.drawable.task_work_bulletin));
            tvTaskType.setTextColor(UIUtils.getColor(R.color.task_work));
            tvTaskType.setText("工作任务");
        }

        // Status keys 1 and 2 get the completed icon and a green label, and 4 gets the timeout
        // icon and orange. Key 3 only turns the label red and leaves the icon unchanged, and other
        // keys change neither.
        switch (taskResultBean.getStatus_key()) {
            case 1:
            case 2:
                iv_state.setBackground(getResources().getDrawable(R.mipmap.ic_task_completed));
                tvTaskState.setBackground(getResources().getDrawable(R.drawable.all_light_green_bg_shape));
                break;
            case 3:
                tvTaskState.setBackground(getResources().getDrawable(R.drawable.all_red_bg_shape));
                break;
            case 4:
                iv_state.setBackground(getResources().getDrawable(R.mipmap.ic_task_timeout));
                tvTaskState.setBackground(getResources().getDrawable(R.drawable.all_orange_bg_shape));
                break;
        }

        // The section is visible only when its flag is exactly "1", and is hidden explicitly
        // otherwise. The counter pairs the text length with a fixed 500, so a 120-character text
        // shows "120/500".
        if (taskResultBean.getIs_experience() != null && "1".equals(taskResultBean.getIs_experience())) {
            llXindeOrWanchneg.setVisibility(View.VISIBLE);
            tvXindeOrChengguoContent.setText(taskResultBean.getExperience());
            tvxindeorwanchengcontentnum.setText(taskResultBean.getExperience().length() + "/500");
        } else {
            llXindeOrWanchneg.setVisibility(View.GONE);
        }

        // Follows the same rule as the section above, using the plan flag and the plan text.
        if (taskResultBean.getIs_plan() != null && "1".equals(taskResultBean.getIs_plan())) {
            llGaijinOrChengguo.setVisibility(View.VISIBLE);
            tvGaijinOrChengguoContent.setText(taskResultBean.getPlan());
            tvGaijinOrChengguoContentnum.setText(taskResultBean.getPlan().length() + "/500");
        } else {
            llGaijinOrChengguo.setVisibility(View.GONE);
        }


    }
}
