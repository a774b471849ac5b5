/*
 * Lists the completions of one task, named by the task_id intent extra, in pages of 20 fetched by
 * GET from the task-complete-all endpoint. onRefresh requests page 1 with id 0 and onLoadmore
 * requests the next page with id 1, both through one MyCallBack that reports back to onSuccess or
 * onFailure here. onSuccess replaces or appends adapter rows according to that id and keeps
 * nowPage and maxPage in step, so load-more stops after the last page. A null result closes the
 * screen, while a request failure shows the error view with a retry button.
 */
package com.cynotor.app.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.adapter.MoreTaskListAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.MoreBean;
import com.cynotor.app.model.MoreTaskBean;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class MoreTaskListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    /**
     * Stays 1 until the first success supplies the server's last page number, so the first
     * load-more check passes.
     */
    private int maxPage = 1;
    private MoreTaskListAdapter moreTaskListAdapter;
    private MyCallBack myCallBack;

    /**
     * Next page to request: reset to 1 on refresh and advanced after each success that reports a
     * non-zero last page.
     */
    private int nowPage = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String task_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            task_id = intent.getStringExtra("task_id");
        }
        refreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        initTitle();
        initData();
    }

    private void initTitle() {
        txtTabTitle.setText("任务详情");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_more_task_list;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        moreTaskListAdapter.setEmptyView(errorView);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        MoreTaskBean tasklistBean = (MoreTaskBean) result;
        // With no result there is nothing to show, so a toast appears and the screen closes; the
        // cast above accepts null, so checking after it is enough.
        if (result==null){
            UIUtils.showToast("数据异常");
            finish();
            return;
        }
         // A last page of 0 means no completions exist; the empty view is shown and the paging
         // state is left as it is.
         if (tasklistBean.getData().getLast_Page()==0) {
                moreTaskListAdapter.notifyDataSetChanged();
                moreTaskListAdapter.setEmptyView(notDataView);
            }else {
             ArrayList<MoreBean> strings = (ArrayList<MoreBean>) tasklistBean.getData().getData();
             maxPage = tasklistBean.getData().getLast_Page();
             // Example: with last page 2, a refresh of page 1 leaves nowPage at 2; one load-more
             // fetches page 2 and moves nowPage to 3, so the next load-more only shows the no-more
             // toast.
             nowPage++;
             if (strings==null||strings.isEmpty()) {
                 UIUtils.showToast(R.string.nomore);
                 }else {
                 // 0 from onRefresh replaces the rows, and 1 from onLoadmore appends them.
                 switch (id) {
                     case 0://刷新最新数据
                         moreTaskListAdapter.setNewData(strings);
                         break;
                     case 1://追加数据
                         moreTaskListAdapter.addData(strings);
                         break;
                     default:
                         break;
                 }
             }
        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (nowPage <= maxPage) {
            OkHttpUtils.get()
                    .url("https://api.sample.example/api/v1/task-complete-all")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20").addParams("task_id", task_id)
                    .id(1).build().execute(myCallBack);
        } else {
            // No request is sent here, so the footer must be finished directly or it would keep
            // spinning.
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowPage = 1;
        // Shows the loading view until the response replaces it with rows, the empty view or the
        // error view.
        moreTaskListAdapter.setEmptyView(loadingView);
        OkHttpUtils.get()
                .url("https://api.sample.example/api/v1/task-complete-all")
                .addParams("token", BaseApplication.token)
                .addParams("page", "" + nowPage)
                .addParams("pageSize", "20").addParams("task_id", task_id)
                .id(0).build().execute(myCallBack);
    }

    private void initData() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.autoRefresh();
        initAdapter();
        // The retry button inside the base class's error view restarts from page 1 through the
        // same refresh path.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();

            }
        });
    }

    private void initAdapter() {
        myCallBack = new MyCallBack(this, this, new MoreTaskBean());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data; rows arrive only through setNewData or addData in onSuccess.
        moreTaskListAdapter = new MoreTaskListAdapter(null);
        recyclerview.setAdapter(moreTaskListAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
