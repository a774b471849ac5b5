/*
 * Shows one employee's result for one task. onCreate binds the views, and initData reads the user
 * and task ids from the launching intent and calls requestData, which shows a progress dialog and
 * sends a GET request. The answer comes back through the HttpReqCallBack methods: onFailure
 * dismisses the dialog and toasts the message, while onSuccess casts the result, passes the task
 * and the first task result to upDataUi, and reveals the content container. upDataUi chooses
 * labels, badges and optional sections from the task type, the status codes and the on/off flags
 * in the result.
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
import com.cynotor.app.view.progress.CustomHorizontalProgresWithNum;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 学习情况分析
 */
public class EmployeeDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {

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
    TextView tvXindeOrWancheng;//标题名字
    @BindView(R.id.tv_xinde_or_wancheng_content)
    TextView tvXindeOrChengguoContent;//内容
    @BindView(R.id.tv_xinde_or_wancheng_contentnum)
    TextView tvXindeOrChengguoContentnum;//内容字数
    @BindView(R.id.ll_gaijin_or_chengguo)
    LinearLayout llGaijinOrChengguo;
    @BindView(R.id.tv_gaijin_or_chengguo)
    TextView tvGaijinOrChengguo;//标题名字
    @BindView(R.id.tv_gaijin_or_chengguo_content)
    TextView tvGaijinOrChengguoContent;//内容
    @BindView(R.id.tv_gaijin_or_chengguo_contentnum)
    TextView tvGaijinOrChengguoContentnum;//内容字数

    /**
     * Read from the "user_id" and "task_id" extras and sent unchanged as request parameters;
     * either is null when its extra is absent.
     */
    private String mUserId;
    private String mTaskId;
    private Context mContext;
    /**
     * Shown by requestData and dismissed by whichever callback fires; both callbacks null-check
     * it.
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
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.progress)
    CustomHorizontalProgresWithNum progress;
    /**
     * Task part of the last successful response, which is also passed straight to upDataUi.
     */
    private TaskBean taskBean;

    @Override
    public int layoutId() {
        return R.layout.activity_staff_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, because the request it starts ends in upDataUi, which
        // writes to the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mUserId = getIntent().getStringExtra("user_id");
        mTaskId = getIntent().getStringExtra("task_id");
        getIntent().getStringExtra("task_type");
        // mContext is set before the dialog and the request are built, since both take it.
        mContext = this;
        txtTabTitle.setText("任务详情");
        mDialog = new MyLoadProgressDialog(mContext);

        // requestData needs mDialog to exist; calling it before the line above has run would fail
        // on show().
        requestData();
    }

