/*
 * Shows a paged list of task reminder messages, fetched from the server twenty at a time into a
 * pull-to-refresh list, and opens the matching task screen when a row is tapped. Refresh and
 * load-more send the same GET, tagged with request id 0 or 1. The shared onSuccess and onFailure
 * callbacks read that id to decide whether to replace or append rows and which empty, error or
 * no-more state to show. nowPage and maxPage carry the paging position between these calls. An
 * EventBus event of type RefTaskRemindActivity forces a full reload while the screen is
 * registered.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.NewTaskDetailEmployeeActivity;
import com.cynotor.app.controller.activity.TaskWorkDetailActivity;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.RefTaskRemindActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.shopping.adapter.TaskRemindAdapter;
import com.cynotor.app.shopping.model.TaskRemindBean;
import com.cynotor.app.shopping.model.TaskRemindModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskRemindActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private TaskRemindAdapter mAdapter;
    private Context mContext;
    /**
     * Highest page number taken from the server's last_page; it starts at 1 so the first load-more
     * may still send a request before any reply arrives.
     */
    private int maxPage = 1;
    /**
     * Next page to request; it is reset to 1 on refresh and advanced by one after each non-empty
     * reply.
     */
    private int nowPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskRemindActivity.class);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public int layoutId() {
        return R.layout.activity_task_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initAdapter uses mRefreshLayout and
        // mRecyclerView.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; getPersonnel receives events only between the two
        // calls.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mContext=this;
        txtTabTitle.setText("任务提醒");

        initAdapter();
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.color.text_gray));

        // Starts with no rows; data arrives later through setNewData and addData in onSuccess.
        mAdapter = new TaskRemindAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The listeners and adapter are set first because autoRefresh ends up calling onRefresh,
        // which uses mAdapter.
        mRefreshLayout.autoRefresh();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskRemindModel model = mAdapter.getItem(position);
                // item type 0 is a header row and is not clickable
                if (!CheckUtils.isNotEmpty(model) || model.getItemType() == 0) {
                    return;
                }
                // An unread reminder is marked read on the server before navigation, even when the
                // task then turns out to be deleted or complete.
                if ("2".equals(model.getRead_type())) {//标为已读
                    getSetup(model);
                }
                if ("1".equals(model.getTask_is_delete())) {
                    UIUtils.showToast("该任务已被删除");
                } else {
                    // Types "1" and "2" open the employee task detail, "3" opens the work detail,
                    // and any other type does nothing.
                    switch (model.getTask_type()) {
                        case "1":
                        case "2":
                            if ("1".equals(model.getTask_is_complete())) {
                                UIUtils.showToast("该任务已被完成");
                            } else {
                                NewTaskDetailEmployeeActivity.start(mContext, model.getTask_id(), model.getTask_type(), model.getTask_desc(), "1", "2");
                            }
                            break;
                        case "3":
                            if ("1".equals(model.getTask_is_complete())) {
                                UIUtils.showToast("该任务已被完成");
                            } else {
                                TaskWorkDetailActivity.start(mContext, model.getTask_id(), model.getTask_type(), model.getTask_desc(), "1", "2");
                            }
                            break;
                    }
                }
            }
        });

    }

    /**
     * Posts message_users_id to the operate endpoint to mark the reminder read; no callback is
     * passed, so the reply is not read and the local row is not changed.
     */
    private void getSetup(TaskRemindModel model) {
        OkHttpUtils.post()
                .url("https://api.shop.example/api/v1/message/operate")
                .addParams("token", BaseApplication.token)
                .addParams("message_user_id", model.getMessage_users_id())
                .build()
                .execute(null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // BaseQuickAdapter shows the empty view only while it has no rows, so the loading view
        // appears only when the list is empty.
        mAdapter.setEmptyView(loadingView);
        // Refresh always restarts from page 1, and request id 0 tells onSuccess to replace the
        // list rather than append to it.
        nowPage = 1;
        OkHttpUtils.get().url("https://api.shop.example/api/v1/message/task")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0).build().execute(new MyCallBack(mContext, this, new TaskRemindBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: a refresh whose reply has last_page "3" sets maxPage to 3 and nowPage to 2; two
        // load-mores fetch pages 2 and 3 and leave nowPage at 4, so the next pull takes this
        // branch and sends no request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Id 1 marks this as an append request for the callbacks.
            OkHttpUtils.get().url("https://api.shop.example/api/v1/message/task")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new TaskRemindBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only the spinner of the failed request is closed; a failed refresh shows errorView,
        // while a failed load-more keeps the existing rows.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both spinners are closed whichever request finished, so no id check is needed here.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        TaskRemindBean data = (TaskRemindBean) result;
        // A null body, null data, last_page "0" or an empty row list all count as no data.
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || "0".equals(data.getData().getLast_page()) || CheckUtils.isEmpty(data.getData().getData())) {
            switch (id) {
                case 0:
                    // An empty first page clears the old rows so notDataView can show; an empty
                    // later page only shows the no-more toast and keeps the rows.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
        } else {
            // last_page must be a decimal integer string here, or parseInt throws
            // NumberFormatException.
            maxPage = Integer.parseInt(data.getData().getLast_page());
            // Advanced only after a non-empty page, so after a failed or empty load-more the next
            // attempt asks for the same page again.
            nowPage++;
            switch (id) {
                case 0:
                    mAdapter.setNewData(data.getData().getData());
                    break;
                default:
                    mAdapter.addData(data.getData().getData());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(RefTaskRemindActivity event) {
        // autoRefresh triggers onRefresh, so posting this event reloads the list from page 1.
        mRefreshLayout.autoRefresh();
    }
}
