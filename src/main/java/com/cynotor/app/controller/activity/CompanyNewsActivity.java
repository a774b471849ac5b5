/*
 * Lists company news in a pull-to-refresh, paged RecyclerView and lets users with write permission
 * publish or delete items. Refresh and load-more both request the news list, tagged with request
 * ids 0 and 1, and a delete is tagged 3; the shared onSuccess and onFailure callbacks branch on
 * that id. nowPage and maxPage are shared by onRefresh, onLoadmore and onSuccess: a refresh resets
 * nowPage to 1, each non-empty page advances it, and load-more stops once it passes maxPage. A
 * successful delete or a RefCompanyNewsActivity event triggers autoRefresh, which reloads from
 * page 1.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CompanyNewsAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.RefCompanyNewsActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CompanyNewsBean;
import com.cynotor.app.model.ResNewList;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyNewsActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private Context mContext;
    private CompanyNewsAdapter mAdapter;
    private List<CompanyNewsBean> mList = new ArrayList<>();
    private MyLoadProgressDialog mDialog;

    /**
     * maxPage is taken from the most recent non-empty response and bounds load-more.
     */
    private int maxPage = 1;  //最大页数
    /**
     * nowPage is the next page to request, not the page on screen: after page 1 arrives it becomes
     * 2.
     */
    private int nowPage = 1;  //当前页

    /**
     * Needs no extras because the list loads itself when the screen is created.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CompanyNewsActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in onDestroy; events arrive at
        // refCompanyNewsActivity on the main thread.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        mDialog = new MyLoadProgressDialog(mContext);
        initRefreshLayout();
        initAdapter();
        // Runs after initAdapter because onRefresh sets the empty view on mAdapter, which must
        // already exist.
        mRefreshLayout.autoRefresh();
    }

    private void initTitle() {
        txtTabTitle.setText(R.string.company_news);
        // The publish button is only wired up with write permission; without it tvNotice keeps
        // whatever state the base class gave it.
        if (CheckPermission.checkWritePermission(CheckPermissionType.COMPANY_NEWS, mContext)) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("发布新闻");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, AddCompanyNewsWebActivity.class));
                }
            });
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // errorView is the empty view that onFailure installs after a failed refresh, so its
        // button gives the user a retry.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }



    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, R.color.text_gray));
        mAdapter = new CompanyNewsAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position without data, so the item is checked
                // before its url and id are used.
                CompanyNewsBean data = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(data)) {
                    WebViewActivity.start(mContext, data.getUrl(), 2, data.getId());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Item and swipe layout are captured now because the dialog callbacks run later,
                // after the user answers.
                final CompanyNewsBean companyNewsBean = mAdapter.getItem(position);
                // getViewByPosition may return null when the row is not laid out, which is why the
                // cancel path checks it.
                final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) mAdapter.getViewByPosition(mRecyclerView, position, R.id.sm_root);
                final MyDialog myDialog = new MyDialog(mContext, "确定删除该条新闻？", true, true);
                myDialog.show();
                myDialog.positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CheckUtils.isNotEmpty(companyNewsBean)) {
                            // The list is not changed here; onSuccess for id 3 reloads it from
                            // page 1.
                            deleteCompanyNews(companyNewsBean.getId());
                        }
                        myDialog.dismiss();
                    }
                });
                myDialog.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                        if (swipeMenuLayout != null) {
                            // Cancelling closes the row's open swipe menu so the delete action is
                            // hidden again.
                            swipeMenuLayout.resetStatus();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // loadingView shows while the list is empty; any previous rows stay until the reply
        // replaces them.
        mAdapter.setEmptyView(loadingView);
        // Resetting to 1 before the request makes the following successful page set nowPage to 2
        // for the next load-more.
        nowPage = 1;
        OkHttpUtils.get()
                .url("https://api.app.example/api/v1/news-list")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new ResNewList()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // nowPage was already advanced past the last loaded page; with maxPage 3, pages 1 to 3
        // load and the fourth attempt, where nowPage is 4, lands here.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils.get()
                    .url("https://api.app.example/api/v1/news-list")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new ResNewList()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Id 0 replaces the empty view with errorView and its retry button, id 1 only ends the
        // load-more spinner, and id 3 hides the progress dialog; existing rows are left in place.
        switch (id) {
            case 0:
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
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
        // A successful delete reloads from page 1 so the removed item and page counts are both
        // fetched again.
        if (3 == id) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            UIUtils.showToast("数据删除成功");
            mRefreshLayout.autoRefresh();
        } else {
            // Both spinners are stopped whichever request finished, since ids 0 and 1 share this
            // branch.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            ResNewList data = ((ResNewList) result);
            // A missing body, a maxPage of 0 or an empty page all count as no data; nowPage is not
            // advanced in this case.
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) ||
                    data.getData().getMaxPage() == 0 || CheckUtils.isEmpty(data.getData().getData())) {
                switch (id) {
                    case 0:
                        // Clearing the list first lets notDataView show, since an empty view only
                        // appears when the adapter has no rows.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    default:
                        UIUtils.showToast(R.string.nomore);
                        break;
                }
            } else {
                List<CompanyNewsBean> newData = data.getData().getData();
                // Every non-empty page refreshes maxPage and moves nowPage on by one.
                maxPage = data.getData().getMaxPage();
                nowPage++;
                switch (id) {
                    case 0:
                        // A refresh replaces all rows, while a load-more appends the new page.
                        mAdapter.setNewData(newData);
                        break;
                    default:
                        mAdapter.addData(newData);
                        break;
                }
            }
        }
    }

    private void deleteCompanyNews(String id) {
        if (mDialog != null) {
            // The dialog stays up until onSuccess or onFailure for id 3 dismisses it.
            mDialog.show();
        }
        OkHttpUtils.post()
                .url("https://api.app.example/api/v1/news-delete")
                .addParams("token", BaseApplication.token)
                .addParams("news_id", id)
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refCompanyNewsActivity(RefCompanyNewsActivity event) {
        // Reloads from page 1 whenever the event is posted while this screen exists.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
