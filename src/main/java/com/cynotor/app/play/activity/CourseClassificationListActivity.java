/*
 * Shows one course category as a paged list. `start` passes the category id and name as extras,
 * `onCreate` reads them, and `initData` wires the refresh layout, adapter and retry button before
 * calling `autoRefresh`, which leads to `onRefresh`. `onRefresh` and `onLoadmore` post the same
 * request, told apart by id 0 or 1, and both replies reach `onSuccess` or `onFailure` through
 * `MyCallBack`. `nowPage` and `maxPage` are shared between these: a refresh resets `nowPage` to 1,
 * each usable page moves it on by one, and loading more stops once it passes the last page the
 * server reported.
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
 * 课程分类列表
 */
public class CourseClassificationListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private Context mContext;

    private CourseClassificationAdapter mAdapter;

    private int maxPage = 1;

    private int nowPage = 1;


    private String typeId, tyName;

    /**
     * Adds `FLAG_ACTIVITY_NEW_TASK` so callers may pass a non-Activity context. The extra keys
     * must match those read in `onCreate`.
     */
    public static void start(Context context, String typeId, String tyName) {

        Intent intent = new Intent(context, CourseClassificationListActivity.class);

        intent.putExtra("type_id", typeId);
        intent.putExtra("type_name", tyName);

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
        ButterKnife.bind(this);

        Intent intent = getIntent();

        // Without an intent, `typeId` and `tyName` both stay null.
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


        // Starts with no data; rows arrive only through `onSuccess`.
        mAdapter = new CourseClassificationAdapter(null);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));

        mRecyclerView.setAdapter(mAdapter);

        // `autoRefresh` leads to `onRefresh`, which sets an empty view on `mAdapter`, so the
        // adapter must already exist here.
        mRefreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                CourseLabelModel model = mAdapter.getItem(position);


                // Items for which `CheckUtils.isNotEmpty` fails open nothing; otherwise the item's
                // list id goes to `CoursePlayActivity`.
                if (CheckUtils.isNotEmpty(model)) {
                    CoursePlayActivity.start(mContext, model.getCourse_lists_id());

                }

            }
        });


        // `errorView` is shown by `onFailure` after a failed refresh. Its `tv_fresh` button
        // retries by running the same refresh.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        mAdapter.setEmptyView(loadingView);

        // Resetting to 1 makes this request fetch page 1. `onSuccess` then moves `nowPage` to 2
        // for the next load more.
        nowPage = 1;

        // request id 0: refresh
        OkHttpUtils.post()
                .url("https://api.learnhub.example/api/v1/course-lists-category")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("category_id", typeId)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new CourseLabelBean()));

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

        // `nowPage` already points at the next page to fetch, so exceeding `maxPage` means every
        // page is loaded. For example, with `maxPage` 3 after pages 1 to 3, `nowPage` is 4 and no
        // request is sent.
        if (nowPage > maxPage) {

            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);


        } else {

            // request id 1: load more
            OkHttpUtils.post()
                    .url("https://api.learnhub.example/api/v1/course-lists-category")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("category_id", typeId)
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new CourseLabelBean()));

        }


    }

    /**
     * Only a refresh failure swaps in `errorView`. A failed load more just stops the spinner and
     * leaves `nowPage` unchanged, so the next pull asks for the same page again.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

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

        // Both indicators are finished before any parsing that could throw, so neither spinner
        // keeps running whichever id arrived.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

        CourseLabelBean data = (CourseLabelBean) result;


        // A `NumberFormatException` from a non-numeric max page is caught and ignored here. It
        // comes before `nowPage++` and any adapter change, so rows and paging stay as they were.
        try {

            // A page counts as usable only when the bean, its data, a max page other than the
            // string "0" and a non-empty list are all present.
            if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !"0".equals(data.getData().getMaxPage()) && !CheckUtils.isEmpty(data.getData().getData())) {


                // For example, a refresh returning max page "3" sets `maxPage` to 3 and moves
                // `nowPage` from 1 to 2.
                maxPage = Integer.parseInt(data.getData().getMaxPage());


                nowPage++;

                // Id 0 replaces the list; any other id appends the page to it.
                switch (id) {
                    case 0:
                        mAdapter.setNewData(data.getData().getData());
                        break;

                    default:
                        mAdapter.addData(data.getData().getData());
                        break;


                }


            } else {
                // An empty refresh clears old rows and shows `notDataView`. An empty load more
                // only shows the nomore toast and leaves `nowPage` unchanged.
                switch (id) {
                    case 0:
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        break;

                    default:
                        UIUtils.showToast(R.string.nomore);

                }

            }


        } catch (Exception e) {

        }


    }
}
