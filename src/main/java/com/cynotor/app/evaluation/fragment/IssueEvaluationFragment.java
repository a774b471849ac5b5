/*
 * Shows a paged list of released evaluation tasks in a pull-to-refresh RecyclerView, and opens a
 * task's detail screen when a row is tapped. loadData wires the refresh layout to this fragment
 * and starts the first refresh. onRefresh and onLoadmore post page requests, and onSuccess or
 * onFailure update the adapter when the reply arrives. Both request paths share nowPage and
 * maxPage and are told apart by the request id, 0 for a refresh and 1 for a load-more, which the
 * callbacks switch on.
 */
package com.cynotor.app.evaluation.fragment;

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
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.evaluation.activity.EvaluationDetailActivity;
import com.cynotor.app.evaluation.adapter.EvaluationTaskAdapter;
import com.cynotor.app.evaluation.model.IssueBean;
import com.cynotor.app.evaluation.model.IssueInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class IssueEvaluationFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    private final static String TAG = "IssueEvaluationFragment";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private EvaluationTaskAdapter mAdapter;
    private ArrayList<IssueInfo> mList = new ArrayList<>();

    /**
     * Page that the next request asks for, starting at 1; onRefresh resets it and each non-empty
     * reply advances it by one.
     */
    private int nowPage = 1;
    /**
     * Last page number reported by the latest non-empty reply; onLoadmore stops requesting once
     * nowPage passes it.
     */
    private int maxPage = 1;

    public static IssueEvaluationFragment newInstance() {
        return new IssueEvaluationFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_evaluation_sub;
    }

    @Override
    public void loadData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // autoRefresh reaches onRefresh through the listener set above, so the listeners and
        // adapter must exist before this call.
        mRefreshLayout.autoRefresh();

        // The error view's retry label re-runs the same refresh path as a pull-down.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 1, 2, R.color.text_gray));
        mAdapter = new EvaluationTaskAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IssueInfo info = mAdapter.getItem(position);
                // Ignores taps that yield no item, then opens the detail screen for that task id.
                if (CheckUtils.isNotEmpty(info)) {
                    EvaluationDetailActivity.start(mActivity, info.getEval_task_id());
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Shows the loading view while page 1 is fetched; the reply later swaps it for the rows,
        // the no-data view or the error view.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        // Id 0 marks this as a refresh, so the callbacks replace the rows rather than append them;
        // each request asks for 20 items.
        OkHttpUtils.post().url("https://api.app.example/api/v1/evaluation-task-releases")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0).build().execute(new MyCallBack(mActivity, this, new IssueBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Once nowPage exceeds maxPage, every page has been loaded. Example: with maxPage 3 and
        // pages 1 to 3 loaded, nowPage is 4, so the load-more ends with a toast and no request is
        // sent.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Id 1 makes onSuccess append the page; nowPage already names the page after the last
            // loaded one.
            OkHttpUtils.post().url("https://api.app.example/api/v1/evaluation-task-releases")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1).build().execute(new MyCallBack(mActivity, this, new IssueBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed refresh shows the error view with its retry label. A failed load-more only
        // stops the spinner and leaves nowPage unchanged, so the next attempt asks for the same
        // page.
        switch (id) {
            case 0:
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        try {
            // Stops both indicators, whichever request id replied, so neither is left spinning.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            IssueBean data = (IssueBean) result;
            // A missing body, missing page count or empty row list counts as no data. A refresh
            // then clears the rows and shows the no-data view; a load-more only shows a toast and
            // leaves nowPage as it was.
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || CheckUtils.isNull(data.getData().getMaxPage()) || CheckUtils.isEmpty(data.getData().getData())) {
                switch (id) {
                    case 0:
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    case 1:
                        UIUtils.showToast(R.string.nomore);
                        break;
                }
            } else {
                List<IssueInfo> mData = data.getData().getData();
                // parseInt throws on a non-numeric page count before nowPage is advanced, which
                // sends control to the catch below.
                maxPage = Integer.parseInt(data.getData().getMaxPage());
                // After page 1 loads, nowPage becomes 2, so the next load-more asks for page 2.
                nowPage++;

                switch (id) {
                    case 0:
                        mAdapter.setNewData(mData);
                        break;
                    case 1:
                        mAdapter.addData(mData);
                        break;
                }
            }
        } catch (Exception e) {
            // nowPage still at 1 means no page has loaded since the last refresh, so the list is
            // cleared and the no-data view is shown. A failure on a later page keeps the rows
            // already loaded.
            if (1 == nowPage) {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
            }
        }
    }

}
