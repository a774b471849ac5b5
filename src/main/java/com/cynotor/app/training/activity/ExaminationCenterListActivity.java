/*
 * Lists the user's exams page by page, 20 per request, with pull-to-refresh and load-more; tapping
 * a row opens either the result page or the exam page. Setup runs in onResume rather than
 * onCreate, so each return to the screen rebuilds the adapter on an empty list and refreshes from
 * page 1. onRefresh posts page 1 as id 0, and onLoadmore posts nowPage as id 1 while nowPage does
 * not exceed maxPage. Each request gets a new MyCallBack built on the application context.
 * onSuccess reads last_page into maxPage first, then either shows the empty view or sets or
 * appends the page and advances nowPage.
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
import com.cynotor.app.training.adapter.ExaminationCenterListAdapter;
import com.cynotor.app.training.model.ExamBean;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 考试中心列表
 */
public class ExaminationCenterListActivity extends BaseTitleActivity implements HttpReqCallBack, OnLoadmoreListener, OnRefreshListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ExaminationCenterListAdapter mAdapter;
    private int maxPage = 1;
    /**
     * nowPage is the next page to fetch; maxPage is the last_page value from the latest reply.
     */
    private int nowPage = 1;
    /**
     * Holds the adapter's starting list; after each non-empty page it is reassigned to the
     * adapter's own data list.
     */
    private ArrayList<ExamBean.DataBeanX.DataBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_examination_center_list_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running setup here re-registers listeners and recreates the adapter on every resume, not
        // just the first.
        initData();
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Both kinds of failure set the retry view as the empty view; only the spinner matching
        // the id is stopped.
        mAdapter.setEmptyView(errorView);
        switch (id) {
            case 0://刷新
                refreshLayout.finishRefresh();
                break;
            case 1://加载更多
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both spinners are stopped, since a success may answer either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        ExamBean examBean = (ExamBean) result;
        maxPage = Integer.parseInt(examBean.getData().getLast_page());
        List<ExamBean.DataBeanX.DataBean> dataBeanList = examBean.getData().getData();
        // A last_page of 0 means there are no exam pages: the empty view is set and nowPage stays
        // as it was.
        if (maxPage == 0) {
            mAdapter.setEmptyView(notDataView);
        } else {
            // nowPage advances even when the page is empty. Example: with last_page 2, nowPage is
            // 3 after page 2, so a further load-more only stops its spinner.
            nowPage++;
            if (dataBeanList.isEmpty()) {
                UIUtils.showToast(R.string.nomore);
            } else {
                switch (id) {
                    case 0://刷新
                        mAdapter.setNewData(dataBeanList);
                        break;
                    case 1://加载更多
                        mAdapter.addData(dataBeanList);
                        break;
                }
                datas = (ArrayList<ExamBean.DataBeanX.DataBean>) mAdapter.getData();
            }
        }
    }

    private void initData() {
        txtTabTitle.setText("考试中心");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        datas = new ArrayList<>();
        initAdapter();
        refreshLayout.autoRefresh();
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests go out only while pages remain; otherwise the spinner stops with no request
        // sent.
        if (nowPage <= maxPage) {
            OkHttpUtils.post().url("https://api.training-app.example/api/v1/exams-center-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1).build().execute(new MyCallBack(getApplicationContext(), this, new ExamBean()));
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowPage = 1;
        // The page is fixed at "1", matching the nowPage reset above.
        OkHttpUtils.post().url("https://api.training-app.example/api/v1/exams-center-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0).build().execute(new MyCallBack(getApplicationContext(), this, new ExamBean()));
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new ExaminationCenterListAdapter(datas);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExamBean.DataBeanX.DataBean dataBean = (ExamBean.DataBeanX.DataBean) adapter.getItem(position);
                //考试成绩公布
                if ("2".equals(dataBean.getStatus_key())) {
                    ExaminationResultWebviewActivity.start(mContext, dataBean.getAnswer_id());
                }
                //考试未开始考试进行中
                if ("0".equals(dataBean.getStatus_key()) || "1".equals(dataBean.getStatus_key())) {
                    ExaminationWebviewActivity.start(mContext, dataBean.getBanks_id(), dataBean.getTrain_task_id());
                }
            }
        });
    }

}
