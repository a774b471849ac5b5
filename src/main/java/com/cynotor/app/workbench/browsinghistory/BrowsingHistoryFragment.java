/*
 * Shows a paged list of read records for one notice, filtered by read status, inside a
 * SmartRefreshLayout. A caller builds it through newInstance, onCreate turns the type argument
 * into the is_read filter, and loadData wires the listeners, requests the first refresh and
 * installs the adapter. Refresh and load-more each send a GET through one shared MyCallBack tagged
 * with request id 0 or 1, and onSuccess and onFailure branch on that id. nowPage and maxPage carry
 * the paging state between calls.
 */
package com.cynotor.app.workbench.browsinghistory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class BrowsingHistoryFragment extends BaseFragment implements
        OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the same value as Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;
    /**
     * nowPage is the next page to request and maxPage is the server's last page; both start at 1,
     * so a load-more before any response still requests page 1.
     */
    private int maxPage = 1, nowPage = 1;
    private BrowsingHistoryListAdapter mAdapter;
    private String url;
    private MyCallBack myCallBack;


    /**
     * Sent as the is_read query parameter.
     */
    private String taskStatus;
    private int type;
    private String noticeid;//主题Id

    @Override
    public int layoutId() {
        return R.layout.fragment_browsing_history;
    }

    @Override
    public void loadData() {
        initData();
    }

    /**
     * Packs type and noticeid into the arguments bundle so onCreate can read them back.
     */
    public static BrowsingHistoryFragment newInstance(int type,String noticeid) {
        BrowsingHistoryFragment trainingFragment = new BrowsingHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("noticeid",noticeid);
        trainingFragment.setArguments(bundle);
        return trainingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 0);
        noticeid = getArguments().getString("noticeid");
        url = "https://api.app.example/api/v1/notices-record";

        // Type 1 asks for is_read "0" and type 0 for "1"; any other type leaves taskStatus null.
        if (type == 1) {
            taskStatus = "0";
        }else if(type == 0){
            taskStatus = "1";
        }

    }

    private void initData() {
        // One callback serves both requests; the id set on each request tells the result handlers
        // which one answered, and onSuccess casts the result to NoticesRecordListBean.
        myCallBack = new MyCallBack(mActivity, this, new NoticesRecordListBean());
        //设置下拉刷新和上拉加载的监听
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.autoRefresh();
        initAdapter();
        // errorView comes from the base fragment; tapping its retry text repeats the refresh.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
        //更新刷新控件的基本颜色
        mRefreshLayout.setPrimaryColorsId(R.color.white, R.color.theme_color);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        mAdapter = new BrowsingHistoryListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1; onSuccess advances nowPage only after a non-empty
        // page.
        nowPage = 1;
        OkHttpUtils.get()
                .url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("is_read", taskStatus)
                .addParams("notice_id" ,noticeid)
                .id(0)
                .build()
                .execute(myCallBack);
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Stops once every page is loaded. Example: last_page 3 sets maxPage to 3, and after pages
        // 1 to 3 succeed nowPage is 4, so the next pull only closes the footer and shows the
        // no-more toast.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
            return;
        }
        // nowPage already points one past the last page received.
        OkHttpUtils.get()
                .url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("is_read", taskStatus )
                .addParams("notice_id" ,noticeid)
                .id(1)
                .build()
                .execute(myCallBack);
    }

    public void onRefreshData() {
        try {
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A refresh failure (id 0) clears the list and shows errorView with its retry link; a
        // load-more failure (id 1) keeps the loaded rows and only closes the footer with a toast.
        switch (id) {
            case 0:
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                UIUtils.showToast(R.string.loading_error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        NoticesRecordListBean data = (NoticesRecordListBean) result;
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                // Each level of the nested response is checked, so a missing wrapper or an empty
                // list falls to the empty view.
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) && !CheckUtils.isEmpty(data.getData().getData())) {
                    mAdapter.setNewData(data.getData().getData());
                } else {//无数据时显示空布局
                    // The return skips the paging update, so nowPage stays 1 and maxPage keeps its
                    // old value; an empty load-more page below returns the same way.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    return;
                }
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || CheckUtils.isEmpty(data.getData().getData())) {
                    UIUtils.showToast(R.string.nomore);
                    return;
                }
                mAdapter.addData(data.getData().getData());
                break;
        }
        // Reached only after rows were shown or appended. Example: a first refresh with last_page
        // "3" leaves nowPage 2 and maxPage 3; Integer.parseInt throws NumberFormatException if
        // last_page is not a plain integer.
        nowPage++;
        maxPage = Integer.parseInt(data.getData().getLast_page());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback's references to the activity and this fragment.
        myCallBack.context = null;
        myCallBack.callBack = null;
    }

    @Override
    public void onStart() {
        // Reloads the list on every start, so a return to this screen shows fresh records.
        super.onStart();
        onRefreshData();
    }
}
