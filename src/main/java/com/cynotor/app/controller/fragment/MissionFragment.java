/*
 * Shows company staff a pull-to-refresh, paged task list filtered by a status taken from the
 * constructor type. A refresh or load-more posts page, page size and status to the task-list
 * endpoint, and each reply goes through one shared MyCallBack into onSuccess or onFailure. The
 * request id tells the two apart: 0 replaces the list, 1 appends. nowPage and maxPage are shared
 * between the request and reply paths. A tap on an item opens a detail screen chosen by task type,
 * and the all-tasks entry is shown or hidden by permission and scroll direction.
 */
package com.cynotor.app.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CompanyTaskAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.constant.WorkTaskConstant;
import com.cynotor.app.controller.activity.AllTasksActivity;
import com.cynotor.app.controller.activity.NewTaskDetailEmployeeActivity;
import com.cynotor.app.controller.activity.TaskWorkDetailActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.TaskBean;
import com.cynotor.app.model.TaskListBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * 公司人员 任务列表
 */
public class MissionFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    /**
     * Same value as the platform's Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_alltasks)
    TextView tvalltasks;
    @BindView(R.id.ly_alltaskss)
    LinearLayout lyalltasks;
    private int type;
    private String url;

    private String taskStatus;
    private CompanyTaskAdapter mAdapter;
    /**
     * Set from the reply's last page number. onLoadmore compares nowPage against it to stop
     * paging.
     */
    private int maxPage = 1;
    /**
     * Holds the next page to request: onRefresh resets it to 1 and each non-empty reply moves it
     * forward by one.
     */
    private int nowPage = 1;
    /**
     * A single instance parses every list reply into TaskListBean and sends it to this fragment.
     * onRefresh and onLoadmore both depend on it being created first.
     */
    private MyCallBack myCallBack;

    private String hihdType;

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    public void loadData() {
        hihdType = (WorkTaskConstant.getInstance().getWorkTask() == null ? "" : WorkTaskConstant.getInstance().getWorkTask());
        initData();
    }

    public static MissionFragment newInstance(int type) {
        MissionFragment missionFragment = new MissionFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", type);
        missionFragment.setArguments(bundle2);
        return missionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 0);
        url = "https://api.service.example/api/v1/task-tasklist";
        // Type 0 asks for pending tasks (status "1") and type 1 for handled or finished ones
        // (status "2"). Any other type leaves taskStatus null.
        if (type == 0) {
            //待处理
            taskStatus = "1";

        } else if (type == 1) {
            //已处理&完成
            taskStatus = "2";
        }

    }

    @OnClick({R.id.tv_alltasks})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_alltasks:
                toActivity(getActivity(), AllTasksActivity.class);
                break;
        }
    }

    private void initData() {

        // The all-tasks entry is shown only when the user has write permission on tasks.
        if (CheckPermission.checkWritePermission(CheckPermissionType.TASK, mActivity)) {
            lyalltasks.setVisibility(View.VISIBLE);
        } else {
            lyalltasks.setVisibility(View.GONE);
        }
        //解析
        myCallBack = new MyCallBack(mActivity, this, new TaskListBean());
        //刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        //获取任务列表
        mRefreshLayout.autoRefresh();
        // onRefresh uses both mAdapter and myCallBack, so both must exist before the refresh
        // callback runs.
        initAdapter();
        // errorView is the empty view set after a failed first-page load; its retry text simply
        // starts a new refresh.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        mRefreshLayout.setPrimaryColorsId(R.color.white, R.color.theme_color);
        //任务列表
        tvalltasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(getActivity(), AllTasksActivity.class);

            }
        });


    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Reloads the static user info from mActivity before the adapter is built.
        ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        // Starts with no data; the first successful page replaces it through setNewData.
        mAdapter = new CompanyTaskAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskBean taskBean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(taskBean)) {
                    // 执行跳转
                    jumpActivity(taskBean);
                }
            }
        });

        //列表滚动时显示/隐藏 全部任务按钮
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Scroll distance, in pixels, that must build up before the all-tasks entry is
            // toggled.
            private static final int HIDE_THRESHOLD = 20;
            private int scrolledDistance = 0;
            private boolean controlsVisible = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check runs before this event's dy is added, so the toggle happens on the
                // event after the threshold is crossed. For example, while visible, downward
                // scrolls of 8, 8 and 8 give 24, and the next event hides the entry. Without admin
                // status the state and the distance are left as they are.
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, getContext())) {
                        tvalltasks.setVisibility(View.GONE);
                        controlsVisible = false;
                        scrolledDistance = 0;
                    }
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, getContext())) {
                        tvalltasks.setVisibility(View.VISIBLE);
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }
                }
                // Distance builds up only in the direction that would change the state: down while
                // visible, up while hidden.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }
        });
    }

    /**
     * 列表选项跳转
     *
     * @param taskBean
     */
    private void jumpActivity(TaskBean taskBean) {
        Intent intent = new Intent();
        intent.putExtra("task_id", taskBean.getTask_id());
        intent.putExtra("task_type", taskBean.getTask_type() + "");
        intent.putExtra("task_desc", taskBean.getTask_desc());
        // Type 3 tasks open TaskWorkDetailActivity and all others open
        // NewTaskDetailEmployeeActivity. Both start from mActivity with request code 1003, so the
        // result goes to the host activity and not to this fragment.
        if (taskBean.getTask_type() == 3) {
            intent.putExtra("taskStatus", taskStatus);
            intent.setClass(mActivity, TaskWorkDetailActivity.class);
            mActivity.startActivityForResult(intent, 1003);
        } else {
            intent.putExtra("taskStatus", taskStatus);
            intent.setClass(mActivity, NewTaskDetailEmployeeActivity.class);
            mActivity.startActivityForResult(intent, 1003);
        }

    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1 and shows the loading view until the reply arrives.
        nowPage = 1;
        mAdapter.setEmptyView(loadingView);
        OkHttpUtils.post().url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("taskStatus", taskStatus)
                .id(0)
                .build()
                .execute(myCallBack);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Paging stops once nowPage passes maxPage. Example: a last page of 3 after the first
        // refresh leaves nowPage at 2; load-more fetches pages 2 and 3, which raises nowPage to 4,
        // and the next load-more shows the "no more" toast without a request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("taskStatus", taskStatus)
                    .id(1)
                    .build()
                    .execute(myCallBack);
        }
    }

    /**
     * Any exception is swallowed, and the null check covers a refresh layout that is not bound
     * yet.
     */
    public void onRefreshData() {
        try {
            if (mRefreshLayout != null)
                mRefreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from page 1 each time the fragment starts, for example after returning from a
        // detail screen.
        onRefreshData();
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                // A failed first page shows the error view with its retry action; a failed
                // load-more only stops the spinner, and nowPage is left unchanged.
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both spinners are stopped on every reply because the same callback serves both request
        // kinds.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        TaskListBean data = (TaskListBean) result;

        // A reply with no body or no data section is ignored, and the list and nowPage are left as
        // they are.
        if (CheckUtils.isEmpty(data)) {
            return;
        } else if (CheckUtils.isEmpty(data.getData())) {
            return;
        } else if (data.getData().getLastPage() == 0 || CheckUtils.isEmpty(data.getData().getData())) {
            switch (id) {
                case 0:
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);//没有数据
                    break;
                case 1:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
            return;
        }
        // The parsed list is cast to ArrayList, so the parser must produce that type or this line
        // throws.
        ArrayList<TaskBean> newData = (ArrayList<TaskBean>) data.getData().getData();
        maxPage = data.getData().getLastPage();
        nowPage++;
        switch (id) {
            case 0:
                mAdapter.setNewData(newData);
                break;
            case 1:
                mAdapter.addData(newData);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared callback's references so that it no longer holds the activity or this
        // fragment after destruction.
        myCallBack.context = null;
        myCallBack.callBack = null;
    }


}
