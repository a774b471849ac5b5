/*
 * Shows a paged list of company videos with pull-to-refresh and load-more; the class is marked
 * deprecated. loadData wires the refresh layout to this activity, builds the adapter and starts an
 * automatic refresh. onRefresh asks for page 1 with id 0 and onLoadmore asks for nowPage with id
 * 1, unless nowPage has passed maxPage. onSuccess raises nowPage after each non-empty page, so it
 * always holds the next page to fetch, and either replaces (id 0) or appends (id 1) the list.
 * Tapping an item opens the video player for that item.
 */
package com.cynotor.app.controller.activity;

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
import com.cynotor.app.adapter.CompanyVideoAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ResCompanyVideo;
import com.cynotor.app.play.activity.NewPlayVideoActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 废弃
 * 企业视频列表页
 */
@Deprecated
public class VideoListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;
    private CompanyVideoAdapter mAdapter;

    //当前最大页数
    private int maxPage = 1;
    //当前页数
    private int nowPage = 1;

    /**
     * Needs no extras; the list is loaded entirely from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent( context, VideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadData();
    }

    public void loadData() {
        // Set before initAdapter, which passes mContext to the layout manager and divider.
        mContext = this;
        txtTabTitle.setText(R.string.company_video);
        refreshLayout.setOnRefreshListener(this);//刷新监听
        refreshLayout.setOnLoadmoreListener(this);//加载监听
        initAdapter();
        // Runs onRefresh through the refresh layout, so the first load takes the same path as a
        // pull.
        refreshLayout.autoRefresh();
        // errorView is shown by onFailure for a failed refresh; its button retries the refresh.
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * The adapter starts with no data; content arrives only through onSuccess.
     */
    private void initAdapter() {
        // 列表管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 给RecyclerVIew设置装饰者.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
            mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        // 设置适配器.
        mAdapter = new CompanyVideoAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        //item的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is taken from the adapter, so it refers to the item as currently
                // listed.
                CourseItemBean courseItemBean = mAdapter.getItem(position);
                // 进入播放页.
                NewPlayVideoActivity.start(mContext, courseItemBean);
            }
        });
    }

    /**
     * Resets paging to page 1 and shows the loading view until the reply arrives; pages hold 20
     * items.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        OkHttpUtils
            .get()
            .url("https://api.app.example/api/v1/video-company")
            .addParams("token", BaseApplication.token)
            .addParams("page", String.valueOf(nowPage))
            .addParams("pageSize", "20")
            .id(0)
            .build()
            .execute(new MyCallBack(mContext, this, new ResCompanyVideo()));
    }

    /**
     * Stops once every page is loaded: with maxPage 3, after pages 1, 2 and 3 succeed nowPage is
     * 4, so 4 > 3 ends load-more without a request.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if(nowPage > maxPage) {
            refreshLayout.finishLoadmore();
        } else {
            OkHttpUtils
                .get()
                .url("https://api.app.example/api/v1/video-company")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ResCompanyVideo()));
        }
    }

    /**
     * Page counters stay unchanged on failure, so the next attempt asks for the same page.
     */
    @Override
    public void onFailure(int reqId, String errorCode, String errorMsg, BaseBean t) {
        UIUtils.showToast(R.string.loading_error);
        switch (reqId) {
            case 0:
                mAdapter.setEmptyView(errorView);
                refreshLayout.finishRefresh();
                break;
            case 1:
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int reqId, String result, BaseBean t) {
        // Both are finished whichever request replied; only one of them is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        ResCompanyVideo resCompanyVideo = (ResCompanyVideo) t;
        // A page counts as content only if the bean, its data and its list are all present and
        // non-empty.
        if(!CheckUtils.isEmpty(resCompanyVideo) &&!CheckUtils.isEmpty(resCompanyVideo.getData()) &&!CheckUtils.isEmpty(resCompanyVideo.getData().getData())) {
            // A maxPage of 0 is treated like an empty reply and falls to the no-data handling
            // below.
            if (resCompanyVideo.getData().getMaxPage() != 0) {
                List<CourseItemBean> newData = resCompanyVideo.getData().getData();
                //设置总页数
                maxPage = resCompanyVideo.getData().getMaxPage();

                // After page 1 from a refresh succeeds, nowPage becomes 2, the page the next
                // load-more requests.
                nowPage++;

                switch (reqId) {
                    case 0:
                        mAdapter.setNewData(newData);
                        break;
                    case 1:
                        mAdapter.addData(newData);
                        break;
                }
                // Skips the no-data handling below.
                return;
            }
        }

        // An empty refresh clears the list and shows the no-data view; an empty load-more only
        // shows the no-more toast and leaves nowPage unchanged.
        switch (reqId) {
            case 0:
                //此页无数据返回，显示无数据
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
                break;
            default:
                UIUtils.showToast(R.string.nomore);
                break;
        }
    }
}
