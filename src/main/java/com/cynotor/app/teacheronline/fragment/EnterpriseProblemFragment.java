/*
 * Shows a paged, pull-to-refresh list of lecturers, fetched from the lecturers endpoint 20 at a
 * time and filtered by type_id. Refresh and the retry button both reload page 1 under request id
 * 0, and load-more asks for nowPage under id 1. Both requests go through one shared MyCallBack
 * built with a TeacherInfo, and onSuccess or onFailure then uses the id to decide whether to
 * replace the list or append to it. nowPage and maxPage carry the paging state between these
 * calls.
 */
package com.cynotor.app.teacheronline.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.teacheronline.activity.TeacherDetailsActivity;
import com.cynotor.app.teacheronline.adapter.LearninngListAdapter;
import com.cynotor.app.teacheronline.adapter.TeacherCouseListAdapter;
import com.cynotor.app.teacheronline.bean.TeacherInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 讲师列表
 */
public class EnterpriseProblemFragment extends BaseFragment implements OnRefreshListener,
        OnLoadmoreListener, HttpReqCallBack {


    public static final int RESULT_OK = -1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * nowPage is the next page to request, not the one on screen: each non-empty response advances
     * it, and maxPage takes the server's last_page.
     */
    private int maxPage = 1;
    private int nowPage = 1;
    private LearninngListAdapter mAdapter;
    private MyCallBack myCallBack;
    private int type;
    private TeacherCouseListAdapter teacherCouseListAdapter;
    /**
     * Category filter sent with every request; it stays the empty string until refData sets it.
     */
    private String type_id = "";

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    public void loadData() {

        initData();
    }

    /**
     * The type goes into the arguments Bundle, so onCreate can read it back, with 0 when absent.
     */
    public static EnterpriseProblemFragment newInstance(int type) {
        EnterpriseProblemFragment piFragment = new EnterpriseProblemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        piFragment.setArguments(bundle);
        return piFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 0);
    }

    private void initData() {
        // The TeacherInfo instance tells the shared callback which bean to parse list responses
        // into.
        myCallBack = new MyCallBack(mActivity, this, new TeacherInfo());

        mRefreshLayout.setOnRefreshListener(this);//刷新
        mRefreshLayout.setOnLoadmoreListener(this);//加載更多
        mRefreshLayout.autoRefresh();

        initAdapter();

        // errorView is shown after a failed refresh, and its retry text starts the same refresh
        // again.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });

        mRefreshLayout.setPrimaryColorsId(R.color.white, R.color.theme_color);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Refreshes the static user-info holder from the activity before the list is used.
        ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);

        mAdapter = new LearninngListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TeacherInfo.DataBeanX.DataBean taskBean = mAdapter.getItem(position);
                // The tapped lecturer's id is passed on, so the details screen loads its own data.
                TeacherDetailsActivity.start(mActivity, taskBean.getId());
                if (CheckUtils.isNotEmpty(taskBean)) {
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 1, and the loading view covers the list until the
        // response arrives.
        nowPage = 1;
        mAdapter.setEmptyView(loadingView);

        OkHttpUtils.get().url("https://api.lessonhub.example/api/v1/lecturers")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("type_id", type_id)
                .id(0)
                .build()
                .execute(myCallBack);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example with last_page "3": refresh loads page 1 and nowPage becomes 2; two load-mores
        // fetch pages 2 and 3 and nowPage becomes 4; the next load-more stops here with the "no
        // more" toast and sends no request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {

            OkHttpUtils.get().url("https://api.lessonhub.example/api/v1/lecturers")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("type_id", type_id)
                    .id(1)
                    .build()
                    .execute(myCallBack);
        }
    }


    public void onRefreshData() {
        try {
            // Skips the call while the refresh layout is not bound yet, and any exception from
            // autoRefresh is swallowed.
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                // Only a failed refresh swaps in the error view; a failed load-more just stops the
                // footer spinner and keeps the rows already shown.
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();//刷新失败
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both spinners are stopped whatever the id, since only one of them is running.
        mRefreshLayout.finishRefresh();//刷新完成
        mRefreshLayout.finishLoadmore();

        TeacherInfo data = (TeacherInfo) result;

        if (!CheckUtils.isEmpty(data)) {
            if (!CheckUtils.isEmpty(data.getData())) {
                // last_page arrives as a string; a value of 0 or an empty item list counts as no
                // data, and nowPage is left unchanged.
                if (Integer.parseInt(data.getData().getLast_page()) == 0|| CheckUtils.isEmpty(data.getData().getData())) {
                    switch (id) {
                        case 0:
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                            break;
                        case 1:
                            UIUtils.showToast(R.string.nomore);
                            break;
                    }
                } else {
                    // On a real page, maxPage is refreshed from the server and nowPage moves past
                    // the page just received.
                    maxPage = Integer.parseInt(data.getData().getLast_page());
                    nowPage++;

                    switch (id) {
                        case 0:

                            mAdapter.setNewData(data.getData().getData());
                            break;
                        case 1:
                            mAdapter.addData(data.getData().getData());
                            break;
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the activity and this fragment from the shared callback when the fragment is
        // destroyed.
        myCallBack.context = null;
        myCallBack.callBack = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every return to the started state reloads page 1.
        onRefreshData();
    }


    /**
     * Switching category resets paging and reloads page 1 under id 0 directly, without the
     * pull-to-refresh animation.
     */
    public void refData(String id) {
        type_id = id;
        nowPage = 1;
        mAdapter.setEmptyView(loadingView);

        OkHttpUtils.get().url("https://api.lessonhub.example/api/v1/lecturers")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("type_id", type_id)
                .id(0)
                .build()
                .execute(myCallBack);
    }

}