    /**
     * Can be called again to reload, and each call shows the dialog for the matching callback to
     * hide. The EmployeeDetailsBean handed to MyCallBack is the type that onSuccess later casts
     * the result to.
     */
    public void requestData() {
        mDialog.show();
        OkHttpUtils.get()
                .url("https://api.example/api/v1/taskUserInfo")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", mTaskId)
                .addParams("user_id", mUserId)
                .build()
                .execute(new MyCallBack(mContext, this,new EmployeeDetailsBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null)
            mDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null)
            mDialog.dismiss();
        // This cast holds because requestData gave MyCallBack an EmployeeDetailsBean.
        EmployeeDetailsBean data = (EmployeeDetailsBean) result;
        // When data is null nothing is filled, yet the container below is still made visible with
        // the layout's default text.
        if (data.getData() != null) {
            taskBean = data.getData().getTask();
            // Only the first entry of the task result list is shown.
            if (!data.getData().getTask_result().isEmpty())
                upDataUi(taskBean, data.getData().getTask_result().get(0));
        }
        ll_view.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header from the result (avatar, nickname, completion date, status text) and from
     * the task title. It then branches on task type: 1 is a learning task, and every other value
     * is treated as a work task. The status key picks the badge backgrounds, and the experience
     * and plan flags decide whether those two sections appear.
     */
    private void upDataUi(TaskBean taskBean, TaskResultBean taskResultBean) {

        GlideLoader.loadAvatarImage(mContext, taskResultBean.getAvatar(), ivAvatar);
        tvName.setText(taskResultBean.getNickname());
        tvTime.setText(taskResultBean.getComplete_date());
        tvTaskTitle.setText(taskBean.getTask_title());
        tvTaskState.setText(taskResultBean.getStatus_value());
        if (taskBean.getTask_type() == 1) {//学习任务
            // Face-check status is shown only when the task's Is_auth_face is the string "1".
            if ("1".equals(taskBean.getIs_auth_face())) {
                //人脸认证状态 0. 未审核 1.等待审核 2.审核通过 3.审核失败
                switch (taskResultBean.getAuth_face_status()) {
                    // Statuses "0" and "1" both read as not verified with the orange badge; a
                    // value outside "0" to "3" leaves the text and background untouched.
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
            tvTaskType.setBackground(getResources().getDrawable(R.drawable.task_learning_red));
            tvTaskType.setTextColor(UIUtils.getColor(R.color.white));
            tvTaskType.setText("学习任务");
            // Study figures are filled unless Is_show_study is the string "0"; a null flag also
            // counts as shown.
            if (!"0".equals(taskResultBean.getIs_show_study())) {
                tvTotalTime.setText(taskResultBean.getCourse_time());
                tv_hour.setText(taskResultBean.getCourse_time());
                tvLearningTime.setText(taskResultBean.getWatch_time());
                // Drops the last three characters of the watch time for the minutes label, so a
                // 7-character value keeps its first 4; a value shorter than 3 characters makes
                // substring throw StringIndexOutOfBoundsException.
                String min = taskResultBean.getWatch_time().substring(0, taskResultBean.getWatch_time().length() - 3);
                tv_min.setText(min);
                tvCompletedProgress.setText(taskResultBean.getWatch_process());
                // Drops the last character and parses the rest as an int, so "75%" becomes 75 on a
                // bar whose max is 100; a non-numeric remainder makes parseInt throw
                // NumberFormatException.
                String substring = taskResultBean.getWatch_process().substring(0, taskResultBean.getWatch_process().length() - 1);
                progress.setProgress(Integer.parseInt(substring));
                progress.setMax(100);
            }
        } else {//工作任务
            // Work tasks reuse the two text sections and retitle them as completion progress and
            // results report.
            tvXindeOrWancheng.setText("完成进度");
            tvGaijinOrChengguo.setText("成果汇报");
            tvTaskType.setBackground(getResources().getDrawable(R.drawable.task_work_bulletin));
            tvTaskType.setTextColor(UIUtils.getColor(R.color.task_work));
            tvTaskType.setText("工作任务");
        }
        //任务状态
        switch (taskResultBean.getStatus_key()) {
            // Keys 1 and 2 share the completed icon and green badge. Key 3 changes only the state
            // badge, and keys outside 1 to 4 leave both views as the layout set them.
            case 1:
            case 2://完成
                iv_state.setBackground(getResources().getDrawable(R.mipmap.ic_task_completed));
                tvTaskState.setBackground(getResources().getDrawable(R.drawable.all_light_green_bg_shape));
                break;
            case 3://进行中  被审核列表
                tvTaskState.setBackground(getResources().getDrawable(R.drawable.all_red_bg_shape));
                break;
            case 4://超时,还可以进行任务
                iv_state.setBackground(getResources().getDrawable(R.mipmap.ic_task_timeout));
                tvTaskState.setBackground(getResources().getDrawable(R.drawable.all_orange_bg_shape));
                break;
        }
        //体会
        if (taskResultBean.getIs_experience() != null && "1".equals(taskResultBean.getIs_experience())) {
            llXindeOrWanchneg.setVisibility(View.VISIBLE);
            tvXindeOrChengguoContent.setText(taskResultBean.getExperience());
            tvXindeOrChengguoContentnum.setText(taskResultBean.getExperience().length() + "/" + 500);
        } else {
            //这个模块没打开，不显示体会或者进度
            llXindeOrWanchneg.setVisibility(View.GONE);
        }
        //是否有改进措施
        if (taskResultBean.getIs_plan() != null && "1".equals(taskResultBean.getIs_plan())) {
            llGaijinOrChengguo.setVisibility(View.VISIBLE);
            tvGaijinOrChengguoContent.setText(taskResultBean.getPlan());
            tvGaijinOrChengguoContentnum.setText(taskResultBean.getPlan().length() + "/" + 500);
        } else {
            llGaijinOrChengguo.setVisibility(View.GONE);
        }
    }

}
