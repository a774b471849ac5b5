/*
 * Shows one of three course lists chosen by an int type. `onCreate` maps the type to an endpoint
 * in `topurl`, and `initData` builds the adapter, adds a banner header picked by the same type,
 * and calls `autoRefresh`. `onRefresh` and `onLoadmore` issue GET requests with ids 0 and 1, which
 * come back through `MyCallBack` to `onSuccess` or `onFailure`. `nowPage` and `maxPage` are shared
 * state: a refresh resets `nowPage` to 1, each accepted page moves it on, and load more stops once
 * `nowPage` passes the server's `last_page`.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.mine.model.CourseListModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.adapter.CourseListTopAdapter;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.XLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class CourseListTopActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private Context mContext;

    private CourseListTopAdapter mAdapter;

    private int maxPage = 1;

    private int nowPage = 1;

    private int type;

    private String topurl;

    private View mHeadView;


    /**
     * The type extra selects both the endpoint and the banner. `FLAG_ACTIVITY_NEW_TASK` lets a
     * non-Activity context start this screen.
     */
    public static void start(Context context, int type) {

        Intent intent = new Intent(context, CourseListTopActivity.class);

        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A missing extra defaults to 0, the hot list.
        type = getIntent().getIntExtra("type", 0);


        // type 0: hot, 1: new, 2: excellent
        switch (type) {
            // Only 0, 1 and 2 assign `topurl`; any other type leaves it null.
            case 0:
                topurl = "https://api.learnhub.example/api/v1/hot-course-lists";
                break;
            case 1:
                topurl = "https://api.learnhub.example/api/v1/new-course-lists";
                break;
            case 2:

                topurl = "https://api.learnhub.example/api/v1/excellent-course-lists";
                break;

        }
        // `initData` runs after `topurl` is set, because the `autoRefresh` it triggers requests
        // `topurl`.
        initData();


    }

    @Override
    public int layoutId() {
        return R.layout.activity_course_list_top;
    }

    private void initData() {

        mContext = this;

        txtTabTitle.setVisibility(View.GONE);

        mRefreshLayout.setOnRefreshListener(this);

        mRefreshLayout.setOnLoadmoreListener(this);


        // `initAdapter` must run before `initHeadView`, which adds its header to `mAdapter`. Both
        // must run before `autoRefresh`, whose `onRefresh` sets an empty view on the adapter.
        initAdapter();

        initHeadView();


        mRefreshLayout.autoRefresh();

    }

    private void initAdapter() {

        LinearLayoutManager mLayoutManager = new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);


        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts empty; rows arrive from `onSuccess`.
        mAdapter = new CourseListTopAdapter(null);


        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                CourseListModel.DataBeanX.DataBean dataBean = mAdapter.getItem(position);

                // Items for which `CheckUtils.isNotEmpty` fails are ignored; otherwise the item's
                // course list id opens `CoursePlayActivity`.
                if (CheckUtils.isNotEmpty(dataBean)) {
                    CoursePlayActivity.start(mContext, dataBean.getCourse_list_id());
                }


            }
        });


    }


    private void initHeadView() {

        // Inflating against the RecyclerView's parent gives the header layout params. `false`
        // leaves attaching to the adapter, which adds it as a header below.
        mHeadView = getLayoutInflater().inflate(R.layout.head_item_top,
                (ViewGroup) mRecyclerView.getParent(), false);

        ImageView ivtop = mHeadView.findViewById(R.id.iv_top);

        // Uses the same type mapping as the endpoint in `onCreate`, so banner and list match. Any
        // other type leaves the banner without a background.
        switch (type) {
            case 0:
                ivtop.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_hot_banner));

                break;

            case 1:
                ivtop.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_new_banner));

                break;

            case 2:
                ivtop.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_excellent_banner));

                break;

        }

        mAdapter.addHeaderView(mHeadView);

    }


    /**
     * A failed refresh shows `errorView`. A failed load more only stops the spinner, keeping
     * `nowPage` so the same page is requested again.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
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


        // request id 0: refresh, 1: load more
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();

                CourseListModel data = (CourseListModel) result;

                // Only a non-zero `last_page` is checked, not whether the list is empty. So an
                // empty list with `last_page` above 0 is still accepted and advances `nowPage`.
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && data.getData().getLast_page() != 0) {

                    // For example, `last_page` 5 on refresh sets `maxPage` to 5 and moves
                    // `nowPage` from 1 to 2, so the next load more asks for page 2.
                    maxPage = data.getData().getLast_page();

                    nowPage++;

                    mAdapter.setNewData(data.getData().getData());


                } else {

                    // Setting null drops rows from an earlier refresh before `notDataView` is
                    // shown.
                    mAdapter.setNewData(null);

                    mAdapter.setEmptyView(notDataView);

                }
                break;

            case 1:
                mRefreshLayout.finishLoadmore();

                CourseListModel model = (CourseListModel) result;

                // A missing reply or a zero `last_page` on load more only shows the nomore toast,
                // keeping the current rows and `nowPage`.
                if (!CheckUtils.isEmpty(model) && !CheckUtils.isEmpty(model.getData()) && model.getData().getLast_page() != 0) {

                    maxPage = model.getData().getLast_page();

                    nowPage++;

                    mAdapter.addData(model.getData().getData());


                } else {
                    UIUtils.showToast(R.string.nomore);
                }
                break;

        }


    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

        // `nowPage` is the next page to fetch, so it may equal `maxPage`. For example, with
        // `maxPage` 2, page 2 is fetched, `nowPage` becomes 3, and the next pull shows the toast
        // without a request.
        if (nowPage <= maxPage) {

            OkHttpUtils.get()
                    .url(topurl)
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(this, this, new CourseListModel()));


        } else {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // `loadingView` replaces any earlier empty or error view while the request runs.
        mAdapter.setEmptyView(loadingView);

        // The request below sends the literal page "1", matching this reset; `onSuccess` then
        // raises `nowPage` to 2.
        nowPage = 1;

        OkHttpUtils.get()
                .url(topurl)
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new CourseListModel()));


    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Turns keyboard handling off and uses a dark status bar font for this screen.
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(true, 0.2f).init();


    }
}
