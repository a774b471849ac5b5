/*
 * Lists the user's own course comments in a paged list with pull-to-refresh and load-more, and
 * opens the course player when a row is tapped. requestData sends the current nowPage with the
 * caller's type as the request id: 0 for refresh, 1 for load-more. onSuccess stops the matching
 * indicator, then CourseLists replaces or appends rows. nowPage and maxPage are shared across
 * these calls, and the first load starts from onCreate through autoRefresh.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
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
import com.cynotor.app.mine.adapter.MyEvaluationAdapter;
import com.cynotor.app.mine.model.MyEvaluationListsBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 我的评价
 */
public class MyEvaluationActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    private Context mContext;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;

    private MyEvaluationAdapter mAdapter;

    /**
     * maxPage mirrors last_page from the latest non-empty response; nowPage is the page the next
     * request asks for.
     */
    private int maxPage = 1;
    private int nowPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because it uses the bound views.
        loadData();
    }

    /**
     * Only wires up the screen; the network call itself happens in onRefresh, which autoRefresh
     * triggers.
     */
    private void loadData() {
        mContext = this;

        txtTabTitle.setText("我的评价");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);

        initAdapter();

        mRefreshLayout.autoRefresh();//自动刷新

        //错误页面刷新
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });

    }

    private void initAdapter() {

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyEvaluationAdapter(null);
        recyclerview.setAdapter(mAdapter);

        // Rows without a course_list_id are ignored instead of opening the player with no id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //跳转播放页面
                String id = mAdapter.getItem(position).getCourse_list_id();
                if (CheckUtils.isNotEmpty(id)) {
                    CoursePlayActivity.start(mContext, id);
                }
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_evaluation;
    }


    /**
     * Only a refresh failure shows the error view, whose retry runs autoRefresh again. A failed
     * load-more keeps the current rows.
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

        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                CourseLists(id, result);
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                CourseLists(id, result);
                break;
        }

    }

    /**
     * Stops with the no-more toast once nowPage passes maxPage. With last_page 3, nowPage is 4
     * after three pages load, so further pulls end here.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            requestData(1);
        }

    }

    /**
     * Resets to page 1 so a refresh always starts from the top.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        nowPage = 1;
        requestData(0);
    }

    /**
     * type also serves as the request id that onSuccess and onFailure switch on; page size is
     * fixed at 20.
     */
    private void requestData(int type) {
        OkHttpUtils.get()
                .url("https://api.coursehub.example/api/v1/personal/comments")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(type)
                .build()
                .execute(new MyCallBack(MyEvaluationActivity.this, this, new MyEvaluationListsBean()));
    }


    //课程列表
    private void CourseLists(int id, BaseBean result) {

        // Any kind of empty result clears the list and shows the no-data view on refresh, but on
        // load-more it only toasts and keeps the rows. nowPage is not advanced, so the same page
        // is requested next time.
        MyEvaluationListsBean data = (MyEvaluationListsBean) result;
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || "0".equals(data.getData().getLast_page()) || CheckUtils.isEmpty(data.getData().getData())) {

            switch (id) {
                case 0:
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }

        } else {
            // Only reached when rows were received, so nowPage advances once per page actually
            // loaded.
            maxPage = Integer.parseInt(data.getData().getLast_page());
            nowPage++;
            switch (id) {
                case 0:
                    mAdapter.setNewData(data.getData().getData());
                    break;
                default:
                    mAdapter.addData(data.getData().getData());
                    break;
            }
        }
    }

}
