/*
 * Shows a paged list of mien entries with pull-to-refresh, load-more, swipe-to-delete and a
 * publish button for users with write permission. All three requests share one HttpReqCallBack and
 * are told apart by request id: 0 for refresh, 1 for load-more and 3 for delete. nowPage is the
 * next page to request: refresh resets it to 1, and each non-empty page raises it by one. maxPage,
 * taken from the server, stops load-more once it is passed. The activity stays registered with
 * EventBus until it is destroyed, so a RefCompanyNewsActivity event from the edit screen reloads
 * the list.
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
import com.cynotor.app.adapter.CompanyMienListAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.model.MienListBean;
import com.cynotor.app.controller.model.MienListInfo;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.RefCompanyNewsActivity;
import com.cynotor.app.model.BaseBean;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*企业风采list
 */

@Deprecated
public class CompanyMienListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    private Context mContext;
    private CompanyMienListAdapter mAdapter;
    private MyLoadProgressDialog mDialog;
    /**
     * The next page to fetch, counted from 1.
     */
    private int nowPage = 1;
    /**
     * The last page according to the latest non-empty response; it starts at 1 until a response
     * arrives.
     */
    private int maxPage = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CompanyMienListActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_company_mien_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        mDialog = new MyLoadProgressDialog(mContext);
        initRefreshLayout();
        initAdapter();
        // autoRefresh triggers onRefresh, so the first load takes the same path as a
        // pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        txtTabTitle.setText(R.string.company_mien);
        if (CheckPermission.checkWritePermission(CheckPermissionType.COMPANY_NEWS, mContext)) {
            tvNotice.setText("发布风采");
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the create screen in mien mode.
                    CompanyMienCreateActivity.start(mContext,"风采");
                }
            });
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // The retry button inside errorView, which is shown after a failed refresh, starts a new
        // refresh.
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
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.color.text_gray));
        // Starts with no data; the first successful refresh fills it through setNewData.
        mAdapter = new CompanyMienListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        //条目点击监听
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MienListInfo data = mAdapter.getItem(position);
                // Rows without data are ignored.
                if (CheckUtils.isNotEmpty(data)) {
                    CompanyMienInfoActivity.start(mContext, data.getMien_id(),"风采");
                }
            }
        });

        //条目内部子控件监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MienListInfo companyNewsBean = mAdapter.getItem(position);
                // The row's swipe layout is fetched so that cancelling can close its open menu. It
                // is null when the row has no laid-out view.
                final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)
                        mAdapter.getViewByPosition(mRecyclerView, position, R.id.sm_root);
                //删除确认弹窗，取消时恢复侧滑状态
                final MyDialog myDialog = new MyDialog(mContext, "确定删除该条新闻？", true, true);
                myDialog.show();
                myDialog.positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CheckUtils.isNotEmpty(companyNewsBean)) {
                            // Sends the delete request with id 3; its success toasts and reloads
                            // the list from page 1.
                            deleteCompanyNews(companyNewsBean.getMien_id());
                        }
                        myDialog.dismiss();
                    }
                });
                myDialog.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                        if (swipeMenuLayout != null) {
                            swipeMenuLayout.resetStatus();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view covers the empty list until the response arrives.
        mAdapter.setEmptyView(loadingView);
        // Every refresh starts again from page 1. For example, page 1 succeeds with maxPage "3",
        // and nowPage becomes 2 for the next load-more.
        nowPage = 1;
        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/mien-lists")
                .addHeader("source", "dichan")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new MienListBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Because nowPage is raised after each loaded page, loading page 3 of 3 leaves it at 4. 4
        // > 3 stops further requests and only toasts.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils
                    .post()
                    .url("https://api.app.example/api/v1/mien-lists")
                    .addHeader("source", "dichan")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new MienListBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The ids set on the requests decide what to unwind: 0 shows errorView and ends the
        // refresh, 1 ends load-more, and 3 closes the delete progress dialog.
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
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (3 == id) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            UIUtils.showToast("数据删除成功");
            mRefreshLayout.autoRefresh();
        } else {
            // Both the refresh and load-more indicators are finished, since this branch serves
            // request ids 0 and 1 alike.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            final MienListBean data = (MienListBean) result;
            // A page counts as having data only when the body, its data wrapper and the item list
            // are all non-empty and maxPage is not "0".
            if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())
                    && !"0".equals(data.getData().getMaxPage()) && !CheckUtils.isEmpty(data.getData().getData())) {
                List<MienListInfo> newData = data.getData().getData();
                // maxPage arrives as a string; a non-numeric value makes parseInt throw.
                maxPage = Integer.parseInt(data.getData().getMaxPage());
                nowPage++;
                switch (id) {
                    case 0:
                        // Refresh (id 0) replaces the rows, while load-more appends them.
                        mAdapter.setNewData(newData);
                        break;
                    default:
                        mAdapter.addData(newData);
                        break;
                }
            } else {
                switch (id) {
                    case 0:
                        // An empty refresh clears the rows and shows notDataView. An empty
                        // load-more only toasts and leaves nowPage unchanged.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    default:
                        UIUtils.showToast(R.string.nomore);
                        break;
                }
            }
        }
    }

    //企业风采删除
    private void deleteCompanyNews(String id) {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/mien-delete")
                .addHeader("source", "dichan")
                .addParams("token", BaseApplication.token)
                .addParams("mien_id", id)
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * 刷新该页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refCompanyNewsActivity(RefCompanyNewsActivity event) {
        // Posted when an edit is released in CompanyMienEditActivity, so the list reloads from
        // page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the subscription begun in onCreate, so no further refresh events
        // reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
