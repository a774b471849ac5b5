/*
 * Lists the courses of one fixed category (category_id "24") with refresh/load-more paging:
 * pull-to-refresh requests page 1 with id 0 and replaces the rows, pull-up requests page nowPage
 * with id 1 and appends them, and tapping a course opens the player for its course_lists_id. The
 * callbacks share nowPage and maxPage with onLoadmore, which stops requesting once nowPage passes
 * maxPage. The retry button inside the error view re-runs the refresh, so a failed first load can
 * be retried without pulling down.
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
import com.cynotor.app.play.adapter.CourseLabelAdapter;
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
 * 功能描述： 总裁智库 列表
 */
@Deprecated
public class ManageCourseListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {


    /**
     * Set to this activity in initData and used as the context for the list setup, navigation and
     * request callbacks.
     */
    private Context mContext;
    private CourseLabelAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Here maxPage comes from each reply's max-page field; nowPage is the next page to request,
     * reset to 1 on refresh and incremented after each non-empty reply.
     */
    private int maxPage = 1;
    private int nowPage = 1;

    @Override
    public int layoutId() {
        return R.layout.activity_manage_course_list;
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, ManageCourseListActivity.class);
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

        mContext = this;
        txtTabTitle.setText("总裁智库");
        mRefreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mAdapter = new CourseLabelAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mRecyclerView.setAdapter(mAdapter);

        // Starts the first load through onRefresh; the refresh and load-more listeners are
        // registered above, before this call.
        mRefreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseLabelModel courseLabelModel = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(courseLabelModel)) {
                    CoursePlayActivity.start(mContext, courseLabelModel.getCourse_lists_id());
                }
            }
        });

        // errorView comes from the base class and is the empty view set after a failed refresh;
        // its tv_fresh child retries by calling autoRefresh, which goes through onRefresh and
        // resets paging.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Shows the loading view until the reply arrives and restarts paging at page 1.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;

        // id 0 marks this as a refresh, so onSuccess replaces the rows and onFailure shows the
        // error view.
        OkHttpUtils.post()//
                .url("https://api.lessons.example/api/v1/course-lists-category")//
                .addParams("token", BaseApplication.token)//
                .addParams("page", String.valueOf(nowPage))//
                .addParams("pageSize", "20")//
                .addParams("category_id", "24")//
                .id(0)
                .build()//
                .execute(new MyCallBack(mContext, this, new CourseLabelBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // Past the last page no request is sent; the spinner is stopped and the no-more toast
        // shown instead.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {

            // Same request as the refresh but for page nowPage and with id 1, so the reply is
            // appended.
            OkHttpUtils.post()//
                    .url("https://api.lessons.example/api/v1/course-lists-category")//
                    .addParams("token", BaseApplication.token)//
                    .addParams("page", String.valueOf(nowPage))//
                    .addParams("pageSize", "20")//
                    .addParams("category_id", "24")//
                    .id(1)
                    .build()//
                    .execute(new MyCallBack(mContext, this, new CourseLabelBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

        // A failed refresh shows the error view, whose retry button calls autoRefresh; a failed
        // load-more only stops the spinner and keeps the current rows.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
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
        CourseLabelBean data = (CourseLabelBean) result;
        // Each id stops only its own spinner before checking the reply.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                // No data means a null bean, wrapper or item list, or a max-page of "0"; on
                // refresh this clears the rows and shows the no-data view.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || "0".equals(data.getData().getMaxPage())
                        || CheckUtils.isEmpty(data.getData().getData())) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                } else {
                    // maxPage is parsed from the max-page field, and parseInt throws if it is not
                    // numeric. Example: max-page "2" after the refresh gives nowPage 2, one load
                    // fetches page 2 and leaves nowPage 3, and the next pull-up stops in
                    // onLoadmore.
                    maxPage = Integer.parseInt(data.getData().getMaxPage());
                    nowPage++;
                    mAdapter.setNewData(data.getData().getData());
                }
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || "0".equals(data.getData().getMaxPage())
                        || CheckUtils.isEmpty(data.getData().getData())) {
                    // An empty later page keeps the rows and only shows the toast; nowPage is not
                    // advanced, so the next pull-up asks for the same page again.
                    UIUtils.showToast(R.string.nomore);

                } else {
                    maxPage = Integer.parseInt(data.getData().getMaxPage());
                    nowPage++;
                    mAdapter.addData(data.getData().getData());
                }
                break;
            // Only ids 0 and 1 are sent from this class; any other id just shows the no-more
            // toast.
            default:
                UIUtils.showToast(R.string.nomore);
                break;
        }

    }
}
