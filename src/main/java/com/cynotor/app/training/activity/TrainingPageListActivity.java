/*
 * Shows a paged, pull-to-refresh list of training courses fetched from the server and lets the
 * user check exactly one. Refreshing requests page 1 with request id 0 and replaces the list.
 * Loading more sends the current nowPage with id 1 and appends the results. Each success advances
 * nowPage and reads maxPage from the response's last page. Tapping the back area returns the
 * checked course to the caller as the "courseItemBean" extra with RESULT_OK.
 */
package com.cynotor.app.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.training.adapter.TrainingPageListAdapter;
import com.cynotor.app.training.model.TrainingCourseBean;
import com.cynotor.app.training.model.TrainingCourseModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 选择视频
 */
public class TrainingPageListActivity extends BaseTitleActivity implements HttpReqCallBack, OnLoadmoreListener, OnRefreshListener {

    /**
     * nowPage is the next page to request, and maxPage is the last page the server reported. Both
     * start at 1 so the first load-more check passes before any response arrives.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    private TrainingPageListAdapter mAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private Context mContext;

    @Override
    public int layoutId() {
        return R.layout.activity_page_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Listeners and the adapter are set before autoRefresh(), because autoRefresh() triggers
        // onRefresh(), which sends the first request and later fills mAdapter.
        mContext = this;
        txtTabTitle.setText("选择培训课程");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        mRefreshLayout.autoRefresh();
        // The base class's error view offers a retry button that runs the same refresh path again.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        mAdapter = new TrainingPageListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                notifyChoice(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                notifyChoice(position);
            }
        });
    }

    /**
     * 单选：只勾选指定位置的课程
     *
     * @param position 选中的位置
     */
    public void notifyChoice(int position) {
        // Clears every check first, so at most one course is checked after the call, then redraws
        // the whole list.
        for (TrainingCourseModel dataBean : mAdapter.getData()) {
            dataBean.setCheck(false);
        }
        mAdapter.getItem(position).setCheck(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging so the refresh always asks for page 1; the argument is the request id, not
        // a page number.
        nowPage = 1;
        requestData(0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: with last_page "3", a refresh leaves nowPage at 2, two load-mores fetch pages 2
        // and 3, and nowPage becomes 4, so the next attempt only stops the spinner and shows the
        // no-more toast.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            requestData(1);
        }
    }

    private void requestData(int requestPage) {
        // The page sent is nowPage, while the id passed to build() tells onSuccess and onFailure
        // which path to take.
        OkHttpUtils.post()
                .url("https://api.training.example/api/v1/train-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(requestPage)
                .build()
                .execute(new MyCallBack(mContext, this, new TrainingCourseBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed refresh empties the list and shows the retry view. A failed load-more keeps the
        // items already loaded.
        switch (id) {
            case 0:
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        TrainingCourseBean data = (TrainingCourseBean) result;
        switch (id) {
            case 0:
                // An empty result returns before the paging update, so nowPage and maxPage stay
                // unchanged.
                mRefreshLayout.finishRefresh();
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    mAdapter.setNewData(data.getData().getData());
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    return;
                }
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    mAdapter.addData(data.getData().getData());
                } else {
                    UIUtils.showToast(R.string.nomore);
                    return;
                }
                break;
        }
        //成功
        nowPage += 1;
        // These two lines run only after non-empty data was applied.
        maxPage = Integer.parseInt(data.getData().getLast_page());
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        TrainingCourseModel dataBean = null;
        boolean selected = false;
        // Picks the first checked course. notifyChoice keeps at most one checked.
        if (mAdapter.getItemCount() > 0) {
            for (TrainingCourseModel bean : mAdapter.getData()) {
                if (bean.isCheck()) {
                    dataBean = bean;
                    selected = true;
                    break;
                }
            }
        }
        if (selected && dataBean != null) {
            // Reuses the launching intent as the result intent, so any extras it already carried
            // go back to the caller as well.
            Intent intent = getIntent();
            intent.putExtra("courseItemBean", dataBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UIUtils.showToast("未选择视频");
        }
    }
}
