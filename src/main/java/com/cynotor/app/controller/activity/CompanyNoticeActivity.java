/*
 * Shows a paged list of company notices, with pull-to-refresh, load-more, delete and a detail
 * screen. Each request carries an OkHttp id that onSuccess and onFailure switch on: 0 refreshes
 * page 1, 1 loads the next page, and 3 deletes a notice. nowPage and maxPage keep the paging state
 * between those callbacks, and a successful delete starts a new refresh. Both the publish button
 * and deleting depend on the NOTICE write permission.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CompanyNoticeAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.NoticesBean;
import com.cynotor.app.model.ResNotices;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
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

/**
 * 企业公告
 */
@Deprecated
public class CompanyNoticeActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;

    /**
     * maxPage is the server's last page, and nowPage is the next page load-more will request.
     * Example with lastPage 3: a refresh sets nowPage to 2, and loading pages 2 and 3 raises it to
     * 4. The next load-more then finds 4 > 3 and only shows the no-more toast.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    private CompanyNoticeAdapter mAdapter;
    private Context mContext;
    /**
     * Progress dialog used only around the delete request.
     */
    private MyLoadProgressDialog mDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
        txtTabTitle.setText(R.string.company_notice);
        // Without NOTICE write permission the publish button is hidden.
        if (CheckPermission.checkWritePermission(CheckPermissionType.NOTICE, mContext)) {
            tvNotice.setText("发布公告");
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyMienCreateActivity.start(mContext, "公告");
                }
            });
        } else {
            tvNotice.setVisibility(View.GONE);
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // autoRefresh goes through the refresh layout into onRefresh, so the first load works the
        // same way as a pull-down.
        refreshLayout.autoRefresh();
        // The retry button sits in the error view that a failed refresh shows, and it starts the
        // same refresh again.
        TextView tv_fresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tv_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.color.text_gray));
        mAdapter = new CompanyNoticeAdapter(null);
        recyclerview.setAdapter(mAdapter);
        // A child click on a row leads to deletion, and permission is checked again on each tap.
        // Confirming deletes by the notice's id. Cancelling, or lacking permission, closes the
        // row's swiped-open SwipeMenuLayout.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) mAdapter.getViewByPosition(recyclerview, position, R.id.sm_root);
                final NoticesBean noticesBean = (NoticesBean) adapter.getData().get(position);
                if (CheckPermission.checkWritePermission(CheckPermissionType.NOTICE, mContext)) {
                    final MyDialog myDialog = new MyDialog(mContext, "确定删除该条公告？", true, true);
                    myDialog.show();
                    myDialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteNotice(noticesBean.getId());
                            myDialog.dismiss();
                        }
                    });
                    myDialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                            if (swipeMenuLayout != null) {
                                swipeMenuLayout.resetStatus();
                            }
                        }
                    });
                } else {
                    UIUtils.showToast("您暂无权限删除该公告");
                    if (swipeMenuLayout != null) {
                        swipeMenuLayout.resetStatus();
                    }
                }
            }
        });
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyMienInfoActivity.start(mContext, mAdapter.getItem(position).getId(),"公告");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 with RESULT_OK reloads from page 1; any other result is ignored.
        switch (requestCode) {
            case 1002:
                if (resultCode == RESULT_OK) {
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mAdapter.setEmptyView(loadingView);
        // A refresh always asks for page 1 with 20 items under request id 0, whatever nowPage
        // holds; onSuccess then resets the paging.
        OkHttpUtils.get().url("https://api.newsapp.example/api/v1/notices-lists").addHeader("source","dichan").addParams("token", BaseApplication.token).addParams("page", "1").addParams("pageSize", "20").id(0).build().
                execute(new MyCallBack(mContext, this, new ResNotices()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more runs while nowPage has not passed maxPage; otherwise the footer closes at once
        // with a no-more toast.
        if (nowPage <= maxPage) {
            OkHttpUtils.get().url("https://api.newsapp.example/api/v1/notices-lists").addHeader("source","dichan").addParams("token", BaseApplication.token).addParams("page", String.valueOf(nowPage)).addParams("pageSize", "20").id(1).build().
                    execute(new MyCallBack(mContext, this, new ResNotices()));
        } else {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // On a failed refresh, the error view with its retry button replaces the list. A failed
        // page load only closes the footer, and a failed delete only hides the dialog.
        switch (id) {
            case 0:
                mAdapter.setEmptyView(errorView);
                refreshLayout.finishRefresh();
                break;
            case 1:
                refreshLayout.finishLoadmore();
                break;
            case 3:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The delete succeeded, so the list reloads from page 1 without the removed notice.
        if (id == 3) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            UIUtils.showToast("数据删除成功");
            refreshLayout.autoRefresh();
        } else {
            // Both indicators are closed because this branch serves refresh and load-more alike.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            ResNotices data = (ResNotices) result;
            // A missing response, payload or list counts as no data. On refresh the list is
            // cleared and the empty view shown; on load-more only a toast appears. In both cases
            // the paging counters are not changed.
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())
                    || CheckUtils.isEmpty(data.getData().getData())) {
                if (id == 0) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                } else {
                    UIUtils.showToast(R.string.nomore);
                }
                return;
            }
            ArrayList<NoticesBean> strings = (ArrayList<NoticesBean>) data.getData().getData();
            // maxPage is updated from each reply that has data, so it follows the server's current
            // page count.
            maxPage = data.getData().getLastPage();
            //刷新加载的是第一页，下一页从第二页开始
            if (id == 0) {
                nowPage = 1;
            }
            nowPage++;
            if (strings != null && !strings.isEmpty()) {
                switch (id) {
                    case 0:
                        mAdapter.setNewData(data.getData().getData());
                        break;
                    case 1:
                        mAdapter.addData(data.getData().getData());
                        break;
                }
            } else {
                UIUtils.showToast(R.string.nomore);
            }
        }
    }

    /**
     * Shows the dialog and posts the delete as request id 3. The parameter is the notice's id, not
     * the request id.
     */
    private void deleteNotice(String id) {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post().
                id(3).
                url("https://api.newsapp.example/api/v1/notices-delete").
                addHeader("source", "dichan").
                addParams("token", BaseApplication.token).
                addParams("id", id).
                build().
                execute(new MyCallBack(mContext, this, new ResponseBean()));
    }
}
