/*
 * Shows a paged list of preferred courses under a fixed header view, with pull-to-refresh and
 * load-more. The first page comes from getData and later pages from onLoadmore; both post to the
 * same endpoint with MyCallBack, and the request id (0 for the first page, 1 for more) tells
 * onSuccess and onFailure whether to replace or append the adapter data. nowPage and maxPage are
 * shared between these paths: each non-empty response advances nowPage and refreshes maxPage, and
 * load-more stops once nowPage passes maxPage. Tapping a row opens the course detail web page.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.adapter.PreferredCourseListAdapter;
import com.cynotor.app.play.model.PreferredCourseListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 最新优选课列表
 */
public class NewestPreferredCourseListActivity extends BaseTitleActivity implements OnRefreshListener,OnLoadmoreListener,HttpReqCallBack{

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as
     * the application.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, NewestPreferredCourseListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_boss_course_list;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;
    private PreferredCourseListAdapter mAdapter;
    /**
     * nowPage is the next page to request, not the last page received, so it is one ahead after
     * every successful load.
     */
    private int maxPage = 1;
    private int nowPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("优选课程");
        // initAdapter must run first because initHeadView and getData both use mAdapter.
        initAdapter();
        initHeadView();
        getData();
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PreferredCourseListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PreferredCourseListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                if(CheckUtils.isNotEmpty(item)){
                    PreferredCourseDetailWebviewActivity.start(mContext,item.getId(),item.getTitle(),item.getDescription());
                }
            }
        });
    }

    private void initHeadView() {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // proper layout params without adding it to that parent; the adapter then hosts it as a
        // header row.
        View mHeadView = getLayoutInflater().inflate(R.layout.head_activity_preferred_course,(ViewGroup) mRecyclerView.getParent(),false);
        mAdapter.addHeaderView(mHeadView);
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The id is the one set on the request: 0 means the first-page load, so the whole list
        // shows errorView; 1 means load-more, so only the footer animation is stopped and the
        // loaded rows stay.
        switch (id){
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
        // Both finish calls run whatever the id, so neither the refresh nor the load-more
        // indicator is left spinning.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        PreferredCourseListBean data = (PreferredCourseListBean) result;
        // A null bean, null data, a maxPage of "0" or an empty row list all count as no data: on
        // the first page the list is cleared and notDataView shown, on later pages only a "no
        // more" toast appears.
        if (CheckUtils.isEmpty(data)||CheckUtils.isEmpty(data.getData())||"0".equals(data.getData().getMaxPage())||CheckUtils.isEmpty(data.getData().getData())) {
            switch (id) {
                case 0:
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
        }else{
            // maxPage is read from last_page, and Integer.parseInt throws on a non-numeric value.
            // With last_page "3", pages 1 to 3 load and nowPage ends at 4.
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

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Continuing the example, nowPage 4 is greater than maxPage 3, so no request is sent and
        // the toast reports no more data.
        if(nowPage>maxPage){
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }else{
            OkHttpUtils.post()
                    .url("https://api.app.example/api/v1/offline-courses")
                    .addParams("token", BaseApplication.token)
                    .addParams("page",String.valueOf(nowPage))
                    .addParams("pageSize","20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this,new PreferredCourseListBean()));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getData();
    }

    private void getData() {
        mAdapter.setEmptyView(loadingView);
        // Resetting to page 1 makes a pull-to-refresh reload from the start, and id 0 makes
        // onSuccess replace the list instead of appending.
        nowPage = 1;
        OkHttpUtils.post()
                .url("https://api.app.example/api/v1/offline-courses")
                .addParams("token", BaseApplication.token)
                .addParams("page",String.valueOf(nowPage))
                .addParams("pageSize","20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this,new PreferredCourseListBean()));
    }

}
