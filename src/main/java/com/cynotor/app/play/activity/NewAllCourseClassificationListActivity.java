/*
 * Shows a category column beside a paged course list. On open, getData fetches the categories (id
 * 0); the reply selects the first one, fills the category list and loads page 1 of its courses.
 * Tapping a category marks it selected, reloads page 1 for it and scrolls the course list to the
 * top; pull-to-refresh reloads page 1 for the current category and pull-up appends the next page.
 * Request ids 1 and 2 mark refresh and load-more replies, and typeId, nowPage, maxPage and
 * loadingMore are shared between the request methods and the callbacks. getResources keeps text at
 * a font scale of 1.0.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.cynotor.app.play.adapter.AllCourseClassificationListTyepAdapter;
import com.cynotor.app.play.adapter.NewAllCourseClassificationListAdapter;
import com.cynotor.app.play.model.AllCourseClassificationBean;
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
 * 功能描述：课程类型列表
 */

public class NewAllCourseClassificationListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {


    @BindView(R.id.recyclerView_type)
    RecyclerView recyclerView_type;
    private AllCourseClassificationListTyepAdapter mTypeAdapter;//课程类型列表 适配器
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private NewAllCourseClassificationListAdapter mAdapter;
    /**
     * Category reply kept from the id-0 callback; the category click handler walks its items to
     * move the selection, and the category rows are filled from this same bean.
     */
    private AllCourseClassificationBean data;
    /**
     * Empty until the category reply arrives, so a pull-to-refresh before then sends an empty
     * category_id.
     */
    private String typeId = "";/// 全部分类id
    private int maxPage = 1;
    private int nowPage = 1;
    /**
     * True while load-more replies are wanted: set when a load-more request is sent and cleared by
     * each refresh, so a load-more reply for a category that was left behind is dropped in
     * onSuccess.
     */
    private boolean loadingMore = false;


