/*
 * Shows the user's own courses as a paged list with pull-to-refresh and pull-up loading, and opens
 * a course's player when an item that has a course list id is tapped. loadData wires up the list
 * and starts a refresh, which resets nowPage to 1 and sends a request tagged with id 0; loading
 * more sends id 1. The response callbacks read that id back to tell the two apart: a refresh
 * replaces the list or shows an empty or error view, while a load-more appends. nowPage and
 * maxPage are shared by these callbacks and decide when loading more stops.
 */
package com.cynotor.app.study.activity;

import android.content.Context;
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
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.study.adapter.StudyCourseAdapter;
import com.cynotor.app.study.model.CourseListsBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 学习 - 我的课程
 */
public class MyCoursesActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;

    private Context mContext;
    private StudyCourseAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private int coursenum = 0;//课程数量
    private int maxPage = 1;//最大页数
    /**
     * nowPage is the next page to request, not the page on screen. It is reset to 1 on refresh and
     * only advanced after a page arrives with items.
     */
    private int nowPage = 1;//当前页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_courses;
    }

    //RecyclerView
    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);//下拉刷新
        mRefreshLayout.setOnLoadmoreListener(this);//上拉加载
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StudyCourseAdapter(null);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items whose course list id fails CheckUtils.isNotEmpty are ignored, so the
                // player is not started without an id.
                String id = mAdapter.getItem(position).getCourse_list_id();
                if (!CheckUtils.isNotEmpty(id)) {
                    return;
                }
                CoursePlayActivity.start(mContext, id);
            }
        });
    }

    public void loadData() {
        // mContext must be set before initAdapter, because the layout manager and the item click
        // handler both use it.
        mContext = this;
        txtTabTitle.setText("我的课程");
        mRefreshLayout.setOnRefreshListener(this);//下拉刷新
        mRefreshLayout.setOnLoadmoreListener(this);//上拉加载
        initAdapter();
        // autoRefresh ends up in onRefresh, which sends the first page request.
        mRefreshLayout.autoRefresh();

        // The retry text inside errorView, which onFailure shows after a failed refresh, starts a
        // new refresh from page 1.
        TextView tv_fresh = errorView.findViewById(R.id.tv_fresh);
        tv_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // id is the type that requestData tagged the request with: 0 for a refresh, 1 for a
        // load-more. Only a failed refresh puts the error view in place of the list's empty view.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();//完成刷新
                mAdapter.setEmptyView(errorView);//服务器错
                break;
            case 1:
                mRefreshLayout.finishLoadmore();//完成加载更多
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both indicators are finished whatever the id, so one path serves both request types.
        mRefreshLayout.finishRefresh();//完成刷新
        mRefreshLayout.finishLoadmore();//完成加载更多
        switch (id) {
            case 0:
                CourseLists(id, result);
                break;
            case 1:
                CourseLists(id, result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: with last_page "3", nowPage is 4 after pages 1 to 3 have loaded. This branch
        // then shows the no-more toast without sending a request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            requestData(1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowPage = 1;
        requestData(0);
    }

    private void requestData(int type) {
        // id(type) carries 0 or 1 through to onSuccess and onFailure. CourseLists casts the result
        // to CourseListsBean, which matches the bean handed to MyCallBack here.
        OkHttpUtils.get()
                .url("https://api.courses.example/api/v1/personal/course")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(type)
                .build()
                .execute(new MyCallBack(this, this, new CourseListsBean()));
    }

    private void CourseLists(int id, BaseBean result) {
        CourseListsBean data = (CourseListsBean) result;
        // A null bean or data, a last_page of "0", or an empty item list all count as no data. A
        // refresh clears the list and shows notDataView, while a load-more only shows a toast.
        // nowPage is left unchanged, so the next load-more asks for the same page again.
        if (CheckUtils.isEmpty(data)
                || CheckUtils.isEmpty(data.getData())
                || "0".equals(data.getData().getLast_page())
                || CheckUtils.isEmpty(data.getData().getData())) {
            switch (id) {
                case 0:
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
            return;
        }

        // Integer.parseInt throws NumberFormatException if last_page is not a decimal integer.
        // nowPage is advanced only here, after a page with items, so the next load-more fetches
        // the following page.
        maxPage = Integer.parseInt(data.getData().getLast_page());
        ++nowPage;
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
