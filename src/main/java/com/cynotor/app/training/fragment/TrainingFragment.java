/*
 * Shows a paged, pull-to-refresh list of training tasks filtered by status and opens a task's
 * detail screen on tap. The type argument picks the task_status sent with every request. Refresh
 * and load-more post to the same endpoint through one shared MyCallBack, which answers in
 * onSuccess or onFailure with request id 0 or 1. nowPage and maxPage carry paging state between
 * those calls, and admins also get an all-tasks entry that hides while scrolling down.
 */
package com.cynotor.app.training.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.training.activity.AllTrainingTaskActivity;
import com.cynotor.app.training.activity.TrainingDetailActivity;
import com.cynotor.app.training.adapter.TrainingListAdapter;
import com.cynotor.app.training.model.TrainingBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class TrainingFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_alltasks)
    TextView tvdistribution;
    @BindView(R.id.ly_alltaskss)
    LinearLayout lydistribution;

    private TrainingListAdapter mAdapter;
    private MyCallBack myCallBack;
    private String url;
    /**
     * Last page number reported by the server. It stays 1 until a successful non-empty response
     * replaces it.
     */
    private int maxPage = 1;
    /**
     * Page the next load-more will request. Refresh resets it to 1, and each non-empty successful
     * page increments it.
     */
    private int nowPage = 1;

    private int type;
    private String taskStatus;
    /**
     * Same value as Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    public void loadData() {
        initData();
    }

    /**
     * Stores type in the arguments bundle, which survives recreation, so onCreate can read it
     * back.
     */
    public static TrainingFragment newInstance(int type) {
        TrainingFragment fragment = new TrainingFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 0);
        url = "https://api.training.example/api/v1/train-task-userlists";
        // Type 0 requests task_status "1" and type 1 requests "2". Any other type leaves
        // taskStatus null for every request.
        if (type == 0) {
            taskStatus = "1";
        } else if (type == 1) {
            taskStatus = "2";
        }
    }

    private void initData() {
        // Only admins see the all-tasks entry, and the scroll listener below repeats the same
        // check before toggling it.
        if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)) {
            lydistribution.setVisibility(View.VISIBLE);
        } else {
            lydistribution.setVisibility(View.GONE);
        }
        // Created before autoRefresh so onRefresh never executes with a null callback. The empty
        // TrainingBean is the model instance passed to the callback.
        myCallBack = new MyCallBack(mActivity, this, new TrainingBean());
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.autoRefresh();
        initAdapter();
        // The retry button sits in the error view that a failed refresh shows; tapping it starts a
        // new refresh.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        mRefreshLayout.setPrimaryColorsId(R.color.white, R.color.theme_color);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity); // 获取用户数据
        // Starts empty; rows arrive through setNewData or addData in onSuccess.
        mAdapter = new TrainingListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrainingBean.DataBeanX.DataBean taskBean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(taskBean)) {
                    jumpActivity(taskBean);
                }
            }
        });
        // 当布局滚动时，控件隐藏与显示
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Pixels of scrolling in one direction needed before the entry toggles.
            private static final int HIDE_THRESHOLD = 20;
            private int scrolledDistance = 0;
            private boolean controlsVisible = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The threshold is tested before this event's dy is added, so the toggle happens
                // one event later. For example, while visible, dy values of 15 then 10 give 25;
                // the next event sees 25 > 20, hides the entry and resets the distance to 0.
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)) {
                        tvdistribution.setVisibility(View.GONE);
                        controlsVisible = false;
                        scrolledDistance = 0;
                    }
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)) {
                        tvdistribution.setVisibility(View.VISIBLE);
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }
                }
                // Only movement toward a toggle counts: downward while visible, upward while
                // hidden. Movement the other way is ignored, not subtracted.
                if (controlsVisible && dy > 0 || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }
        });

        tvdistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(mActivity, AllTrainingTaskActivity.class);
            }
        });
    }

    private void jumpActivity(TrainingBean.DataBeanX.DataBean taskBean) {
        Intent intent = new Intent();
        intent.putExtra("taskId", taskBean.getId());
        intent.putExtra("taskTitle", taskBean.getTitle());
        intent.setClass(mActivity, TrainingDetailActivity.class);
        // Started from the host activity with request code 1003, so the result goes to the
        // activity's onActivityResult.
        mActivity.startActivityForResult(intent, 1003);
    }

    // 请求 id：0 刷新，1 加载更多
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // nowPage advances only when the response succeeds with data.
        nowPage = 1;
        OkHttpUtils.post()
                .url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("task_status", taskStatus)
                .id(0)
                .build()
                .execute(myCallBack);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // For example, with last_page 3, a successful refresh leaves nowPage at 2. Load-more then
        // fetches pages 2 and 3, leaving nowPage at 4, so the next load-more stops here with a
        // toast instead of a request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils.post()
                    .url(url)
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("task_status", taskStatus)
                    .id(1)
                    .build()
                    .execute(myCallBack);
        }
    }

    /**
     * Called from onStart, so the list reloads each time the fragment starts. The null check
     * covers calls before views are bound, and any exception is swallowed.
     */
    public void onRefreshData() {
        try {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed refresh clears the list and shows errorView with its retry button. A failed
        // load-more keeps the rows already loaded.
        switch (id) {
            case 0:
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The cast relies on the callback having been built with a TrainingBean in initData.
        TrainingBean data = (TrainingBean) result;
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                // An empty first page returns early, so nowPage and maxPage keep their previous
                // values.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || CheckUtils.isEmpty(data.getData().getData())) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    return;
                } else {
                    mAdapter.setNewData(data.getData().getData());
                }

                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                // An empty extra page also returns before the paging update, so the next load-more
                // asks for the same page again.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || CheckUtils.isEmpty(data.getData().getData())) {
                    UIUtils.showToast(R.string.nomore);
                    return;
                } else {
                    mAdapter.addData(data.getData().getData());
                }
                break;
            default:
                break;
        }
        nowPage++;
        // parseInt throws NumberFormatException if last_page is not a decimal integer.
        maxPage = Integer.parseInt(data.getData().getLast_page());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared callback's context and listener references. This needs myCallBack,
        // which initData must have created.
        myCallBack.context = null;
        myCallBack.callBack = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        onRefreshData();
    }

}