    @Override
    public int layoutId() {
        return R.layout.activity_new_all_course_class_list;
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, NewAllCourseClassificationListActivity.class);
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
        mRefreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);

        initAdapter();
        initTypeAdapter();

        initTitle();
        // No autoRefresh here: the first course load waits for the category reply, which calls
        // getOnRefresh itself.
        getData();

    }

    private void initTitle() {
        txtTabTitle.setText("全部课程");
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mAdapter = new NewAllCourseClassificationListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseLabelModel courseLabelModel = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(courseLabelModel)) {
                    CoursePlayActivity.start(mContext, courseLabelModel.getCourse_lists_id());
                }
            }
        });
    }


    private void initTypeAdapter() {
        recyclerView_type.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeAdapter = new AllCourseClassificationListTyepAdapter(null);
        recyclerView_type.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllCourseClassificationBean.DataBean dataBean = mTypeAdapter.getItem(position);
                typeId = dataBean.getCategory_id();
                if (CheckUtils.isNotEmpty(dataBean)) {
                    // Selection is kept in the beans: only the tapped index gets isshow true,
                    // every other one gets false, and setNewData with that list redraws the
                    // highlight.
                    for (int j = 0; j < data.getData().size(); j++) {
                        if (j == position) {
                            data.getData().get(j).setIsshow(true);
                        } else {
                            data.getData().get(j).setIsshow(false);
                        }
                    }
                    mTypeAdapter.setNewData(data.getData());
                    // Reloads page 1 for the new typeId and cancels any load-more still running
                    // for the old one; scrolling to the top shows the start of the new list.
                    getOnRefresh();
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

        // Here 1 is the course refresh and 2 is load-more; any other id (the category request)
        // shows the error view without touching the spinners, since none was started for it.
        switch (id) {
            case 1:
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 2:
                mRefreshLayout.finishLoadmore();
                break;
            default:
                mAdapter.setEmptyView(errorView);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                // Stored in the field so the category click handler can update its selection flags
                // later.
                data = (AllCourseClassificationBean) result;
                try {
                    // With no categories nothing can be listed, so the screen shows a toast and
                    // closes.
                    if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) {
                        UIUtils.showToast("数据异常");
                        finish();
                    } else {

                        // The first category is selected by default and its courses are loaded;
                        // the size check guards against an empty list.
                        if (data.getData().size() > 0) {
                            typeId = data.getData().get(0).getCategory_id();
                            data.getData().get(0).setIsshow(true);
                        }
                        mTypeAdapter.setNewData(data.getData());
                        getOnRefresh();
                    }
                } catch (Exception e) {
                }
                break;
            case 1:
            case 2:
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                // Once a refresh has started, loadingMore is false, so a load-more reply still
                // arriving from before is ignored instead of appending stale rows; both spinners
                // were already stopped above.
                if (id == 2 && !loadingMore) {
                    break;
                }
                CourseLabelBean coursedata = (CourseLabelBean) result;
                try {
                    if (CheckUtils.isEmpty(coursedata) || CheckUtils.isEmpty(coursedata.getData()) || "0".equals(coursedata.getData().getMaxPage())
                            || CheckUtils.isEmpty(coursedata.getData().getData())) {
                        switch (id) {
                            case 1:
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                                break;
                            default:
                                UIUtils.showToast(R.string.nomore);
                                break;
                        }
                    } else {
                        // maxPage comes from the last-page field. Example: last page "2": refresh
                        // loads page 1 (nowPage 2), load-more loads page 2 (nowPage 3), then
                        // onLoadmore sees 3 > 2 and sends nothing.
                        maxPage = Integer.parseInt(coursedata.getData().getLast_page());
                        nowPage++;
                        switch (id) {
                            case 1:
                                mAdapter.setNewData(coursedata.getData().getData());
                                break;
                            default:
                                mAdapter.addData(coursedata.getData().getData());
                                break;
                        }
                    }
                } catch (Exception e) {
                    // If reading the reply throws before any page has been counted since the
                    // refresh, the list shows the no-data view; a failure on a later page leaves
                    // the existing rows.
                    if (nowPage == 1) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }

                }
                break;
        }
    }

    private void getData() {
        // The category request is a GET with id 0; nowPage is still 1 here because getData is only
        // called from initData.
        OkHttpUtils.get()//
                .url("https://api.lessons.example/api/v1/course-category")//
                .addParams("token", BaseApplication.token)//
                .addParams("page", String.valueOf(nowPage))//
                .addParams("pageSize", "20")//
                .id(0)
                .build()//
                .execute(new MyCallBack(mContext, this, new AllCourseClassificationBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Marks load-more replies as wanted; tag(this) on this request lets getOnRefresh
            // cancel it.
            loadingMore = true;
            OkHttpUtils.post()//
                    .url("https://api.lessons.example/api/v1/course-lists-category")//
                    .addParams("token", BaseApplication.token)//
                    .addParams("page", String.valueOf(nowPage))//
                    .addParams("pageSize", "20")//
                    .addParams("category_id", typeId)//
                    .id(2)
                    .tag(this)
                    .build()//
                    .execute(new MyCallBack(mContext, this, new CourseLabelBean()));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        getOnRefresh();
    }

    /**
     * Shared by pull-to-refresh, the category reply and category taps: it shows the loading view,
     * drops any pending load-more by clearing loadingMore and cancelling requests tagged with this
     * activity, and restarts paging at page 1 for the current typeId.
     */
    private void getOnRefresh() {
        mAdapter.setEmptyView(loadingView);
        loadingMore = false;
        OkHttpUtils.getInstance().cancelTag(this);
        nowPage = 1;
        OkHttpUtils.post()//
                .url("https://api.lessons.example/api/v1/course-lists-category")//
                .addParams("token", BaseApplication.token)//
                .addParams("page", String.valueOf(nowPage))//
                .addParams("pageSize", "20")//
                .addParams("category_id", typeId)//
                .id(1)
                .build()//
                .execute(new MyCallBack(mContext, this, new CourseLabelBean()));
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // updateConfiguration changes the returned Resources in place, so later calls find the
        // scale already at 1.0 and skip the update.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {

            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f; // 不跟随系统字体大小
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
