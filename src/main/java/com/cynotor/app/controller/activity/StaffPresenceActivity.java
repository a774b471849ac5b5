/*
 * Shows a paged list of staff showcase entries with pull-to-refresh, load-more, tap-to-open and
 * swipe-to-delete. All network calls share one callback pair and are told apart by request id: 0
 * reloads page 1, 1 appends the next page, and 3 deletes an entry. nowPage and maxPage track
 * paging across refresh and load-more. The strings field follows the adapter's list so that item
 * clicks can read the tapped entry. A successful delete or an EventBus refresh event triggers a
 * full reload; the EventBus registration made in onCreate is released in onDestroy.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.adapter.StaffPresenceAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.RefStaffPresenceActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResStaffStyle;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.swipemenu.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaffPresenceActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private StaffPresenceAdapter companyFragmentAdapter;
    /**
     * Backing list first handed to the adapter. It is reassigned after each non-empty page so that
     * item clicks index the same list the adapter displays.
     */
    private ArrayList<ResStaffStyle.DataBeanX.DataBean> strings;
    private MyLoadProgressDialog myLoadProgressDialog;

    /**
     * Last page number reported by the server; it starts at 1.
     */
    private int maxPage = 1;
    /**
     * Page the next load-more asks for. Refresh resets it to 1, and each list response whose
     * maxPage is not 0 advances it.
     */
    private int nowPage = 1;

    /**
     * ButterKnife attaches this listener during bind in onCreate. initTitle runs later and, when
     * it sets its own listener on tvNotice, replaces this one.
     */
    @OnClick(R.id.tv_notice)
    void onViewClick() {
        startActivity(new Intent(this, StaffStyleWebActivity.class));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, StaffPresenceActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        refreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        myLoadProgressDialog = new MyLoadProgressDialog(StaffPresenceActivity.this);
        // Pairs with the unregister in onDestroy; without it, the RefStaffPresenceActivity event
        // would never reach this screen.
        EventBus.getDefault().register(this);
        initTitle();
        initData();
    }

    private void initTitle() {
        txtTabTitle.setText(R.string.staff_presence);

        // Only users with write permission for STAFF_STYLE get the publish button.
        if (CheckPermission.checkWritePermission(CheckPermissionType.STAFF_STYLE, this)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("发布风采");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(StaffPresenceActivity.this, AddStaffStyleWebActivity.class));
                }
            });

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        refreshLayout.setBackgroundColor(UIUtils.getColor(R.color.bg_color));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // autoRefresh triggers onRefresh, which performs the first page-1 load.
        refreshLayout.autoRefresh();
        // The retry button in the error view, which a failed refresh shows, starts another
        // refresh.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        strings = new ArrayList<>();
        companyFragmentAdapter = new StaffPresenceAdapter(R.layout.item_staffpresence, strings);
        recyclerview.setAdapter(companyFragmentAdapter);

        // Reads from the strings field by position, which is why onSuccess keeps that field
        // pointed at the adapter's data.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("url", strings.get(position).getUrl());
                intent.putExtra("type", 1);
                intent.putExtra("id", strings.get(position).getId());
                intent.setClass(StaffPresenceActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });

        companyFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ResStaffStyle.DataBeanX.DataBean dataBean = (ResStaffStyle.DataBeanX.DataBean) adapter.getData().get(position);
                // Can be null when the row's view is not found; the cancel handler checks before
                // resetting it.
                final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) companyFragmentAdapter.getViewByPosition(recyclerview, position, R.id.sm_root);
                final MyDialog myDialog = new MyDialog(StaffPresenceActivity.this, "确定删除该条风采？", true, true);
                myDialog.show();
                myDialog.positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the delete and closes the dialog; the result returns as request
                        // id 3.
                        deleteStaffPresence(dataBean.getId());
                        myDialog.dismiss();
                    }
                });
                myDialog.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                        if (swipeMenuLayout != null) {
                            // Closes the swiped-open row so that its delete button is hidden again
                            // after cancelling.
                            swipeMenuLayout.resetStatus();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view stands in as empty content until the response replaces it with data,
        // the error view or the no-data view.
        companyFragmentAdapter.setEmptyView(loadingView);
        // Reset so that after this page-1 response nowPage becomes 2 and load-more continues from
        // the second page.
        nowPage = 1;
        OkHttpUtils.get()
                .url("https://api.app.example/api/v1/staff-style")
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new ResStaffStyle()));

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: refresh returns maxPage 3, so nowPage becomes 2. Load-more then fetches pages 2
        // and 3, leaving nowPage at 4, so the next attempt fails this check and shows the no-more
        // toast.
        if (nowPage <= maxPage) {
            OkHttpUtils.get()
                    .url("https://api.app.example/api/v1/staff-style")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(this, this, new ResStaffStyle()));
        } else {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Each failure stops only the indicator of its own request id; id 0 also swaps in the
        // error view with its retry button.
        switch (id) {
            case 0:
                companyFragmentAdapter.setEmptyView(errorView);
                refreshLayout.finishRefresh();
                break;
            case 1:
                refreshLayout.finishLoadmore();
                break;
            case 3:
                if (myLoadProgressDialog != null) {
                    myLoadProgressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // A successful delete dismisses the progress dialog and reloads from page 1 instead of
        // removing the row locally.
        if (id == 3) {
            if (myLoadProgressDialog != null) {
                myLoadProgressDialog.dismiss();
            }
            UIUtils.showToast("数据删除成功");
            refreshLayout.autoRefresh();
        } else {

            ResStaffStyle data = (ResStaffStyle) result;

            // Both indicators are finished because this branch serves both id 0 and id 1.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            // A maxPage of 0 replaces the list and shows the no-data view, leaving nowPage and
            // maxPage unchanged.
            if (data.getData().getMaxPage() == 0) {
                companyFragmentAdapter.setNewData(data.getData().getData());
                companyFragmentAdapter.setEmptyView(notDataView);
            } else {

                final ArrayList<ResStaffStyle.DataBeanX.DataBean> strings = (ArrayList<ResStaffStyle.DataBeanX.DataBean>) data.getData().getData();
                maxPage = data.getData().getMaxPage();
                // Advances even when the returned page is empty; in that case only the no-more
                // toast is shown.
                nowPage++;

                // 如果有数据
                if (strings != null && !strings.isEmpty()) {
                    // id 0 replaces the list (refresh) and id 1 appends to it (load-more).
                    switch (id) {
                        case 0:
                            companyFragmentAdapter.setNewData(strings);
                            break;
                        case 1:
                            companyFragmentAdapter.addData(strings);
                            break;
                    }
                    this.strings = (ArrayList<ResStaffStyle.DataBeanX.DataBean>) companyFragmentAdapter.getData();
                } else {
                    UIUtils.showToast(R.string.nomore);
                }
            }
        }
    }

    private void deleteStaffPresence(String id) {
        if (myLoadProgressDialog != null) {
            // The progress dialog stays up until onSuccess or onFailure for id 3 dismisses it.
            myLoadProgressDialog.show();
        }
        OkHttpUtils.post()
                .id(3)
                .url("https://api.app.example/api/v1/staff-style-delete")
                .addParams("token", BaseApplication.token)
                .addParams("id", id)
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefStaffPresenceActivity(RefStaffPresenceActivity event) {
        // Delivered on the main thread, so the refresh can touch views directly; posting this
        // event anywhere reloads the list from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
