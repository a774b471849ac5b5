/*
 * Shows a paged list of courses from the video-order endpoint, 20 per page, and lets the user tick
 * any number of them. Courses whose ids came in the courseId extra start ticked, so a returning
 * user sees the earlier choice. Refresh requests use id 0 and replace the list, while load-more
 * requests use id 1 and append; nowPage and maxPage decide when to stop. The add button posts the
 * ticked courses in a CourseDataEvent, which AssignCoursesActivity receives, and closes the
 * screen.
 */
package com.cynotor.app.workbench.assigncourses;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.CourseDataEvent;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CompanyCourseItemBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.training.model.CompanyOrderBean;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***********************************************************
 * @desc : 课程视频选择
 *
 *
 * *********************************************************
 */
public class AssignVideoActivity extends BaseTitleActivity  implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    private AssignListAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Points at the adapter's own data list after a load fills it, so click positions index the
     * rows on screen. It stays null until then.
     */
    private ArrayList<CourseItemBean> datas;
    /**
     * Page count reported by the last response; 0 means there is no data at all.
     */
    private int maxPage = 1;
    /**
     * Next page to request. onRefresh resets it to 1, and each success with maxPage not 0
     * increments it.
     */
    private int nowPage = 1;
    /**
     * Ticked courses in the order they were ticked; this list is what the add button posts.
     */
    private ArrayList<CourseItemBean> staffList = new ArrayList<>();//已选择
    private ArrayList<String> courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        txtTabTitle.setText("选择课程");
        // Ids of courses already chosen on the assign screen. The value may be null, which
        // onSuccess checks.
        courseId= (ArrayList<String>) getIntent().getSerializableExtra("courseId");
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_assign_video;
    }
    @OnClick(R.id.bt_add_courses)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add_courses:
                // An empty selection shows a prompt and keeps the screen open.
                if (staffList.size()<=0){
                    UIUtils.showToast("请选择课程");
                    return;
                }
                EventBus.getDefault().post(new CourseDataEvent(staffList));
                this.finish();
                break;
        }
    }
    /**
     * 设置监听回调
     */
    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AssignListAdapter(datas);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping flips the row's ischeck and adds it to or removes it from staffList to
                // match. Removal uses ArrayList.remove(Object), so it matches by equals.
                if (datas.get(position).ischeck()){
                    datas.get(position).setIscheck(false);
                    staffList.remove(datas.get(position));
                }else {
                    datas.get(position).setIscheck(true);
                    staffList.add(datas.get(position));
                }
           // Redraws so the check icon reflects the new flag.
           mAdapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * 数据初始化
     */
    private void initData() {
        // Set here because initAdapter and the requests use mContext.
        mContext = this;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        initAdapter();
        // Triggers onRefresh, which loads page 1 with request id 0.
        refreshLayout.autoRefresh();

    }
    /**
     * 获取数据的网络请求实现
     */
    private void getvideoorder() {

        String url = "https://api.coursehub.example/api/v1/video-order";
        OkHttpUtils.get()
                .url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize","20")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new CompanyOrderBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The id tells which spinner to stop: 0 ends the refresh and 1 ends the load-more.
        switch (id) {
            case 0:
                refreshLayout.finishRefresh();
                break;
            case 1:

                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        ArrayList<CourseItemBean> list = new ArrayList<>();
        // Both spinners are stopped whatever the request id.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        CompanyOrderBean companyOrderBean = (CompanyOrderBean) result;
        maxPage = companyOrderBean.getData().getMaxPage();
        List<CompanyCourseItemBean> companyCourseItemBean = companyOrderBean.getData().getData();
        // A refresh rebuilds the selection from scratch, so only courses whose ids are in courseId
        // end up ticked again.
        if (id == 0) {
            staffList.clear();
        }

        // Each entry wraps its course in getLists(). For example, with courseId holding "7", the
        // course with id "7" is ticked and added to staffList; every other course is unticked and
        // removed from it.
        for (CompanyCourseItemBean bean : companyCourseItemBean) {
            CourseItemBean itmebean = bean.getLists();
            if (courseId != null && courseId.contains(itmebean.getId())){
                itmebean.setIscheck(true);
                staffList.add(itmebean);
            }else {
                itmebean.setIscheck(false);
                staffList.remove(itmebean);
            }
            list.add(itmebean);
        }
        // maxPage 0 means the server has no courses, so the empty list is shown with notDataView.
        if (maxPage == 0) {  //没有数据
            mAdapter.setNewData(list);
            datas = (ArrayList<CourseItemBean>) mAdapter.getData();
            mAdapter.setEmptyView(notDataView);
        } else {
            // nowPage advances even when the page comes back empty. Example: a refresh leaves
            // nowPage at 2, and with maxPage 2 one load-more fetches page 2 and leaves nowPage at
            // 3. After that, onLoadmore just stops the spinner.
            nowPage++;
            if (list.isEmpty()) {
                UIUtils.showToast(R.string.nomore);
            } else {
                switch (id) {
                    case 0:
                        mAdapter.setNewData(list);
                        break;
                    case 1:
                        mAdapter.addData(list);
                        break;
                }
                datas = (ArrayList<CourseItemBean>) mAdapter.getData();
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests page nowPage with id 1 only while nowPage does not exceed maxPage.
        if (nowPage <= maxPage) {

            String url = "https://api.coursehub.example/api/v1/video-order";
            OkHttpUtils.get()
                    .url(url)
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize","20")
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new CompanyOrderBean()));
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts paging, and the request asks for page 1 directly with id 0.
        nowPage = 1;
        String url = "https://api.coursehub.example/api/v1/video-order";
        OkHttpUtils.get()
                .url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page","1")
                .addParams("pageSize","20")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new CompanyOrderBean()));
    }

}
