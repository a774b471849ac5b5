/*
 * Shows a paged list of new courses fetched from the server and opens the player for a tapped
 * course. A pull-to-refresh requests page 1 with request id 0, and a load-more requests nowPage
 * with request id 1. Both answers come back through the same onSuccess/onFailure pair, which tells
 * them apart by that id. nowPage and maxPage are shared between the listeners and the callbacks,
 * and they decide whether a load-more may send a request at all.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.cynotor.app.play.adapter.NewCourseListAdapter;
import com.cynotor.app.play.model.NewCourseListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 新课抢鲜列表页面
 */
public class NewCourseListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    private Context mContext;
    /**
     * Last page as reported by the server's last_page, compared with nowPage before each
     * load-more.
     */
    private int maxPage = 1;
    /**
     * This is the next page to request, not the page on screen. A refresh resets it to 1, and it
     * advances only after a non-empty page arrives. With last_page "3", a refresh leaves it at 2
     * and two load-mores take it to 4. The next load-more then stops at the check 4 > 3.
     */
    private int nowPage = 1;

    private NewCourseListAdapter mAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewCourseListActivity.class);
        // NEW_TASK allows this to be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public int layoutId() {
        return R.layout.activity_boss_course_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which uses the bound refresh layout and list.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("新课抢鲜");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        // The adapter starts with no rows; the first refresh fills it.
        mAdapter = new NewCourseListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // autoRefresh triggers onRefresh, which sends the first page request, so no separate
        // initial load is made.
        mRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewCourseListBean.DataBeanX.DataBean data = mAdapter.getItem(position);
                // Taps on a position without a usable item are ignored.
                if(CheckUtils.isNotEmpty(data)){
                    CoursePlayActivity.start(mContext,data.getCourse_lists_id());
                }
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean rs) {
        // The id is the one set on the request: 0 for a refresh, 1 for a load-more.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                // A failed refresh replaces the list area with the error view. A failed load-more
                // only stops its spinner and keeps the rows already shown.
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
    public void onSuccess(int id, String rs, BaseBean bean) {
        // Both spinners are stopped regardless of id, so neither is left running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        NewCourseListBean data = (NewCourseListBean) bean;
        // A missing body, a missing data block, a max page of "0" or an empty row list all count
        // as no data.
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())
                || "0".equals(data.getData().getMaxPage()) || CheckUtils.isEmpty(data.getData().getData())) {
            switch (id) {
                case 0:
                    // An empty refresh clears the old rows before showing the no-data view. An
                    // empty load-more keeps the rows and only shows the no-more toast.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
        } else {
            // Integer.parseInt throws if last_page is not a plain integer string.
            maxPage = Integer.parseInt(data.getData().getLast_page());
            nowPage++;
            switch (id) {
                case 0:
                    // A refresh replaces the rows; a load-more appends to them.
                    mAdapter.setNewData(data.getData().getData());
                    break;
                default:
                    mAdapter.addData(data.getData().getData());
                    break;
            }

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Past the last page no request is sent, so the spinner is stopped here, because no
        // callback will stop it.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Asks for 20 rows per page with id 1, so the answer is appended rather than replacing
            // the list.
            OkHttpUtils.get().url("https://api.course-app.example/api/v1/course-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build().execute(new MyCallBack(mContext, this, new NewCourseListBean()));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading view shows while the list is empty. nowPage is reset before the request is
        // built so that page 1 is requested.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        // Id 0 marks the answer as a refresh, so it replaces the rows.
        OkHttpUtils.get().url("https://api.course-app.example/api/v1/course-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build().execute(new MyCallBack(mContext, this, new NewCourseListBean()));
    }
}
