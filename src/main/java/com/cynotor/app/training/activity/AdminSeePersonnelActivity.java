/*
 * Shows a training task's staff split into two six-column grids, one for those who finished and
 * one for those who did not. start passes the task id in the intent. onCreate binds the views,
 * reads the id and attaches empty adapters. It then posts two requests tagged id 2 (undone) and id
 * 1 (done), each through a MyCallBack that reports back to onSuccess or onFailure here. onSuccess
 * switches on that id to choose which grid to fill. Both requests share one progress dialog, and
 * either reply dismisses it, so it can close while the other request is still pending.
 */
package com.cynotor.app.training.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.training.adapter.TrainingCompletedNumadapter;
import com.cynotor.app.training.adapter.TrainingNoCompletedNumadapter;
import com.cynotor.app.training.model.TrainingDoneBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

//管理员端培训任务查看完成人员
public class AdminSeePersonnelActivity extends BaseTitleActivity implements HttpReqCallBack{

    @BindView(R.id.recyclerview_training_completed_num)//已完成的
    RecyclerView doRecyclerView;
    @BindView(R.id.recyclerview_training_no_completed_num)//未完成的
    RecyclerView noRecyclerView;
    //员工已完成头部的文字（人数）
    @BindView(R.id.tv_done_num)
    TextView tvDoneNum;
    //员工未完成头部的文字（人数）
    @BindView(R.id.tv_undone_num)
    TextView tvUndoneNum;
    //已完成员工整体
    @BindView(R.id.ll_done)
    LinearLayout llDone;
    //未完成员工整体
    @BindView(R.id.ll_node)
    LinearLayout llNode;

    private Context mContext;
    private MyLoadProgressDialog mDialog;
    private TrainingCompletedNumadapter doAdapter;
    private TrainingNoCompletedNumadapter noAdapter;
    /**
     * Starts empty, but initData overwrites it with the intent extra, which is null when the extra
     * is missing; the CheckUtils.isNotEmpty guard decides whether any request is sent.
     */
    private String taskId = "";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, which Android otherwise
     * rejects for startActivity.
     */
    public static void start(Context mContext,String task_id){
        Intent intent = new Intent(mContext, AdminSeePersonnelActivity.class);
        intent.putExtra("taskId", task_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_admin_see_personnel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, because initAdapter and onSuccess use the bound
        // views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Assigned first because the dialog and both layout managers below are built from it.
        mContext = this;
        taskId = getIntent().getStringExtra("taskId");
        initTitle();
        mDialog = new MyLoadProgressDialog(mContext);
        initAdapter();
        //获取完成与未完成人员
        if(CheckUtils.isNotEmpty(taskId)){
            // Requests are only sent when a task id exists; otherwise both sections keep the state
            // the layout gives them.
            getUndoneUsers();//获取未完成人员
            getDoneUsers();//获得已完成人员
        }
    }

    private void initTitle() {
        txtTabTitle.setText("员工完成情况统计");
    }

    private void initAdapter() {
        //已完成人员
        doRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));//parame 1:上下文 2：设置列数
        doAdapter = new TrainingCompletedNumadapter(null);
        doRecyclerView.setAdapter(doAdapter);
        //未完成人员
        noRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        noAdapter = new TrainingNoCompletedNumadapter(null);
        noRecyclerView.setAdapter(noAdapter);


    }

    /**
     * 获取该任务的已完成用户列表
     */
    public void getDoneUsers(){
        // Id 1 routes the reply to case 1 of onSuccess, parsed into a TrainingDoneBean.
        mDialog.show();
        OkHttpUtils.post().url("https://api.training-app.example/api/v1/train-done-users")
                .addParams("token", BaseApplication.token)
                .addParams("train_task_id", taskId)
                .id(1).build().execute(new MyCallBack(mContext, this, new TrainingDoneBean()));
    }
    /**
     * 获取该任务的未完成用户列表
     */
    public void getUndoneUsers(){
        // Id 2 routes the reply to case 2 of onSuccess; it uses the same bean type as the done
        // list.
        mDialog.show();
        OkHttpUtils.post().url("https://api.training-app.example/api/v1/train-undone-users")
                .addParams("token", BaseApplication.token)
                .addParams("train_task_id", taskId)
                .id(2).build().execute(new MyCallBack(mContext, this, new TrainingDoneBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Failures are not told apart by id: the shared dialog closes, the message is toasted, and
        // both sections keep whatever they already showed.
        mDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        mDialog.dismiss();
        switch (id) {
            case 1://回调已完成人员列表
                TrainingDoneBean doneBean = (TrainingDoneBean) result;
                // A null bean or an empty list hides the whole block, header included; with 3
                // users the header reads 已完成员工(3) and the grid gets those 3 entries.
                if(CheckUtils.isEmpty(doneBean) || CheckUtils.isEmpty(doneBean.getData())){
                    llDone.setVisibility(View.GONE);
                }else {
                    llDone.setVisibility(android.view.View.VISIBLE);
                    tvDoneNum.setText("已完成员工("+doneBean.getData().size()+")");
                    doAdapter.setNewData(doneBean.getData());
                }

                break;
            case 2://回调未完成人员列表
                TrainingDoneBean noDoneBean = (TrainingDoneBean) result;
                // Same rule as the done list, applied to the undone block, e.g. 5 users gives
                // 未完成员工(5).
                if(CheckUtils.isEmpty(noDoneBean) || CheckUtils.isEmpty(noDoneBean.getData())){
                    llNode.setVisibility(View.GONE);
                }else {
                    llNode.setVisibility(android.view.View.VISIBLE);
                    tvUndoneNum.setText("未完成员工("+noDoneBean.getData().size()+")");
                    noAdapter.setNewData(noDoneBean.getData());
                }

                break;
        }
    }
}
