/*
 * Shows one evaluation task to an admin: its title, release time and description, plus the staff
 * who have and have not finished it. initData sends three requests at once: id 0 for the detail,
 * id 1 for unfinished users (is_complete_user 0) and id 2 for finished users (is_complete_user 1).
 * onSuccess handles each response by its id. Tapping remind sends id 3 to push a reminder, but
 * only while at least one unfinished user is listed. Tapping a finished user opens
 * EvaluationResultActivity with that user's eval_user_id. One shared progress dialog is shown by
 * the first request and dismissed by whichever response arrives first.
 */
package com.cynotor.app.evaluation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.evaluation.adapter.EvaluationTaskFinishedAdapter;
import com.cynotor.app.evaluation.adapter.EvaluationTaskUnFinishedAdapter;
import com.cynotor.app.evaluation.model.IssueDetailBean;
import com.cynotor.app.evaluation.model.IssueDetailModel;
import com.cynotor.app.evaluation.model.IssueDetailStaffBean;
import com.cynotor.app.evaluation.model.IssueDetailStaffModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class EvaluationDetailActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_release_time)
    TextView tvReleaseTime;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_unfinished_num)
    TextView tvUnfinishedNum;
    @BindView(R.id.rv_unfinished)
    RecyclerView rvUnfinished;
    @BindView(R.id.tv_finished_num)
    TextView tvFinishedNum;
    @BindView(R.id.rv_finished)
    RecyclerView rvFinished;

    private Context mContext;
    private EvaluationTaskUnFinishedAdapter mUnFinishedAdapter;
    private EvaluationTaskFinishedAdapter mFinishedAdapter;

    private MyLoadProgressDialog mDialog;

    /**
     * Filled from the intent in initData. remindTask reads it when sending the reminder.
     */
    private String evalTaskId = "";
    /**
     * Both lists are replaced by the server's lists when those responses arrive. Until then they
     * stay empty.
     */
    private ArrayList<IssueDetailStaffModel> unFinishedList = new ArrayList<>();
    private ArrayList<IssueDetailStaffModel> finishedList = new ArrayList<>();

    @OnClick(R.id.tv_remind)
    void onViewClick() {
        // Before the unfinished list loads, or when it came back empty, the size is 0 and the tap
        // does nothing.
        if (unFinishedList.size() > 0)
            remindTask();
    }

    public static void start(Context context, String evalTaskId) {
        Intent intent = new Intent(context, EvaluationDetailActivity.class);
        intent.putExtra("evalTaskId", evalTaskId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_evaluation_detail;
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("测评任务");
        initUnFinishedRecyclerView();
        initFinishedRecyclerView();

        evalTaskId = getIntent().getStringExtra("evalTaskId");

        // With no task id the screen closes and mDialog stays null, which every dialog call below
        // tolerates through its null check.
        if (CheckUtils.isNull(evalTaskId)) finish();
        else {
            mDialog = new MyLoadProgressDialog(mContext);
            requestDetailInfo(evalTaskId);
            requestTaskUnFinishedInfo(evalTaskId);
            requestTaskFinishedInfo(evalTaskId);
        }
    }

    /**
     * 初始化未完成员工列表
     */
    private void initUnFinishedRecyclerView() {
        // Unfinished staff appear as a 7-column avatar grid. Finished staff use a vertical list
        // with dividers so each row can be tapped.
        rvUnfinished.setLayoutManager(new GridLayoutManager(mContext, 7));
        mUnFinishedAdapter = new EvaluationTaskUnFinishedAdapter(unFinishedList);
        rvUnfinished.setAdapter(mUnFinishedAdapter);
    }

    /**
     * 初始化已完成员工列表
     */
    private void initFinishedRecyclerView() {
        rvFinished.setLayoutManager(new LinearLayoutManager(mContext));
        rvFinished.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mFinishedAdapter = new EvaluationTaskFinishedAdapter(finishedList);
        rvFinished.setAdapter(mFinishedAdapter);
        mFinishedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at the tapped position, so it follows the list
                // most recently passed to setNewData.
                IssueDetailStaffModel model = mFinishedAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model))
                    EvaluationResultActivity.start(mContext, model.getEval_user_id());
            }
        });
    }

    /**
     * 获取测评任务详情页数据
     */
    private void requestDetailInfo(String evalTaskId) {
        // The isShow check keeps the three back-to-back requests from showing the same dialog
        // again.
        if (mDialog != null && !mDialog.isShow()) mDialog.show();
        OkHttpUtils
                .post()
                .url("https://api.example/api/v1/evaluation-task-admin-info")
                .addParams("token", BaseApplication.token)
                .addParams("eval_task_id", evalTaskId)
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new IssueDetailBean()));
    }

    /**
     * 获取测评任务未完成人员列表
     */
    private void requestTaskUnFinishedInfo(String evalTaskId) {
        if (mDialog != null && !mDialog.isShow()) mDialog.show();
        OkHttpUtils
                .post()
                .url("https://api.example/api/v1/evaluation-task-users")
                .addParams("token", BaseApplication.token)
                .addParams("eval_task_id", evalTaskId)
                .addParams("is_complete_user", "0")//未完成人员
                .id(1)
                .build()
                .execute(new MyCallBack(this, this, new IssueDetailStaffBean()));
    }

    /**
     * 获取测评任务已完成人员列表
     */
    private void requestTaskFinishedInfo(String evalTaskId) {
        if (mDialog != null && !mDialog.isShow()) mDialog.show();
        OkHttpUtils
                .post()
                .url("https://api.example/api/v1/evaluation-task-users")
                .addParams("token", BaseApplication.token)
                .addParams("eval_task_id", evalTaskId)
                .addParams("is_complete_user", "1")//完成人员
                .id(2)
                .build()
                .execute(new MyCallBack(this, this, new IssueDetailStaffBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Any failure dismisses the shared dialog, even if other requests are still pending.
        if (mDialog != null && mDialog.isShow()) mDialog.dismiss();
        // Failures without a message stay silent.
        if (!CheckUtils.isNull(msg)) Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The dialog is dismissed on every success, so the first of the three responses hides it
        // while the others may still be loading.
        if (mDialog != null && mDialog.isShow()) mDialog.dismiss();
        switch (id) {
            case 0:
                IssueDetailBean data = (IssueDetailBean) result;
                // An empty detail response leaves the header views as laid out, and the screen
                // stays open.
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()))
                    setDetailData(data.getData());
                break;
            case 1:
                IssueDetailStaffBean unFinishedData = (IssueDetailStaffBean) result;
                if (!CheckUtils.isEmpty(unFinishedData) && !CheckUtils.isEmpty(unFinishedData.getData())) {
                    // The cast to ArrayList throws ClassCastException if getData returns another
                    // List type. Reassigning the field is what makes the remind check see the
                    // loaded users.
                    unFinishedList = (ArrayList<IssueDetailStaffModel>) unFinishedData.getData();
                    mUnFinishedAdapter.setNewData(unFinishedList);
                    // The count is shown in brackets: for example, 4 unfinished users reads
                    // 未完成员工(4). An empty response keeps the previous list and text.
                    tvUnfinishedNum.setText("未完成员工(" + unFinishedList.size() + ")");
                }
                break;
            case 2:
                IssueDetailStaffBean finishedData = (IssueDetailStaffBean) result;
                if (!CheckUtils.isEmpty(finishedData) && !CheckUtils.isEmpty(finishedData.getData())) {
                    finishedList = (ArrayList<IssueDetailStaffModel>) finishedData.getData();
                    mFinishedAdapter.setNewData(finishedList);
                    tvFinishedNum.setText("已完成员工(" + finishedList.size() + ")");
                }
                break;
            case 3:
                // Request id 3 is the reminder push, so success only shows a confirmation.
                UIUtils.showToast(R.string.string_remind_success);
                break;
        }
    }

    /**
     * 初始化测评任务详情页
     */
    private void setDetailData(IssueDetailModel data) {
        // The labels are joined to the values by string concatenation, so a null title shows as
        // the label followed by "null".
        CynoTorUtils.showText(tvTitle, "测评考题:" + data.getEval_title());
        CynoTorUtils.showText(tvReleaseTime, "发布时间:" + data.getCreated_at());
        CynoTorUtils.showText(tvExplain, data.getEval_desc());
    }

    /**
     * 提醒测评任务
     */
    private void remindTask() {
        // The reminder does not show the dialog. Its response still dismisses the dialog if other
        // requests left it showing.
        OkHttpUtils
                .post()
                .url("https://api.example/api/v1/evaluation-task-push")
                .addParams("token", BaseApplication.token)
                .addParams("eval_task_id", evalTaskId)
                .id(3)
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));
    }
}
