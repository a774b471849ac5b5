/*
 * Lists the course shop types page by page in a pull-to-refresh list; tapping one opens
 * CourseClassListActivity with its type_id and title. onRefresh and onLoadmore send the same GET
 * with ids 0 and 1, and onSuccess and onFailure use that id to either replace or append rows.
 * nowPage and maxPage are shared between the request and reply methods: refresh resets nowPage to
 * 1, and every non-empty reply advances it and stores the server's page count.
 */
package com.cynotor.app.shopping.activity;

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
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.shopping.adapter.CourseShoppingListAdapter;
import com.cynotor.app.shopping.model.CourseShoppingBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class CourseShoppingHomeActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private Context mContext;
    private CourseShoppingListAdapter mAdapter;
    /**
     * Page count from the last non-empty reply; it stays at 1 until one arrives.
     */
    private int maxPage = 1;
    /**
     * Next page to fetch; onLoadmore compares it with maxPage before sending.
     */
    private int nowPage = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, CourseShoppingHomeActivity.class);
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
        txtTabTitle.setText("课程商城");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mAdapter = new CourseShoppingListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // autoRefresh fires onRefresh, which fetches the first page.
        mRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null items are skipped; otherwise the type id and title go on to the class list.
                CourseShoppingBean.DataBeanX.DataBean data = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(data)) {
                    CourseClassListActivity.start(mContext, data.getType_id(), data.getTitle());
                }
            }
        });
        // errorView is shown after a failed refresh; its tv_fresh control restarts the refresh.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Refresh failure swaps in errorView; load-more failure only stops the footer. Other ids
        // are ignored.
        switch (id) {
            case 0://刷新
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1://加载更多
                mRefreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both indicators are stopped whichever request replied, so neither spinner keeps running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        CourseShoppingBean data = (CourseShoppingBean) result;
        // Example with maxPage "2": refresh gets page 1 and nowPage becomes 2. Load more gets page
        // 2 and nowPage becomes 3. The next load more stops locally without a request.
        if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())
                && !"0".equals(data.getData().getMaxPage())
                && !CheckUtils.isEmpty(data.getData().getData())) {
            maxPage = Integer.parseInt(data.getData().getMaxPage());
            nowPage++;
            switch (id) {
                case 0://刷新
                    mAdapter.setNewData(data.getData().getData());
                    break;
                case 1://加载更多
                default:
                    mAdapter.addData(data.getData().getData());
                    break;
            }
        } else {
            // An empty or zero-page reply clears the list and shows notDataView for a refresh, and
            // only toasts for a load more.
            switch (id) {
                case 0://刷新
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                case 1://加载更多
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Passing maxPage means every page has been fetched, so the footer is closed without a
        // request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils
                    .get()
                    .url("https://api.coursemall.example/api/v1/shop-types")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new CourseShoppingBean()));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view shows as the empty view while the first page is fetched; nowPage
        // restarts at 1.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        OkHttpUtils
                .get()
                .url("https://api.coursemall.example/api/v1/shop-types")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new CourseShoppingBean()));
    }
}
