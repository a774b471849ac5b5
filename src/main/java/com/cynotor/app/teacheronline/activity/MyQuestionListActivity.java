/*
 * Lists the user's consultation orders page by page, 20 per request, with pull-to-refresh and
 * load-more. onResume triggers a refresh, which resets to page 1 and posts with id 0; load-more
 * posts the current nowPage with id 1. onSuccess replaces the list for id 0 and appends for any
 * other id. It advances nowPage after each non-empty page and takes maxPage from the server's
 * last_page. Tapping an item opens MyOrderDetailsActivity for its order number, and the title-bar
 * button opens ConversationActivity.
 */
package com.cynotor.app.teacheronline.activity;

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
import com.cynotor.app.teacheronline.adapter.QuestionOrderListAdapter;
import com.cynotor.app.teacheronline.bean.OrderLisrInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.work.activity.ConversationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class MyQuestionListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    private Context mContext;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private QuestionOrderListAdapter mAdapter;
    /**
     * nowPage is the next page to fetch and maxPage is the last page the server reported;
     * load-more stops once nowPage exceeds maxPage.
     */
    private int maxPage = 1, nowPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyQuestionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_question_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Refreshing on every resume also reloads the list after the user returns from an order's
     * details screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRefreshLayout.autoRefresh();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("我的问题");
        ivOperate.setVisibility(View.VISIBLE);
        ivOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ConversationActivity.class));
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        // The adapter starts with no data; the loading, empty or error view is chosen once
        // requests run.
        mAdapter = new QuestionOrderListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderLisrInfo.DataBeanX.DataBean couponInfo = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(couponInfo)) {
                    MyOrderDetailsActivity.start(mContext,couponInfo.getOrder_sn());
                }

            }
        });

    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both indicators are stopped whichever request finished, since the same handler serves
        // refresh and load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        OrderLisrInfo data = (OrderLisrInfo) result;
        // A missing body, a missing list or a last_page of "0" counts as no data. The first page
        // then clears the list and shows notDataView; a later page only shows the no-more toast,
        // and nowPage stays unchanged.
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || "0".equals(data.getData().getLast_page())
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
        } else {
            // Worked example with last_page "3": a refresh loads page 1 and sets nowPage to 2.
            // Load-more then loads page 2 and page 3, leaving nowPage at 4, so the next load-more
            // shows the no-more toast without sending a request.
            maxPage = Integer.parseInt(data.getData().getLast_page());
            nowPage = nowPage + 1;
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

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            //获取下一分页数据
            OkHttpUtils
                    .post()
                    .url("https://api.app.example/api/v1/problem-order-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new OrderLisrInfo()));
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting nowPage before the request means a refresh always starts over from page 1,
        // whatever page load-more had reached.
        mAdapter.setEmptyView(loadingView);
        //获取第一页数据
        nowPage = 1;
        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/problem-order-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new OrderLisrInfo()));
    }


}
