/*
 * Shows a paged list of distribution records for one course order, fetched from the
 * course-allot-log endpoint. Pull-to-refresh (and the automatic refresh on entry) requests page 1
 * with request id 0. Load-more requests the page held in nowPage with request id 1. Both requests
 * answer through MyCallBack into onSuccess or onFailure, which use the id to choose between
 * replacing and appending rows. nowPage and maxPage are shared between the request methods and the
 * success handler, and together they decide when load-more stops.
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

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.mine.adapter.CourseRecordAdapter;
import com.cynotor.app.mine.model.RecordItemInfo;
import com.cynotor.app.mine.model.RecordModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * Acts as its own network callback and its own refresh and load-more listener, so each
 * SmartRefreshLayout gesture and its response are handled in this class.
 */
public class CourseDistributionRecordsActivity extends BaseTitleActivity implements HttpReqCallBack, OnRefreshListener, OnLoadmoreListener {
    private Context context;
    private MyLoadProgressDialog mDialog;
    private CourseRecordAdapter mAdapter;
    private String courseId;//课程ID
    private String orderListsId;//订单ID
    /**
     * Handed to the adapter as its first backing list; later pages reach the adapter through
     * setNewData and addData.
     */
    private ArrayList<RecordItemInfo> mList = new ArrayList<>();
    /**
     * Last page number the server reported; it starts at 1 so that load-more is allowed before any
     * response has arrived.
     */
    private int maxPage = 1;
    /**
     * Next page to request. onRefresh resets it to 1, and each successful non-empty response
     * advances it by one.
     */
    private int nowPage = 1;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int layoutId() {
        return R.layout.activity_course_distribution_records;
    }

    /**
     * @param courseId     课程ID
     * @param orderListsId 订单ID
     */
    public static void start(Context context, String courseId, String orderListsId) {
        Intent intent = new Intent(context, CourseDistributionRecordsActivity.class);
        // The order id travels under the key "courseOrderId", and initData reads it back with that
        // same key.
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseOrderId", orderListsId);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("分配记录");
        mDialog = new MyLoadProgressDialog(context);
        courseId = getIntent().getStringExtra("courseId");
        orderListsId = getIntent().getStringExtra("courseOrderId");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // autoRefresh calls onRefresh, so the first load runs through the same path as a manual
        // pull-down.
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
        // The retry text inside errorView starts another refresh; errorView is set as the empty
        // view when a refresh fails.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 10, R.color.text_gray));
        mAdapter = new CourseRecordAdapter(R.layout.item_course_record, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // These ids match the .id() values given to the requests: 0 for refresh, 1 for load-more.
        switch (id) {
            case 0://刷新
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1://加载
                mRefreshLayout.finishLoadmore();
                break;
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Both indicators are finished because this one handler serves either request id.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        RecordModel data = (RecordModel) result;
        // A null model, null data, or a maxPage of "0" all count as having no records. A refresh
        // also clears the rows already shown, and both cases set the no-data view.
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || "0".equals(data.getData().getMaxPage())) {
            if (id == 0) {
                mAdapter.setNewData(new ArrayList<RecordItemInfo>());
            }
            mAdapter.setEmptyView(notDataView);
            return;
        }
        ArrayList<RecordItemInfo> newData = data.getData().getLog_data();
        // An empty page on refresh clears the list. On load-more, the rows already loaded stay and
        // only a "no more" toast appears.
        if (CheckUtils.isEmpty(newData)) {
            if (id == 0) {
                mAdapter.setNewData(new ArrayList<RecordItemInfo>());
                mAdapter.setEmptyView(notDataView);
                return;
            }
            UIUtils.showToast(R.string.nomore);
            return;
        }
        // maxPage arrives as a string. Integer.parseInt throws NumberFormatException if the string
        // is not a decimal integer.
        maxPage = Integer.parseInt(data.getData().getMaxPage());
        // Example with maxPage "3": a refresh leaves nowPage at 2, then load-more fetches page 2
        // and moves it to 3, then fetches page 3 and moves it to 4. After that, onLoadmore finds 4
        // > 3 and stops.
        nowPage++;
        switch (id) {
            case 0://刷新
                mAdapter.setNewData(newData);
                break;
            case 1://加载
                mAdapter.addData(newData);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view stands in as the empty view while the first page is requested.
        mAdapter.setEmptyView(loadingView);
        // Reset before requesting page 1, so that after success increments it the next load-more
        // asks for page 2.
        nowPage = 1;
        OkHttpUtils.post()
                .url("https://api.learnapp.example/api/v1/course-allot-log")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", courseId)
                .addParams("order_lists_id", orderListsId)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(context, this, new RecordModel()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests only while the next page is within the reported range; otherwise it closes the
        // footer and shows "no more".
        if (nowPage <= maxPage) {
            OkHttpUtils.post()
                    .url("https://api.learnapp.example/api/v1/course-allot-log")
                    .addParams("token", BaseApplication.token)
                    .addParams("course_lists_id", courseId)
                    .addParams("order_lists_id", orderListsId)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(context, this, new RecordModel()));
        } else {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }
    }
}
