/*
 * Lists the company's courses as a paged list with pull-to-refresh and load-more, fetched from
 * company-courselist. onRefresh asks for page 1 with id 0, and onLoadmore asks for nowPage with id
 * 1. onSuccess replaces or appends rows, and nowPage and maxPage track progress through the pages.
 * Tapping a course opens its administration screen with the course id and order id. The title bar
 * offers an orders screen, and a search icon opens the course search screen.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.mine.adapter.CourseListAdapter;
import com.cynotor.app.mine.model.CourseListModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.activity.CoursesAdministrationActivity;
import com.cynotor.app.shopping.activity.CourseOrderListActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 课程管理列表
 */
public class CourseListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    private Context mContext;
    private CourseListAdapter mAdapter;
    /**
     * Last page from the response's last_page; it starts at 1 so load-more is allowed before the
     * first response.
     */
    private int maxPage = 1;
    /**
     * Next page to fetch. It is reset to 1 by each refresh and advanced after each successful
     * non-empty page.
     */
    private int nowPage = 1;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;

    /**
     * The search icon opens CourseSearchListActivity.
     */
    @OnClick({R.id.iv_search})
    void onViewClick() {
        startActivity(new Intent(mContext, CourseSearchListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_course_list;
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("课程管理");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("订单");
        // The title-bar "订单" button opens the course order list.
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseOrderListActivity.start(mContext);
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // Triggers onRefresh, so the first page loads through the normal refresh path.
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        // The adapter starts with no data; rows arrive through setNewData and addData in
        // onSuccess.
        mAdapter = new CourseListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseListModel.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
                // Only a non-empty row passes its course id and order id to
                // CoursesAdministrationActivity.
                if (CheckUtils.isNotEmpty(dataBean)) {
                    CoursesAdministrationActivity.start(mContext, dataBean.getCourse_lists_id(),
                            dataBean.getOrder_lists_id());
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view is shown as the empty view while page 1 is fetched.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        OkHttpUtils.get()
                .url("https://api.learnapp.example/api/v1/company-courselist")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new CourseListModel()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example with last_page 2: after a refresh nowPage is 2 and page 2 loads, moving nowPage
        // to 3. The next pull then finds 3 > 2 and shows "no more".
        if (nowPage <= maxPage) {
            OkHttpUtils.get()
                    .url("https://api.learnapp.example/api/v1/company-courselist")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(this, this, new CourseListModel()));
        } else {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Failures show no toast; they only stop the matching indicator, and a refresh failure
        // also shows errorView with its retry button.
        switch (id) {
            case 0:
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
        switch (id) {
            case 0://刷新
                mRefreshLayout.finishRefresh();
                CourseListModel data = (CourseListModel) result;
                // A last_page of 0 is treated as no courses. setNewData(null) clears any old rows
                // before the no-data view is shown.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())
                        || data.getData().getLast_page() == 0) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    return;
                }
                // A successful refresh leaves nowPage at 2, so the next load-more asks for the
                // second page.
                maxPage = data.getData().getLast_page();
                nowPage++;
                mAdapter.setNewData(data.getData().getData());
                break;
            case 1://加载
                mRefreshLayout.finishLoadmore();
                CourseListModel model = (CourseListModel) result;
                // On load-more, an empty or zero-page response keeps the rows already loaded and
                // only shows "no more".
                if (CheckUtils.isEmpty(model) || CheckUtils.isEmpty(model.getData())
                        || model.getData().getLast_page() == 0) {
                    UIUtils.showToast(R.string.nomore);
                    return;
                }
                // maxPage is refreshed from every page, so a change in last_page on the server
                // also changes when load-more stops.
                maxPage = model.getData().getLast_page();
                nowPage++;
                mAdapter.addData(model.getData().getData());
                break;
        }
    }
}
