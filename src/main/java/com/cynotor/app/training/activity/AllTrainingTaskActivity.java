/*
 * Lists all training tasks for the admin, 20 per request, with pull-to-refresh and load-more.
 * onRefresh resets to page 1 and posts id 0, while onLoadmore posts the current page as id 1
 * unless nowPage has passed maxPage. One shared MyCallBack routes every reply to onSuccess or
 * onFailure, where id 0 replaces the list and id 1 appends to it. Each non-empty success advances
 * nowPage and reads last_page into maxPage. Tapping a row opens
 * TrainingAdministratorDetailActivity for that task's id, and onStart refreshes again every time
 * the screen becomes visible.
 */
package com.cynotor.app.training.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.training.adapter.TrainingListAdapter;
import com.cynotor.app.training.model.TrainingBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 全部培训任务
 */
public class AllTrainingTaskActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private TrainingListAdapter mAdapter;
    /**
     * nowPage is the next page to request; maxPage starts at 1 so a load-more is allowed before
     * any reply has set it.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    private String url;
    private String taskStatus;
    private MyCallBack myCallBack;

    /**
     * 0xFFFFFFFF is -1 as an int, and this field hides the inherited Activity.RESULT_OK, which has
     * the same value.
     */
    public static final int RESULT_OK = 0xFFFFFFFF;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_all_training_task;
    }

    private void initData() {
        txtTabTitle.setText("培训中心");

        // Both the url and the status filter "0" go with every refresh and load-more request.
        url = "https://api.training-app.example/api/v1/train-task-adminlists";
        taskStatus = "0";

        // A single callback instance serves every request; onDestroy later clears its context and
        // callback fields.
        myCallBack = new MyCallBack(mContext, this, new TrainingBean());

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // autoRefresh runs the refresh listener, which calls onRefresh and loads page 1.
        mRefreshLayout.autoRefresh();

        initAdapter();

        // errorView and its retry text come from the base class; tapping the text refreshes again
        // from page 1.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });

        mRefreshLayout.setPrimaryColorsId(R.color.white,R.color.theme_color);


    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(mContext);
        mAdapter = new TrainingListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrainingBean.DataBeanX.DataBean taskBean = mAdapter.getItem(position);
                // Null items are skipped, so no detail screen opens without a task.
                if(!CheckUtils.isNotEmpty(taskBean)){
                    return;
                }
                jumpActivity(taskBean);
            }
        });
    }

    private void jumpActivity(TrainingBean.DataBeanX.DataBean taskBean) {
            TrainingAdministratorDetailActivity.start(mContext, taskBean.getId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 refetches the first page; a non-empty reply then moves nowPage to 2.
        nowPage = 1;
        OkHttpUtils.post().url(url)
            .addParams("token", BaseApplication.token)
            .addParams("page", String.valueOf(nowPage))
            .addParams("pageSize", "20")
            .addParams("task_status", taskStatus)
            .id(0).build().execute(myCallBack);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: with last_page 3, pages 2 and 3 load normally; after page 3 nowPage is 4, which
        // exceeds 3, so the spinner stops, a no-more toast shows, and no request is sent.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils.post().url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("task_status", taskStatus)
                .id(1).build().execute(myCallBack);
        }
    }

    public void onRefreshData() {
        try {
            if (mRefreshLayout != null) mRefreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0: //刷新
                // A failed refresh clears the list and shows the retry view; a failed load-more
                // keeps the rows and only toasts.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1: //加载更多
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        TrainingBean data = (TrainingBean) result;
        switch (id) {
            case 0: //刷新
                mRefreshLayout.finishRefresh();
                // An empty refresh clears the list, shows notDataView and returns before nowPage
                // or maxPage change.
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    mAdapter.setNewData(data.getData().getData());
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    return;
                }
                break;
            case 1: //加载更多
                mRefreshLayout.finishLoadmore();
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    // An empty page on load-more shows a toast and returns without advancing, so
                    // the next load-more asks for the same page.
                    mAdapter.addData(data.getData().getData());
                } else {
                    UIUtils.showToast(R.string.nomore);
                    return;
                }
                break;
        }
        // Reached only after the null checks above pass; Integer.parseInt throws
        // NumberFormatException if last_page is null or not a number.
        nowPage++;
        maxPage = Integer.parseInt(data.getData().getLast_page());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared callback's references to this activity once it is destroyed.
        myCallBack.context = null;
        myCallBack.callBack = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to the screen, such as coming back from the detail page, reloads from page
        // 1; onRefreshData skips the call before binding and ignores exceptions.
        onRefreshData();
    }

}
