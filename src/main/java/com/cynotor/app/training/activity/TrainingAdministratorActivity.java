/*
 * Shows one user's training task to an administrator: start launches it with a user id and a task
 * id, onCreate binds the views, sets the title and three empty lists, and then, only if both ids
 * are non-empty, posts them with the app token to the server. The reply comes back through
 * onSuccess or onFailure. onSuccess fills the header (avatar, names, end time, durations,
 * progress) and hands resources, exercises and exams to their own adapters. The adapters must
 * exist before the request goes out, because the success path writes into them.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.TrainingDividerDecoration;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.training.adapter.TrainingContentAdapter;
import com.cynotor.app.training.adapter.TrainingExamAdapter;
import com.cynotor.app.training.adapter.TrainingExercisesAdapter;
import com.cynotor.app.training.model.ExamsModel;
import com.cynotor.app.training.model.ExercisesModel;
import com.cynotor.app.training.model.ResourcesModel;
import com.cynotor.app.training.model.TrainingDetailBean;
import com.cynotor.app.training.model.TrainingDetailInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 管理者视图获取任务详情
 */

public class TrainingAdministratorActivity extends BaseTitleActivity implements HttpReqCallBack {
    /**
     * Every view field is filled by the ButterKnife bind call in onCreate, so none may be used
     * before it.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;//头像
    @BindView(R.id.tv_promulgator)
    TextView tvPromulgator;//姓名
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;//结束时间
    /**
     * Filled with the watch percentage after the trailing percent sign is stripped.
     */
    @BindView(R.id.vw_progress)
    ProgressBar mProgress;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;//总时长
    @BindView(R.id.tv_not_play_time)
    TextView tvNotPlayTime;//未完成时长
    /**
     * There are three lists, for resources, exercises and exams, each with its own adapter and the
     * same divider.
     */
    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_exercises)
    RecyclerView eRecyclerView;
    @BindView(R.id.rv_exam)
    RecyclerView exRecyclerView;
    /**
     * Shows the same stripped percentage number that is set on the progress bar.
     */
    @BindView(R.id.tv_progress)
    TextView tvprogress;


    /**
     * Set at the start of initData, before initAdapter uses it for layout managers and dividers.
     */
    private Context mContext;
    private TrainingContentAdapter mAdapter;
    private TrainingExercisesAdapter eAdapter;
    private TrainingExamAdapter exAdapter;

    /**
     * Read from the launching intent; the request is only sent when both are non-empty.
     */
    private String userId;
    private String taskId;

    /**
     * The extra keys must match those read in initData. FLAG_ACTIVITY_NEW_TASK lets the caller
     * pass a non-activity context.
     */
    public static void start(Context context, String userId, String taskId) {
        Intent intent = new Intent(context, TrainingAdministratorActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("userId", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_training_administrator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initData, which touches the bound views.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        mContext = this;
        // Adapters are created before the ids are read and the request sent, so a response always
        // finds them attached.
        initTitle();
        initAdapter();
        userId = getIntent().getStringExtra("userId");
        taskId = getIntent().getStringExtra("taskId");

        // If either id is missing, no request is made and the page keeps its empty lists and
        // default header.
        if(CheckUtils.isNotEmpty(taskId) && CheckUtils.isNotEmpty(userId) ){
            //请求接口 信息
            requestData();
        }


    }

    //标题
    private void initTitle() {
        txtTabTitle.setText("任务详情");

    }


    //初始化adapter
    private void initAdapter() {

        // Each adapter starts with null data and is only filled later by setNewData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new TrainingDividerDecoration(mContext));
        mAdapter = new TrainingContentAdapter((null));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        eRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        eRecyclerView.addItemDecoration(new TrainingDividerDecoration(mContext));
        eRecyclerView.setFocusable(false);
        eAdapter = new TrainingExercisesAdapter((null));
        eRecyclerView.setAdapter(eAdapter);
        eAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        exRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        exRecyclerView.addItemDecoration(new TrainingDividerDecoration(mContext));
        exRecyclerView.setFocusable(false);
        exAdapter = new TrainingExamAdapter((null));
        exRecyclerView.setAdapter(exAdapter);
        exAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

    }


    //请求接口数据
    private void requestData() {
        // Request id 0 is returned as the id argument of the callbacks. The fresh
        // TrainingDetailBean is the object the reply is parsed into.
        OkHttpUtils.post().url("https://api.training-app.example/api/v1/train-task-adminuserinfo")
                .addParams("token", BaseApplication.token)
                .addParams("task_id", taskId)
                .addParams("user_id", userId)
                .id(0).build()
                .execute(new MyCallBack(mContext, this, new TrainingDetailBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

        // On failure only the message is shown; the views keep whatever they held before.
        UIUtils.showToast(msg);

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The cast holds because requestData gave MyCallBack a TrainingDetailBean.
        TrainingDetailBean bean = (TrainingDetailBean) result;
        // With a missing bean or missing data nothing is shown; otherwise header, content,
        // exercises and exams are filled in that order.
        if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
            //信息
            showTaskState(bean.getData());
            //内容

            showTrainingContent(bean.getData().getResources());
            //练习
            showTrainingExercises(bean.getData().getExercises());
            //考试
            showTrainingExam(bean.getData().getExams());


        }

    }

    //显示任务信息部分
    private void showTaskState(TrainingDetailInfo data) {

        GlideLoader.loadAvatarImageUrl(ivAvatar, data.getTask_user_avatar());
        CynoTorUtils.showText(tvPromulgator, data.getTask_user_name());
        CynoTorUtils.showText(tvTitle, data.getTitle());
        CynoTorUtils.showText(tvEndTime, data.getEnd_time());
        // The labels are prefixed here, so the server values are plain durations.
        CynoTorUtils.showText(tvTotalTime, "·培训总时长" + data.getTotal_time());
        CynoTorUtils.showText(tvNotPlayTime, "·未完成时长" + data.getNever_watch_time());
        // 去掉末尾的百分号后作为进度值
        String watch_process = data.getWatch_process().substring(0, data.getWatch_process().length() - 1);
        mProgress.setProgress(Integer.parseInt(watch_process));
        tvprogress.setText(watch_process);
    }

    //显示培训内容部分
    private void showTrainingContent(List<ResourcesModel> data) {

        // An empty or missing list leaves the adapter's current items, which here are none.
        if (!CheckUtils.isEmpty(data)) {
            mAdapter.setNewData(data);
        }

    }

    //显示练习部分
    private void showTrainingExercises(List<ExercisesModel> data) {
        if (!CheckUtils.isEmpty(data)) {
            eAdapter.setNewData(data);
        }


    }

    //显示考试部分
    private void showTrainingExam(List<ExamsModel> data) {
        if (!CheckUtils.isEmpty(data)) {
            exAdapter.setNewData(data);
        }
    }
}
