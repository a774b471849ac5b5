/*
 * Shows a paged list of interviews: pull-to-refresh fetches page 1 and replaces the rows, pull-up
 * fetches the next page and appends it, and tapping a row opens the detail screen for that item's
 * inter_id. Both requests go to the same endpoint and report back through onSuccess/onFailure,
 * where the request id (0 for refresh, 1 for load-more) picks the branch. nowPage and maxPage are
 * shared between those callbacks and the load-more check, so the page counter only advances when a
 * page actually arrives.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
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
import com.cynotor.app.play.adapter.InterviewsListAdapter;
import com.cynotor.app.play.model.InterviewListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 大咖访谈列表
 */

public class InterviewsListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    private Context mContext;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private InterviewsListAdapter mAdapter;

    /**
     * Highest page reported by the server (taken from the last-page field); load-more stops
     * sending requests once nowPage passes it.
     */
    private int maxPage = 1;
    /**
     * Next page to request, not the page on screen: reset to 1 on refresh and incremented after
     * each non-empty reply, so after page 1 loads it holds 2.
     */
    private int nowPage = 1;


    @Override
    public int layoutId() {
        return R.layout.activity_interviews_list;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InterviewsListActivity.class);
        // Needed when the caller passes a non-Activity context such as the application context;
        // without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("大咖访谈");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mAdapter = new InterviewsListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Runs the refresh listener registered above, so page 1 loads as soon as the screen opens.
        mRefreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InterviewListBean.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
                // Rows without a bean are ignored, so no detail screen is opened without an id.
                if (CheckUtils.isNotEmpty(dataBean)) {
                    InterviewsDetailActivity.start(mContext, dataBean.getInter_id());
                }
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed refresh swaps the list's empty view for the error view; a failed load-more only
        // stops the pull-up spinner and keeps the rows already shown. Other ids do nothing.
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
        // Both spinners are stopped whatever the id, so none of the branches below has to.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        InterviewListBean interviewListBean = (InterviewListBean) result;
        // A reply counts as a page only if the bean, its data wrapper and its item list are all
        // non-empty and the max-page field is not "0"; anything else takes the no-data branch.
        if (!CheckUtils.isEmpty(interviewListBean) && !CheckUtils.isEmpty(interviewListBean.getData()) && !"0".equals(interviewListBean.getData().getMaxPage())
                && !CheckUtils.isEmpty(interviewListBean.getData().getData())) {
            // maxPage is parsed from the last-page field, and parseInt throws on a non-numeric
            // value. Example: last page "3" after a refresh leaves nowPage 2, load-more fetches
            // pages 2 and 3, then nowPage 4 > 3 stops further requests.
            maxPage = Integer.parseInt(interviewListBean.getData().getLast_page());
            nowPage++;
            switch (id) {
                case 0:
                    // Refresh replaces the rows; any other id appends them.
                    mAdapter.setNewData(interviewListBean.getData().getData());
                    break;
                default:
                    mAdapter.addData(interviewListBean.getData().getData());
                    break;
            }

        } else {
            switch (id) {
                case 0:
                    // An empty first page clears the old rows and shows the no-data view; an empty
                    // later page only shows the no-more toast and leaves nowPage unchanged.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;

            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Past the last page no request is sent, but finishLoadmore is still needed to stop the
        // pull-up spinner.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {

            // Requests page nowPage with 20 items and the session token; id 1 routes the reply to
            // the load-more branches.
            OkHttpUtils.post()//
                    .url("https://api.lessons.example/api/v1/interviews-lists")//
                    .addParams("token", BaseApplication.token)//
                    .addParams("page", String.valueOf(nowPage))//
                    .addParams("pageSize", "20")//
                    .id(1)
                    .build()//
                    .execute(new MyCallBack(mContext, this, new InterviewListBean()));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view shows while the list is empty, and nowPage goes back to 1 so the reply
        // replaces rather than appends.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;

        OkHttpUtils.post()//
                .url("https://api.lessons.example/api/v1/interviews-lists")//
                .addParams("token", BaseApplication.token)//
                .addParams("page", String.valueOf(nowPage))//
                .addParams("pageSize", "20")//
                .id(0)
                .build()//
                .execute(new MyCallBack(mContext, this, new InterviewListBean()));
    }
}
