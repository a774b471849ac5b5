/*
 * Shows a paged list of courses for one tag, whose id and display name come in through the intent.
 * Pull-to-refresh fetches page 1 and load-more fetches later pages. Both post the same request to
 * one endpoint and differ only in the page number and the request id, 0 for refresh and 1 for
 * load-more. The shared callback methods use that id to decide whether to replace or append rows
 * and which empty or error view to show. nowPage and maxPage carry paging state from the request
 * methods to onSuccess, so the next page asked for is the one after the last page that arrived
 * with data.
 */
package com.cynotor.app.play.activity;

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
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.adapter.CourseClassificationAdapter;
import com.cynotor.app.play.model.CourseLabelBean;
import com.cynotor.app.play.model.CourseLabelModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 按标签分页显示课程列表
 */

public class SelectedCourseListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CourseClassificationAdapter mAdapter;
    private Context mContext;
    /**
     * typeId is sent as tag_id with every request and tyName becomes the title; both stay null if
     * the intent lacks the extras.
     */
    private String typeId, tyName;
    /**
     * nowPage is the next page to request, not the one shown; refresh resets it to 1 and it
     * advances only when a page with data arrives, while maxPage is taken from the last such
     * response.
     */
    private int maxPage = 1, nowPage = 1;

    /**
     * 开启页面
     */
    public static void start(Context context, String typeId, String tyName) {
        Intent intent = new Intent(context, SelectedCourseListActivity.class);
        intent.putExtra("type_id", typeId);
        intent.putExtra("type_name", tyName);
        // The new-task flag lets start be called with a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_elevate_course_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initData, which uses the bound refresh layout and list.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            typeId = intent.getStringExtra("type_id");
            tyName = intent.getStringExtra("type_name");
        }
        initData();
    }


    private void initData() {
        mContext = this;
        txtTabTitle.setText(tyName);
        mRefreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mAdapter = new CourseClassificationAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mRecyclerView.setAdapter(mAdapter);
        // Triggers onRefresh, which loads the first page; the error view's refresh button below
        // does the same.
        mRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CourseLabelModel labelModel = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(labelModel)) {
                    // Opens the player for the tapped course by its course list id; a null item is
                    // ignored.
                    CoursePlayActivity.start(mContext, labelModel.getCourse_lists_id());
                }
            }
        });
        // errorView, loadingView, notDataView and txtTabTitle are not declared in this class, so
        // they come from BaseTitleActivity.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Shows the loading view while the list is empty, replacing any error or no-data view left
        // from before.
        mAdapter.setEmptyView(loadingView);
        // Refresh always starts again from page 1, discarding how far load-more had got.
        nowPage = 1;
        OkHttpUtils.post()
                .url("https://api.coursehub.example/api/v1/tag-course-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("tag_id", typeId)
                .id(0).build()
                .execute(new MyCallBack(mContext, this, new CourseLabelBean()));
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: with maxPage 3, refresh leaves nowPage at 2, two load-mores fetch pages 2 and 3
        // and leave it at 4, and the next one stops here with the no-more toast instead of sending
        // a request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils.post()
                    .url("https://api.coursehub.example/api/v1/tag-course-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("tag_id", typeId)
                    .id(1).build()
                    .execute(new MyCallBack(mContext, this, new CourseLabelBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only a failed refresh swaps in the error view; a failed load-more keeps the shown rows
        // and leaves nowPage unchanged, so the next load-more asks for the same page.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both indicators are finished here whichever request id this response answers.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        CourseLabelBean db = (CourseLabelBean) result;
        // A page counts as having data only if the bean, its data and a non-empty row list are
        // present and the max page is not "0".
        if (!CheckUtils.isEmpty(db) && !CheckUtils.isEmpty(db.getData()) && !"0".equals(db.getData().getMaxPage())
                && !CheckUtils.isEmpty(db.getData().getData())) {
            // maxPage is re-read from every page with data, so it follows the server if the page
            // count changes.
            maxPage = Integer.parseInt(db.getData().getMaxPage());
            nowPage++;
            switch (id) {
                case 0:
                    // Refresh replaces all rows; load-more appends to them.
                    mAdapter.setNewData(db.getData().getData());
                    break;
                default:
                    mAdapter.addData(db.getData().getData());
                    break;
            }
        } else {
            switch (id) {
                case 0:
                    // An empty first page clears old rows and shows the no-data view; an empty
                    // later page only shows the toast and leaves nowPage where it is.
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
