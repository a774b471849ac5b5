/*
 * Shows a paged list of company feature ("mien") posts from the server, and lets users with
 * COMPANY_NEWS write permission open the publish screen. Pull-to-refresh and every onResume reset
 * to page 1 and send request id 0. Load-more sends id 1 for the next page. Both go through
 * requestData and return to onSuccess or onFailure, which branch on that id to either replace or
 * append the adapter data. nowPage holds the next page to fetch and maxPage the last page the
 * server reported, and onLoadmore compares them to decide when paging stops.
 */
package com.cynotor.app.controller.activity;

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
import com.cynotor.app.controller.adapter.EnterpriseFeaturesAdapter;
import com.cynotor.app.controller.model.MienListBean;
import com.cynotor.app.controller.model.MienListInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class EnterpriseFeaturesListActivity extends BaseTitleActivity implements HttpReqCallBack, OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private EnterpriseFeaturesAdapter mAdapter;
    private Context mContext;
    /**
     * Last page number from the most recent valid response; it starts at 1, so a load-more before
     * any response still asks for page 1.
     */
    private int maxPage = 1;
    /**
     * Page number the next request asks for; it only advances after a valid page arrives, so it
     * stays one ahead of the last page shown.
     */
    private int nowPage = 1;


    public static void start(Context context) {
        Intent starter = new Intent(context, EnterpriseFeaturesListActivity.class);
        // NEW_TASK lets callers pass a non-Activity context, such as the application context.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_features_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back to the front, so the list reflects
        // changes made while another screen was shown.
        mRefreshLayout.autoRefresh();
    }

    private void initData() {
        // Must be set before initTitle and initAdapter, which pass mContext to the permission
        // check and the layout manager.
        mContext = this;
        initTitle();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // errorView is the empty view that onFailure installs after a failed refresh; its retry
        // text starts a new refresh.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }


    private void initTitle() {
        txtTabTitle.setText(R.string.company_mien);

        // The publish action is only shown and wired up when the write check passes; otherwise
        // tvNotice keeps its layout state.
        if (CheckPermission.checkWritePermission(CheckPermissionType.COMPANY_NEWS, mContext)) {
            tvNotice.setText("发布风采");
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyMienCreateActivity.start(mContext, "风采");
                }
            });
        }

    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the first refresh fills it through setNewData.
        mAdapter = new EnterpriseFeaturesAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MienListInfo data = mAdapter.getItem(position);
                // Guards against a null item at the tapped position before reading its id.
                if (CheckUtils.isNotEmpty(data)) {
                    CompanyMienInfoActivity.start(mContext, data.getMien_id(), "风采");
                }
            }
        });

    }


    private void getSetup(String item) {
        // Posts the message id with the token under request id 100 and passes no callback, so no
        // reply reaches onSuccess or onFailure.
        OkHttpUtils.post().url("https://api.service.example/api/v1/message/operate")
                .addParams("token", BaseApplication.token)
                .addParams("message_user_id", item)
                .id(100).build().execute(null);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging before the request, so the refresh fetches page 1 and onSuccess replaces
        // the rows instead of appending.
        nowPage = 1;
        requestData(0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: with last_page 3, loading pages 1 to 3 leaves nowPage at 4. The next pull finds
        // 4 > 3 and ends with a toast instead of a request.
        if (nowPage > maxPage) {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            requestData(1);
        }
    }

    /**
     * 获取风采列表
     *
     * @param type
     */
    private void requestData(int type) {
        // The id given here (0 refresh, 1 load more) comes back to the callbacks, which use it to
        // choose between replacing and appending; the page size is fixed at 20.
        OkHttpUtils.post().url("https://api.service.example/api/v1/mien-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(type).build()
                .execute(new MyCallBack(mContext, this, new MienListBean()));
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                // A failed refresh empties the list and shows errorView with its retry action; a
                // failed load-more keeps the rows already shown.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
        }

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        MienListBean data = (MienListBean) result;
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                // A page only counts as valid if the wrapper, its data, a last_page other than "0"
                // and a non-empty item list are all present; otherwise the list is cleared and
                // notDataView shown.
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())
                        && !"0".equals(data.getData().getLast_page()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    // Example: a refresh answered with last_page "3" leaves nowPage at 2 and
                    // maxPage at 3.
                    nowPage++;
                    maxPage = Integer.parseInt(data.getData().getLast_page());
                    mAdapter.setNewData(data.getData().getData());
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }

                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                // Uses the same validity check as a refresh, but valid items are appended; an
                // invalid page only shows the no-more toast and leaves nowPage unchanged.
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())
                        && !"0".equals(data.getData().getLast_page()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    nowPage++;
                    maxPage = Integer.parseInt(data.getData().getLast_page());
                    mAdapter.addData(data.getData().getData());
                } else {
                    UIUtils.showToast(R.string.nomore);
                }
                break;

        }

    }


}
