/*
 * Shows a paged list of membership applications awaiting review, and opens a detail screen when an
 * entry is tapped. A refresh comes from onResume, a pull-down, or the retry button on the error
 * view. It resets nowPage to 1 and requests page 1 with request id 1, while load-more requests
 * nowPage with id 2. Both kinds of response arrive in onSuccess or onFailure, which branch on the
 * id to replace or append the adapter's data and stop the matching refresh-layout animation. The
 * loaders and the response handler share nowPage and maxPage.
 */
package com.cynotor.app.workbench.establish;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.workbench.AuditDetailsActivity;
import com.cynotor.app.workbench.establish.adapter.NewMemberAuditAdapter;
import com.cynotor.app.workbench.establish.model.UserCnmpanyBean;
import com.cynotor.app.workbench.establish.model.UserCnmpanyModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 新成员申请审核
 */
public class NewMemberAuditActivity extends BaseTitleActivity implements OnLoadmoreListener, OnRefreshListener, HttpReqCallBack {

    private Context context;

    @BindView(R.id.recyclerView)
    RecyclerView nRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout nRefreshLayout;

    /**
     * Starts at 1 so the first load-more is allowed, then is overwritten by last_page from each
     * non-empty response.
     */
    private int maxPage = 1;   //  总页数
    /**
     * Holds the next page to request, not the page on screen: after page 1 loads successfully it
     * holds 2.
     */
    private int nowPage = 1;   //  当前页数默认第一页

    NewMemberAuditAdapter nAdapter;
    /**
     * Last parsed list response, overwritten by each successful request with id 1 or 2.
     */
    UserCnmpanyBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which uses both bound views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_member_audit;
    }

    /**
     * Sets up listeners and the adapter only; the first request is made by onResume.
     */
    private void initData() {
        context = this;
        txtTabTitle.setText("新成员审核");

        nRefreshLayout.setOnRefreshListener(this);
        nRefreshLayout.setOnLoadmoreListener(this);

        initAdapter();

        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh plays the header animation and calls onRefresh, so a retry follows
                // the same path as a pull-down.
                nRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        nRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive only through onSuccess.
        nAdapter = new NewMemberAuditAdapter(null);
        nRecyclerView.setAdapter(nAdapter);

        nRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserCnmpanyModel dataBean = nAdapter.getItem(position);
                // Skips the tap when no item is found at that position, so the detail screen never
                // gets an empty "dataBean" extra.
                if (CheckUtils.isNotEmpty(dataBean)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AuditDetailsActivity.class);
                    intent.putExtra("dataBean", dataBean);
                    startActivity(intent);
                }
            }
        });
    }

    private void getusercompany() {
        OkHttpUtils.get()
                .url("https://api.app.example/api/v1/user-company-apply")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(NewMemberAuditActivity.this, this, new UserCnmpanyBean()));
    }

    //  加载
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: with last_page 3, after pages 1 to 3 load nowPage is 4, so loading stops here
        // and shows the no-more toast.
        if (nowPage > maxPage) {
            nRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Id 2 routes the response to the append branch in onSuccess.
            OkHttpUtils.get()
                    .url("https://api.app.example/api/v1/user-company-apply")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(2)
                    .build()
                    .execute(new MyCallBack(mContext, this, new UserCnmpanyBean()));
        }
    }

    // 刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getOnRefresh();
    }

    private void getOnRefresh() {
        // The loading view is shown only while the adapter has no rows.
        nAdapter.setEmptyView(loadingView);
        // Reset before the request so page 1 is fetched and the success handler then advances the
        // counter to 2.
        nowPage = 1;
        OkHttpUtils.get()
                .url("https://api.app.example/api/v1/user-company-apply")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new UserCnmpanyBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 1:
                // A failed refresh stops the header and shows the error view, whose retry button
                // calls autoRefresh.
                nRefreshLayout.finishRefresh();
                nAdapter.setEmptyView(errorView);
                break;
            case 2:
                // The list and nowPage are left as they were, so the next load-more asks for the
                // same page again.
                nRefreshLayout.finishLoadmore();
                break;
            default:
                nAdapter.setEmptyView(errorView);
                break;

        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {

        switch (id) {
            case 1:
            case 2:
                data = (UserCnmpanyBean) result;
                // Both animations are finished whichever one was running, so one branch serves
                // both ids.
                nRefreshLayout.finishRefresh();
                nRefreshLayout.finishLoadmore();
                try {
                    // A page counts as loaded only when the response, its inner data and its list
                    // are all present and last_page is not "0".
                    if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !"0".equals(data.getData().getLast_page()) && !CheckUtils.isEmpty(data.getData().getData())) {
                        // If last_page is not numeric, parseInt throws and control goes to the
                        // catch block below.
                        maxPage = Integer.parseInt(data.getData().getLast_page());
                        // Advanced only on a non-empty page, so an empty or failed page is
                        // requested again next time.
                        nowPage++;
                        switch (id) {
                            case 1:
                                // A refresh replaces the rows and a load-more appends them.
                                nAdapter.setNewData(data.getData().getData());
                                break;
                            default:
                                nAdapter.addData(data.getData().getData());
                                break;

                        }
                    } else {
                        switch (id) {
                            case 1:
                                // Clearing the rows lets the no-data empty view appear.
                                nAdapter.setNewData(null);
                                nAdapter.setEmptyView(notDataView);
                                break;
                            default:
                                // An empty load-more page only shows a toast and keeps the rows
                                // already loaded.
                                UIUtils.showToast(R.string.nomore);
                                break;

                        }
                    }
                } catch (Exception e) {
                    // The empty state is shown only if no page has been counted since the last
                    // reset; otherwise the loaded rows stay.
                    if (nowPage == 1) {
                        nAdapter.setNewData(null);
                        nAdapter.setEmptyView(notDataView);
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every time the screen returns, such as after leaving the detail screen, so the
        // list reflects any review made there.
        getOnRefresh();
    }
}
