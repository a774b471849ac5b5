/*
 * Shows a paged list of "管理精选" courses with pull-to-refresh and load-more. Tapping a course opens
 * its URL in BossCourseWebViewActivity. onRefresh resets nowPage to 1 and sends request id 0.
 * onLoadmore sends id 1 for page nowPage, unless nowPage has gone past maxPage. onSuccess and
 * onFailure use that id to decide whether to replace the list or append to it, and which spinner
 * to stop. Each successful page sets maxPage from last_page and advances nowPage by one.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.adapter.BossCourseListAdapter;
import com.cynotor.app.play.model.BossCourseListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 总裁课程列表
 */

public class BossCourseListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    /**
     * Set to this at the start of initData, before the layout manager, divider, click handler and
     * callbacks use it.
     */
    private Context mContext;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created with null data; filled by setNewData after a refresh and grown by addData after a
     * load-more.
     */
    private BossCourseListAdapter mAdapter;
    //当前页
    private int nowPage = 1;
    //总页数
    private int maxPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, BossCourseListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_boss_course_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("管理精选");
        // "#f2f2f2" is the background of the refresh layout behind the list.
        mRefreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Puts a divider of thickness 10 in text_gray between vertical items.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.color.text_gray));
        // The adapter is attached before autoRefresh, because onRefresh calls setEmptyView on it.
        mAdapter = new BossCourseListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first load through onRefresh, so page 1 arrives as request id 0.
        mRefreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem may give null for an out-of-range position; the web page opens only for
                // a real item.
                BossCourseListBean.DataBeanX.DataBean data = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(data)) {
                    BossCourseWebViewActivity.start(mContext, data.getUrl());
                }
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed refresh (id 0) stops the refresh spinner and shows errorView. A failed
        // load-more (id 1) only stops the load-more spinner, so the rows already loaded stay.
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
        // Both spinners are stopped, since this method cannot tell which gesture is still running
        // until it checks id.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        BossCourseListBean data = (BossCourseListBean) result;
        // A missing bean, missing page data, last_page of "0" or an empty item list all mean there
        // is nothing to show. For a refresh the list is cleared and notDataView shown; for a
        // load-more the user sees the "no more" toast and the list stays as it is.
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) ||
                "0".equals(data.getData().getLast_page()) || CheckUtils.isEmpty(data.getData().getData())) {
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
        // A last_page that is not a whole number makes parseInt throw here. Example with last_page
        // "3": the refresh leaves nowPage at 2; load-mores for pages 2 and 3 take it to 4; the
        // next pull finds 4 > 3 and sends no request.
        maxPage = Integer.parseInt(data.getData().getLast_page());
        nowPage++;
        switch (id) {
            case 0:
                // A refresh replaces all rows; any other id appends the page.
                mAdapter.setNewData(data.getData().getData());
                break;
            default:
                mAdapter.addData(data.getData().getData());
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Checked before any request, so going past the last page costs no network call.
        if (nowPage > maxPage) {
            //没有更多数据了
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
            return;
        }
        // Request id 1 marks this as a load-more, so onSuccess appends and onFailure keeps the
        // list.
        OkHttpUtils.get()
                .url("https://api.courseapp.example/api/v1/moguls-lists")
                .addParams("token", BaseApplication.token)
                //当前请求的页码
                .addParams("page", String.valueOf(nowPage))
                //每页请求的数量
                .addParams("pageSize", "20")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new BossCourseListBean()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view shows while the list is empty. nowPage goes back to 1 so the next
        // successful load-more asks for page 2.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        OkHttpUtils.get()
                .url("https://api.courseapp.example/api/v1/moguls-lists")
                .addParams("token", BaseApplication.token)
                //当前请求的页码
                .addParams("page", String.valueOf(nowPage))
                //每页请求的数量
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new BossCourseListBean()));
    }
}
