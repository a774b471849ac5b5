/*
 * Lists every member of one training task in a five-column grid. The task id and the member count
 * arrive as intent extras. The count only fills the title. The task id is sent to the server in a
 * single GET request for up to 200 users. Tapping a member opens TrainingAdministratorActivity for
 * that user within the same task.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.GridSpacingItemDecoration;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.training.adapter.TrainingMemberAdapter;
import com.cynotor.app.training.model.TaskUsersBean;
import com.cynotor.app.training.model.TaskUsersModel;
import com.cynotor.app.utils.CheckUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 包名：com.cynotor.app.training.activity
 * 描述：全部成员
 */
public class TrainingallpersonnelActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.p_recyclerView)
    RecyclerView p_recyclerView;
    Context mContext;
    TrainingMemberAdapter pAdapter;

    /**
     * Packs the task id and the count as string extras. FLAG_ACTIVITY_NEW_TASK lets callers
     * without an activity context, such as an application context, start this screen.
     */
    public static void start(Context context, String taskId, String num) {
        Intent starter = new Intent(context, TrainingallpersonnelActivity.class);
        starter.putExtra("taskId",taskId);
        starter.putExtra("num",num);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        // taskId must be read before requestListData(), which sends it as train_task_id.
        taskId = getIntent().getStringExtra("taskId");
        num = getIntent().getStringExtra("num");
        txtTabTitle.setText("全部成员(" + num + ")");
        initAdapter();
        requestListData();
    }

    private void initAdapter() {
        // The grid decoration gets the same span count of 5 as the layout manager, so its spacing
        // lines up with the columns.
        p_recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        p_recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 1, false));
        p_recyclerView.setFocusable(false);
        pAdapter = new TrainingMemberAdapter(null);
        p_recyclerView.setAdapter(pAdapter);
        pAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskUsersModel data = pAdapter.getItem(position);
                // Taps are ignored when the item or the task id is empty.
                if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(taskId)) {
                    TrainingAdministratorActivity.start(mContext, data.getUser_id(), taskId);
                }
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_trainingallpersonnel;
    }

    /**
     * Both are filled from the intent in onCreate and are null if the extras were not supplied.
     */
    String taskId;

    String num;

    private void requestListData() {
        // No page parameter is sent and there is no load-more, so only the first batch of up to
        // 200 users is ever shown.
        OkHttpUtils.get().url("https://api.training.example/api/v1/train-task-users")
                .addParams("token", BaseApplication.token)
                .addParams("train_task_id", taskId)
                .addParams("pageSize", "200")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new TaskUsersBean()));
    }

    /**
     * A failed request leaves the grid empty and shows no message.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The list is replaced only when the response and its data wrapper are non-empty;
        // otherwise whatever was shown stays.
        TaskUsersBean dataInfo = (TaskUsersBean) result;
        if (!CheckUtils.isEmpty(dataInfo) && !CheckUtils.isEmpty(dataInfo.getData())) {
            if (!CheckUtils.isEmpty(dataInfo.getData())) {
                pAdapter.setNewData(dataInfo.getData().getData());
            }
        }
    }
}
