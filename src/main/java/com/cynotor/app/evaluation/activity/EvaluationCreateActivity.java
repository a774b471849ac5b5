/*
 * Lets an admin choose staff for an evaluation and submit them as a task. On start it requests the
 * evaluation's title, owner, description and remaining free count with request id 0. Tapping add
 * opens SelectStaffActivity, whose result comes back as a SelectorDataEvent or
 * GroupSelectorDataEvent tagged taskTypeEvaluation and replaces the whole selection. The check
 * button submits the chosen user ids with request id 1, but only when at least one and at most the
 * remaining count are chosen. On success it posts ShowClockDialogEvent and CloseActivityEvent,
 * then finishes.
 */
package com.cynotor.app.evaluation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.adapter.LearningTaskAdapter;
import com.cynotor.app.evaluation.model.EvaluationClassifyInfoBean;
import com.cynotor.app.evaluation.model.EvaluationClassifyInfoModel;
import com.cynotor.app.eventbus.CloseActivityEvent;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.eventbus.ShowClockDialogEvent;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.work.activity.SelectStaffActivity;
import com.cynotor.app.work.model.SelectorStaffModel;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测评发布选择名单
 */
public class EvaluationCreateActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_check)
    Button btnCheck;

    private LearningTaskAdapter mAdapter;
    private MyLoadProgressDialog mDialog;

    /**
     * Individually picked staff, handed back to SelectStaffActivity on the next add tap together
     * with groupIdList.
     */
    private ArrayList<StaffInfo> staffInfoList = new ArrayList<>();
    private ArrayList<String> groupIdList = new ArrayList<>();
    /**
     * mList holds the avatar models shown by the grid. staffList holds the matching user ids that
     * get submitted. Both are cleared and refilled together.
     */
    private ArrayList<SelectorStaffModel> mList = new ArrayList<>();
    private ArrayList<String> staffList = new ArrayList<>();

    private Context mContext;
    private String evalId;
    /**
     * Stays 0 until the detail response arrives. Until then any non-empty selection is rejected:
     * for example, 1 chosen is more than 0, so the over-limit toast shows.
     */
    private int maxCount = 0;

    public static void start(Context context, String evalId) {
        Intent intent = new Intent(context, EvaluationCreateActivity.class);
        intent.putExtra("evalId", evalId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_evaluation_create;
    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
        txtTabTitle.setText("发布测评");
        initRecyclerView();
        evalId = getIntent().getStringExtra("evalId");
        if (CheckUtils.isNull(evalId)) finish();
        else requestData(evalId);
    }

    private void initRecyclerView() {
        // The chosen staff are shown as avatars in a grid of 7 columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        // The adapter is built on mList, and the event handlers refill that same list before
        // calling setNewData.
        mAdapter = new LearningTaskAdapter(R.layout.item_staff_avatar, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 请求测评详情数据
     */
    private void requestData(String evalId) {
        // Both onSuccess and onFailure dismiss this dialog, whichever way the request ends.
        if (mDialog != null) mDialog.show();
        // id(0) routes the response to the detail branch of onSuccess.
        OkHttpUtils
                .post()
                .url("https://api.example/api/v1/evaluation-schedule-info")
                .addParams("token", BaseApplication.token)
                .addParams("eval_id", evalId)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new EvaluationClassifyInfoBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null && mDialog.isShow()) mDialog.dismiss();
        // Concatenating with an empty string turns a null msg into the text "null" rather than
        // failing.
        UIUtils.showToast("" + msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null && mDialog.isShow()) mDialog.dismiss();
        switch (id) {
            case 0://测评详情数据
                EvaluationClassifyInfoBean data = (EvaluationClassifyInfoBean) result;
                // An empty response or empty payload closes the screen, since there is nothing to
                // publish against.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()))
                    finish();
                else setViewData(data.getData());
                break;
            case 1://提交测评选择成员
                // Both events are posted before finishing. The CloseActivityEvent also closes
                // EvaluationClassifyDetailActivity if it is still registered.
                EventBus.getDefault().post(new ShowClockDialogEvent());
                EventBus.getDefault().post(new CloseActivityEvent());
                finish();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setViewData(EvaluationClassifyInfoModel model) {
        CynoTorUtils.showText(tvTitle, model.getEval_title());
        CynoTorUtils.showText(tvName, model.getUser_name());
        CynoTorUtils.showText(tvDesc, model.getEval_desc());
        // Shows the remaining count in green after a red asterisk, e.g. a count of "5" reads 5次 in
        // green.
        tvTimes.setText(Html.fromHtml("<font color='#f84e3d'>*</font>测评免费数量剩余：<font color='#6fc056'>" + model.getCount() + "次</font>"));
        // Integer.parseInt requires count to be a plain integer string: "5" gives 5, while null or
        // non-numeric text throws NumberFormatException.
        maxCount = Integer.parseInt(model.getCount());
    }

    @OnClick({R.id.tv_add, R.id.btn_check})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Passes the current individual picks and group ids to the picker. The chosen
                // staff come back through the EventBus handlers below.
                SelectStaffActivity.start(mContext, "taskTypeEvaluation", staffInfoList, groupIdList);
                break;
            case R.id.btn_check:
                if (CheckUtils.isEmpty(staffList)) {
                    UIUtils.showToast("请选择测评员工");
                } else if (staffList.size() > maxCount) {
                    UIUtils.showToast("已选择测评员工超过测评免费数量");
                } else {
                    submitData();
                }
                break;
        }
    }

    /**
     * 提交测评选择成员
     */
    private void submitData() {
        if (mDialog != null) mDialog.show();
        // user_ids is staffList joined into a single string by CynoTorUtils.listToString.
        String userArray = CynoTorUtils.listToString(staffList);
        OkHttpUtils
                .post()
                .url("https://api.example/api/v1/evaluation-task-create")
                .addParams("token", BaseApplication.token)
                .addParams("eval_id", evalId)
                .addParams("user_ids", userArray)
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * 选择员工后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {
        // Only non-empty selections tagged taskTypeEvaluation are handled. Picks for other task
        // types, or an empty result, leave the current selection unchanged.
        if (!CheckUtils.isEmpty(event) && !CheckUtils.isEmpty(event.getData()) && !CheckUtils.isEmpty(event.getTaskType()) &&
                "taskTypeEvaluation".equals(event.getTaskType())) {
            mList.clear();
            staffList.clear();
            // An individual selection replaces the previous one completely, and any earlier group
            // choice is dropped.
            groupIdList.clear();
            staffInfoList = event.getData();
            for (StaffInfo info : staffInfoList) {
                mList.add(new SelectorStaffModel(info.getId(), info.getAvatar(), info.getNickname()));
                staffList.add(info.getId());
            }
            mAdapter.setNewData(mList);
            tvAdd.setText("修改");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGroupSelectStaff(GroupSelectorDataEvent event) {
        if (!CheckUtils.isEmpty(event) && !CheckUtils.isEmpty(event.getData()) && !CheckUtils.isEmpty(event.getTaskType()) &&
                "taskTypeEvaluation".equals(event.getTaskType())) {
            mList.clear();
            staffList.clear();
            // A group selection likewise drops earlier individual picks and keeps the event's
            // group ids for the next picker call.
            staffInfoList.clear();
            groupIdList = event.getGroupIds();
            for (StaffModel info : event.getData()) {
                mList.add(new SelectorStaffModel(info.getId(), info.getAvatar(), info.getNickname()));
                staffList.add(info.getId());
            }
            mAdapter.setNewData(mList);
            tvAdd.setText("修改");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
