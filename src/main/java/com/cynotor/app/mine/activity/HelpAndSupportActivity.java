/*
 * Shows a paged, pull-to-refresh list of help entries that expand like an accordion. nowPage holds
 * the next page to request and maxPage holds the last page the server reported. A refresh resets
 * nowPage to 1 and sends request id 0, whose result replaces the list. Load-more sends id 1, whose
 * result is appended. Each non-empty page increments nowPage and updates maxPage. Tapping a row
 * toggles it and closes every other row.
 */
package com.cynotor.app.mine.activity;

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
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.mine.adapter.HelpAndSupportAdapter;
import com.cynotor.app.mine.model.HelpAndSupprotBean;
import com.cynotor.app.mine.model.HelpAndSupprotModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class HelpAndSupportActivity extends BaseTitleActivity implements OnRefreshListener, HttpReqCallBack, OnLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private Context mContext;
    /**
     * nowPage is the next page to fetch, not the page on screen. Example: with last_page "3",
     * loading pages 1, 2 and 3 moves nowPage to 4, which exceeds maxPage, so the next load-more
     * sends no request.
     */
    private int maxPage = 1, nowPage = 1;
    private HelpAndSupportAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, HelpAndSupportActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this launcher be called with a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_help_and_support;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        initRecycler();
    }

    private void initTitle() {
        txtTabTitle.setText("帮助支持");
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        mRefreshLayout.autoRefresh();
        //给错误界面的刷新按钮设置刷新事件
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        mAdapter = new HelpAndSupportAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All items are walked: the tapped one flips its open state and the rest are set
                // closed, so at most one entry stays expanded.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    HelpAndSupprotModel data = mAdapter.getItem(i);
                    if (position == i) {
                        data.setOpen(!data.isOpen());
                    } else {
                        data.setOpen(false);
                    }
                }
                // A full refresh is used because several rows can change state in one tap.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before getData so that the request asks for page 1.
        nowPage = 1;
        getData(0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once nowPage passes maxPage, the footer is stopped and a toast is shown instead of a
        // request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            getData(1);
        }
    }

    /**
     * type doubles as the request id, 0 for refresh and 1 for load-more; the page size is fixed at
     * 20.
     */
    private void getData(int type) {
        OkHttpUtils.post().url("https://api.app.example/api/v1/support-lists")
                .addParams("token", BaseApplication.token)
                .addParams("title", "")
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(type).build().execute(new MyCallBack(mContext, this, new HelpAndSupprotBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A refresh failure clears the list and shows the retry view; a load-more failure only
        // stops the footer and keeps the loaded rows and nowPage.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both branches read the same bean type, so the cast is done once before the switch.
        final HelpAndSupprotBean data = (HelpAndSupprotBean) result;
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                    nowPage++;
                    // last_page must be a numeric string, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    maxPage = Integer.parseInt(data.getData().getLast_page());
                    mAdapter.setNewData(data.getData().getData());
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                    nowPage++;
                    maxPage = Integer.parseInt(data.getData().getLast_page());
                    // addData appends the page after the rows already shown.
                    mAdapter.addData(data.getData().getData());
                } else {
                    // An empty page leaves nowPage and maxPage unchanged.
                    UIUtils.showToast(R.string.nomore);
                }
                break;
        }
    }
}
