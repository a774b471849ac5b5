/*
 * Shows a paged list of evaluation categories and opens a category's detail screen when an item is
 * tapped. Pull-to-refresh and load-more send the same GET request, tagged with id 0 or 1, and the
 * shared onSuccess and onFailure callbacks use that id to decide whether to replace the list or
 * append to it. The nowPage and maxPage fields carry paging state between these calls. The notice
 * button sends admins to the management screen and everyone else to the staff list. While the
 * screen is alive it is registered on the EventBus so that a ShowClockDialogEvent opens a clock
 * dialog.
 */
package com.cynotor.app.evaluation.activity;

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
import com.cynotor.app.evaluation.adapter.EvaluationClassifyAdapter;
import com.cynotor.app.evaluation.model.EvaluationClassifyBean;
import com.cynotor.app.evaluation.model.EvaluationClassifyInfo;
import com.cynotor.app.eventbus.ShowClockDialogEvent;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClockDialog;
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

public class EvaluationListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private EvaluationClassifyAdapter mAdapter;
    private Context mContext;
    private ArrayList<EvaluationClassifyInfo> mList = new ArrayList<>();

    /**
     * nowPage is the next page to request, not the last page loaded: it is reset to 1 on refresh
     * and raised only after a non-empty successful response, while maxPage is overwritten from
     * each such response.
     */
    private int maxPage = 1, nowPage = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as the
     * application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EvaluationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_evaluation_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is what lets showDialog receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("人才测评");
        tvNotice.setText("测评任务");
        tvNotice.setVisibility(View.VISIBLE);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initRecyclerView();
        // onRefresh calls mAdapter.setEmptyView, so the adapter must already exist when the
        // refresh starts; initRecyclerView runs first for that reason.
        mRefreshLayout.autoRefresh();
        // errorView comes from the base class and is shown when a refresh fails; its retry text
        // simply starts another refresh.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who pass the ADMIN status check get the management screen with issued and
                // received tabs; all others get the staff evaluation list.
                if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mContext)) {
                    ManagementEvaluationActivity.start(mContext);
                } else {
                    StaffEvaluationListActivity.start(mContext);
                }
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EvaluationClassifyAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is checked before use so that a missing entry opens no detail screen
                // instead of failing on getEval_id.
                EvaluationClassifyInfo info = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(info)) {
                    EvaluationClassifyDetailActivity.start(mContext, info.getEval_id());
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading placeholder stays until the refresh callback swaps in data, the no-data view
        // or the error view.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        // Request id 0 marks a refresh, so onSuccess replaces the whole list and onFailure shows
        // errorView.
        OkHttpUtils.get().url("https://api.app.example/api/v1/evaluation-schedule-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0).build()
                .execute(new MyCallBack(this, this, new EvaluationClassifyBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: with maxPage 3, after pages 1, 2 and 3 have loaded nowPage is 4, so no request
        // is sent and only the no-more toast appears.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Request id 1 marks load-more, so results are appended and a failure leaves the
            // existing items in place.
            OkHttpUtils.get().url("https://api.app.example/api/v1/evaluation-schedule-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1).build()
                    .execute(new MyCallBack(this, this, new EvaluationClassifyBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                // After a failed refresh the list is replaced by the error view, whose retry text
                // refreshes again.
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both spinners are stopped whichever request succeeded, so neither can keep spinning.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        EvaluationClassifyBean data = (EvaluationClassifyBean) result;
        // Any missing level, a null maxPage or an empty item list counts as empty. A refresh then
        // clears the list and shows notDataView, while load-more only shows the no-more toast and
        // leaves nowPage unchanged.
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || CheckUtils.isNull(data.getData().getMaxPage()) || CheckUtils.isEmpty(data.getData().getData())) {
            switch (id) {
                case 0:
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                case 1:
                    UIUtils.showToast(R.string.nomore);
                    break;
                default:
                    break;
            }
        } else {
            List<EvaluationClassifyInfo> newData = data.getData().getData();
            // maxPage arrives as a string and is parsed here. nowPage advances only on this path,
            // so a page that failed or came back empty is requested again next time.
            maxPage = Integer.parseInt(data.getData().getMaxPage());
            nowPage++;
            switch (id) {
                case 0:
                    mAdapter.setNewData(newData);
                    break;
                case 1:
                    mAdapter.addData(newData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which creating and showing a dialog
     * needs, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(ShowClockDialogEvent event) {
        ClockDialog dialog = new ClockDialog(mContext, 12);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to, and keeping hold of, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
