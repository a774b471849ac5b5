/*
 * Shows a paged list of personal orders for one order category, chosen by the "type" argument.
 * Refresh (request id 0) and load-more (request id 1) send the same GET with the current page and
 * share one MyCallBack, which routes replies to onSuccess/onFailure with that id. onSuccess
 * replaces or appends rows, then advances nowPage and stores the server's last page, which
 * onLoadmore checks before it sends a request. Tapping a row opens the order details with the
 * order id and the category string. initData starts a refresh, and onStart starts another each
 * time it runs.
 */
package com.cynotor.app.pay.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.pay.activity.CompleteOrderDetailsActivity;
import com.cynotor.app.pay.adapter.PayOrderListAdapter;
import com.cynotor.app.pay.model.PersonalOrderBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class PayFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    /**
     * Same value as the platform's Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PayOrderListAdapter mAdapter;
    /**
     * nowPage is the next page to request. maxPage is the last page reported by the server and
     * stays 1 until the first successful load.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    private int type;
    private String url;
    private String taskStatus;
    private MyCallBack myCallBack;

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    public void loadData() {
        initData();
    }

    /**
     * Stores the category in the arguments bundle so onCreate can read it back, including after
     * the fragment is recreated.
     */
    public static PayFragment newInstance(int type) {
        PayFragment trainingFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        trainingFragment.setArguments(bundle);
        return trainingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the category to the query value: 0 to "user", 1 to "offline", 2 to "emba". Any
        // other number leaves taskStatus null.
        type = getArguments().getInt("type", 0);
        url = "https://api.example/api/v1/personal/order";
        if (type == 0) {
            taskStatus = "user";
        } else if (type == 1) {
            taskStatus = "offline";
        } else if (type == 2) {
            taskStatus = "emba";
        }

    }

    private void initData() {
        // The callback must exist before autoRefresh, because onRefresh passes myCallBack to
        // execute.
        myCallBack = new MyCallBack(mActivity, this, new PersonalOrderBean());
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.autoRefresh();
        initAdapter();
        // errorView comes from the base class, and its retry text re-runs a full refresh.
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
        // Starts with no rows. The first successful refresh fills it through setNewData.
        mAdapter = new PayOrderListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalOrderBean.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
                CompleteOrderDetailsActivity.start(mActivity, dataBean.getOrder_id(), taskStatus);
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1. Id 0 makes onSuccess replace the list instead of
        // appending to it.
        nowPage = 1;
        OkHttpUtils
                .get()
                .url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("type", taskStatus)
                .id(0)
                .build()
                .execute(myCallBack);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: after page 1 loads, nowPage is 2 and maxPage is, say, 3. Load-more then fetches
        // pages 2 and 3. Once page 3 succeeds, nowPage is 4, which is greater than 3, so no
        // request is sent and a "no more" toast is shown. The check uses >, so nowPage == maxPage
        // still sends a request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
            return;
        }
        OkHttpUtils
                .get()
                .url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("type", taskStatus)
                .id(1)
                .build()
                .execute(myCallBack);

    }

    /**
     * Skips the refresh while mRefreshLayout is not bound, and ignores any exception.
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
        switch (id) {
            case 0: {
                // A failed refresh clears the list and shows errorView. A failed load-more keeps
                // the rows and leaves nowPage as it was, so the next load-more asks for the same
                // page again.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            }
            case 1:
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        try {
            PersonalOrderBean data = (PersonalOrderBean) result;
            switch (id) {
                case 0:
                    mRefreshLayout.finishRefresh();
                    // An empty refresh returns before the paging update, so nowPage stays 1 and
                    // maxPage keeps its previous value.
                    if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) ||
                            CheckUtils.isEmpty(data.getData().getData())) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        return;
                    }
                    mAdapter.setNewData(data.getData().getData());
                    break;
                case 1:
                    mRefreshLayout.finishLoadmore();
                    if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) ||
                            CheckUtils.isEmpty(data.getData().getData())) {
                        UIUtils.showToast(R.string.nomore);
                        return;
                    }
                    mAdapter.addData(data.getData().getData());
                    break;
            }

            // Reached only when rows were added. If last_page is not a number, parseInt throws and
            // the empty catch swallows it after nowPage has already been incremented.
            nowPage++;
            maxPage = Integer.parseInt(data.getData().getLast_page());

        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback's references to the activity and to this fragment once the fragment
        // is destroyed.
        myCallBack.context = null;
        myCallBack.callBack = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from page 1 every time the fragment starts, including when it becomes visible
        // again after another activity covered it.
        onRefreshData();
    }
}
