/*
 * Shows the user's favourited courses in a paged list with pull-to-refresh and load-more, and lets
 * a row be opened or removed. Refresh and load-more call the same collections endpoint with the
 * current page. Request id 0 marks a refresh and id 1 a load-more, and onSuccess uses that id to
 * replace or append adapter rows. nowPage and maxPage are shared by the request methods and
 * onSuccess: a refresh resets nowPage to 1, and it only moves forward after a non-empty page
 * arrives. Removing a row drops it from the adapter at once, then posts a delete tagged id 4, and
 * a failed delete forces a full refresh.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.mine.adapter.CollectionListAdapter;
import com.cynotor.app.mine.model.CollectionCourseBean;
import com.cynotor.app.mine.model.CollectionCourseModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.play.activity.PreferredCourseDetailWebviewActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionListActivity extends BaseTitleActivity implements OnLoadmoreListener, OnRefreshListener, HttpReqCallBack {


    /**
     * Set to this activity in initData and used for the adapter's layout manager, navigation and
     * network callbacks.
     */
    private Context context;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;

    private CollectionListAdapter mAdapter;

    /**
     * maxPage holds last_page from the latest usable response; nowPage is the page the next
     * request asks for. After page 1 of 3 loads, nowPage is 2.
     */
    private int maxPage = 1;
    private int nowPage = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an activity.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, MyCollectionListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Opens the collection search screen.
     */
    @OnClick(R.id.tv_department_name)
        //检索页面
    void onViewClick() {
        CollectionSearchListActivity.actionStart(context);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_collection_list;
    }

    /**
     * Binding must come before initData, which uses the bound refresh layout. No request starts
     * here because onResume triggers the first refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {

        context = this;
        txtTabTitle.setText("我的收藏");
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);

        initAdapter();

        //错误页面刷新
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        // The retry text inside the shared error view runs autoRefresh, which reloads from page 1.
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no rows; data arrives through setNewData in onSuccess.
        mAdapter = new CollectionListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // Rows of type "course_list" open the course player; any other type opens the detail web
        // page with the row's id and title and an empty last argument.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionCourseModel dataBean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(dataBean)) {
                    if ("course_list".equals(dataBean.getType())) {
                        CoursePlayActivity.start(context, dataBean.getCourse_list_id());
                    } else {
                        PreferredCourseDetailWebviewActivity.start(mContext, dataBean.getCourse_list_id(), dataBean.getTitle(), "");
                    }
                }
            }
        });
        // Any child-view click counts as removal. The row leaves the list before the server delete
        // is sent, and the no-data view appears once the list is empty.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionCourseModel model = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model)) {
                    mAdapter.remove(position);
                    if (CheckUtils.isEmpty(mAdapter.getData())) {
                        mAdapter.setEmptyView(notDataView);
                    }
                    delCollection(model.getCourse_list_id());

                }

            }
        });
    }


    /**
     * Resets to page 1 and tags the request id 0, so onSuccess replaces the list instead of
     * appending. Page size is fixed at 20.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        nowPage = 1;
        OkHttpUtils.get()
                .url("https://api.coursehub.example/api/v1/personal/collections")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(context, this, new CollectionCourseBean()));
    }

    /**
     * Requests nowPage with id 1, or only stops the indicator and shows the no-more toast once
     * nowPage has passed maxPage. With last_page 2, nowPage is 3 after both pages load, so the
     * next pull ends here.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            OkHttpUtils.get()
                    .url("https://api.coursehub.example/api/v1/personal/collections")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(context, this, new CollectionCourseBean()));
        }
    }

    /**
     * A failed refresh shows the error view, whose retry calls autoRefresh. A failed load-more
     * only stops the indicator. A failed delete (id 4) refreshes, so the list matches the server
     * again.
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
            case 4:
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Refreshes on every resume, which covers the first display and any return from the search or
     * detail screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRefreshLayout.autoRefresh();//自动刷新
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // A successful delete needs no UI change because the row was already removed.
        if (id == 4) return;

        try {
            // Both indicators are stopped whichever request finished.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            CollectionCourseBean data = (CollectionCourseBean) result;
            // A missing body, missing data or a last_page of "0" counts as an empty collection and
            // clears the list, even when a load-more returns it.
            if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData()) || "0".equals(data.getData().getLast_page())) {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
            } else {
                // A last_page that is not an integer throws here and is caught below, leaving the
                // list unchanged.
                maxPage = Integer.parseInt(data.getData().getLast_page());
                List<CollectionCourseModel> dataList = data.getData().getData();
                // An empty page leaves nowPage as it is, so the next load-more asks for the same
                // page again.
                if (CheckUtils.isEmpty(dataList)) {
                    UIUtils.showToast(R.string.nomore);
                } else {
                    nowPage++;
                    switch (id) {
                        case 0:
                            mAdapter.setNewData(dataList);
                            break;
                        case 1:
                            mAdapter.addData(dataList);
                            break;

                    }

                }
            }
        } catch (Exception e) {

        }

    }

    //取消收藏
    private void delCollection(String courseId) {
        // Posted with id 4 and no response bean; object_child_id and object_type are sent empty.
        OkHttpUtils.post()
                .url("https://api.coursehub.example/api/v1/collection-del")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", courseId)
                .addParams("object_child_id", "")
                .addParams("object_type", "")
                .id(4)
                .build()
                .execute(new MyCallBack(context, this, null));
    }


}
