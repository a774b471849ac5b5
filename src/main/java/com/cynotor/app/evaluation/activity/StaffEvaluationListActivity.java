/*
 * Shows a paged list of evaluation tasks, fetched by POST with the app-wide token, twenty rows per
 * page. onRefresh sends request id 0 for page 1 and replaces the rows, while onLoadmore sends id 1
 * for nowPage and appends to them. Both replies come back through MyCallBack to onSuccess or
 * onFailure, which switch on that id and share the nowPage and maxPage counters. onResume calls
 * autoRefresh, so the list reloads from page 1 whenever the screen comes back to the front.
 * Tapping a row opens either the result screen or the start screen for that task's eval_user_id.
 */
package com.cynotor.app.evaluation.activity;

import android.content.Context;
import android.content.Intent;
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
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.evaluation.adapter.StaffEvaluationListAdapter;
import com.cynotor.app.evaluation.model.ReceiveBean;
import com.cynotor.app.evaluation.model.ReceiveInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才测评员工列表
 */
public class StaffEvaluationListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Empty list handed to the adapter at creation; later pages reach the adapter through
     * setNewData and addData, not through this field.
     */
    private ArrayList<ReceiveInfo> mList = new ArrayList<>();
    private StaffEvaluationListAdapter mAdapter;
    private Context mContext;
    /**
     * Page count reported by the server; starting at 1 lets the first load-more check pass before
     * any reply has arrived.
     */
    private int maxPage = 1;
    /**
     * Next page to ask for, raised only after a non-empty page arrives. Example: refresh asks for
     * page 1 and success makes it 2; with maxPage 3, load-more asks for 2, then 3, and then
     * nowPage 4 > 3 gives the no-more toast without a request.
     */
    private int nowPage = 1;

    public static void start(Context context){
        Intent intent = new Intent(context, StaffEvaluationListActivity.class);
        // Needed when start is called with a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which uses mRefreshLayout and mRecyclerView.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_staff_evaluation_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fresh after returning from a task's start or result
        // screen.
        mRefreshLayout.autoRefresh();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("人才测评");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // errorView is the base class's error view; its retry text starts a new refresh.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mAdapter = new StaffEvaluationListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReceiveInfo bean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(bean)){
                    // Status "2" is the one the list adapter labels as finished, so it opens the
                    // results; every other status, null included, opens the start screen.
                    if ("2".equals(bean.getStatus())){
                        EvaluationResultActivity.start(mContext, bean.getEval_user_id());
                    } else {
                        StartStaffEvaluationActivity.start(mContext, bean.getEval_user_id());
                    }
                }
            }
        });
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The id is the one given to the request: 0 for refresh, 1 for load-more.
        switch (id) {
            case 0:
                // new
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;

            case 1: {
                //more
                mRefreshLayout.finishLoadmore();
                break;
            }

        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // 关闭刷新加载
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        ReceiveBean data = (ReceiveBean) result;
        // A page counts only if the body, its data, maxPage and the row list are all present and
        // non-empty; anything else takes the else branch.
        if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) &&
                !CheckUtils.isNull(data.getData().getMaxPage()) && !CheckUtils.isEmpty(data.getData().getData())) {
            List<ReceiveInfo> newData = data.getData().getData();
            // maxPage arrives as a string; a non-numeric value throws NumberFormatException here.
            this.maxPage = Integer.parseInt(data.getData().getMaxPage());
            nowPage++;
            switch (id) {
                case 0: {
                    // new
                    mAdapter.setNewData(newData);
                    break;
                }
                case 1: {
                    // more
                    mAdapter.addData(newData);
                    break;
                }
            }

        } else {
            switch (id) {
                case 0: {
                    // An empty first page clears the rows and shows notDataView.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                }
                case 1: {
                    // An empty later page leaves the rows and nowPage as they are and only shows
                    // the no-more toast.
                    UIUtils.showToast(R.string.nomore);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // 加载更多
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Same request as onRefresh, but with id 1 and the current nowPage.
            OkHttpUtils.post()
                    .url("https://api.evalserver.example/api/v1/evaluation-user-tasks")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new ReceiveBean()));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Shown as the empty view while page 1 loads.
        mAdapter.setEmptyView(loadingView);
        // Reset before building the request so it always asks for page 1.
        nowPage = 1;
        OkHttpUtils.post()
                .url("https://api.evalserver.example/api/v1/evaluation-user-tasks")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new ReceiveBean()));
    }


}
