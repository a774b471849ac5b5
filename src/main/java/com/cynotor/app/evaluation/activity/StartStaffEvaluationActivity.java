/*
 * Shows one evaluation task, chosen by the evalId extra, and launches it. onCreate registers with
 * EventBus, reads evalId and, if present, POSTs for the task details as request id 0. A successful
 * reply is kept in mDetailsBean and fills the four text views. The start button opens the task's
 * auto_login_url in EvaluationWebViewActivity and posts a launch request as id 1. The screen
 * closes itself when a CloseStartStaffEvaluationActivity event is posted, and it unregisters in
 * onDestroy.
 */
package com.cynotor.app.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cynotor.app.evaluation.model.StartStaffEvaluationDetailsBean;
import com.cynotor.app.evaluation.model.StartStaffEvaluationDetailsModel;
import com.cynotor.app.eventbus.CloseStartStaffEvaluationActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description <StartStaffEvaluationActivity>
 * 开始人才测评
 */
public class StartStaffEvaluationActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.btn_start)
    Button mBtnStart;

    private MyLoadProgressDialog mDialog;
    private Context mContext;
    /**
     * Stays null until request 0 succeeds; until then the start button does nothing.
     */
    private StartStaffEvaluationDetailsModel mDetailsBean;
    /**
     * Read from the intent extra and sent as eval_user_id in both requests.
     */
    private String evalId;

    public static void start(Context context, String evalId) {
        Intent intent = new Intent(context, StartStaffEvaluationActivity.class);
        intent.putExtra("evalId", evalId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_start_staff_evaluation;
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("测评任务");
        mDialog = new MyLoadProgressDialog(mContext);
        evalId = getIntent().getStringExtra("evalId");
        // With no evalId no details are fetched, so the views stay empty and the button stays
        // inert.
        if (CheckUtils.isNotNull(evalId)) {
            getStaffEvaluationInfo();
        }
    }

    @OnClick(R.id.btn_start)
    void onClick() {
        if (CheckUtils.isNotEmpty(mDetailsBean)) {
            // The web page opens first, then the launch request goes out on the same click.
            EvaluationWebViewActivity.start(mContext, mDetailsBean.getAuto_login_url());
            requestStartStaff();
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Handles a failure of either request: the dialog is closed and the server's message is
        // shown.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Only request 0 has a handler; a successful launch reply (id 1) just closes the dialog.
        switch (id) {
            case 0: {
                StartStaffEvaluationDetailsBean bean = (StartStaffEvaluationDetailsBean) result;
                // An empty reply leaves mDetailsBean and the views as they were.
                if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
                    mDetailsBean = bean.getData();
                    initStartStaffInfo(mDetailsBean);
                }
                break;
            }

        }
    }

    private void initStartStaffInfo(StartStaffEvaluationDetailsModel bean) {
        mTvTitle.setText(bean.getEval_title());
        mTvName.setText(bean.getUser_name());
        mTvTime.setText(bean.getCreated_at());
        mTvInfo.setText(bean.getEval_explain());
    }

    private void getStaffEvaluationInfo() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post()
                .url("https://api.evalserver.example/api/v1/evaluation-user-task-info")
                .addParams("token", BaseApplication.token)
                .addParams("eval_user_id", evalId)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new StartStaffEvaluationDetailsBean()));
    }

    private void requestStartStaff() {
        // The dialog is shown only if it is not already showing.
        if (mDialog != null && !mDialog.isShow()) {
            mDialog.show();
        }
        OkHttpUtils.post()
                .url("https://api.evalserver.example/api/v1/evaluation-launch")
                .addParams("token", BaseApplication.token)
                .addParams("eval_user_id", evalId)
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeStartStaffEvaluationActivity(CloseStartStaffEvaluationActivity event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
