/*
 * Shows a paged, pull-to-refresh list of course videos from which the user picks one; the type
 * argument selects one of two endpoints and the response bean to match. Refresh asks for page 1
 * with request id 0 and load-more asks for nowPage with id 1; both share myCallBack, which reports
 * back through onSuccess and onFailure. Those callbacks replace or append adapter rows and point
 * datas at the adapter's list. Taps go to the listener as (type, position), and the host calls
 * notifyChoice or clearChoice to set each item's clickable flag, which serves as the selection
 * mark. An item whose id equals courseId arrives already marked.
 */
package com.cynotor.app.controller.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.TaskListAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.OnChoiceItemListener;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CompanyCourseItemBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.ResCompanyVideo;
import com.cynotor.app.training.model.CompanyOrderBean;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTaskVideoFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    private TaskListAdapter mAdapter;
    /**
     * Set from each response; the starting value of 1 lets load-more proceed before any response
     * has arrived.
     */
    private int maxPage = 1;//总页数
    /**
     * Next page to request: refresh sets it to 1 and each success with maxPage above 0 adds one,
     * so after a refresh it is 2.
     */
    private int nowPage = 1;//当前页
    private String url;
    /**
     * After each success it is reassigned to the adapter's own list, so notifyChoice and getData
     * act on the rows being shown.
     */
    private ArrayList<CourseItemBean> datas;
    private OnChoiceItemListener listener;//监听
    private MyCallBack myCallBack;
    private String courseId;//任务视频id
    private int type;//0代表作业视频，1代表企业视频
    /**
     * Same value as Android's Activity.RESULT_OK.
     */
    public static  final  int RESULT_OK=-1;

    @Override
    public int layoutId() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    public void loadData() {
        initData();
    }

    /**
     * type and courseId go into the arguments bundle, but the listener is kept only as a field on
     * this instance.
     */
    public static ChoiceTaskVideoFragment newInstance(int type, OnChoiceItemListener listener, String courseId) {
        ChoiceTaskVideoFragment missionFragment = new ChoiceTaskVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("courseId", courseId);
        missionFragment.setArguments(bundle);
        missionFragment.setOnChoiceItem(listener);
        return missionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url and myCallBack are assigned only when arguments exist, which newInstance always
        // provides.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            courseId = getArguments().getString("courseId", null);
            // Type 0 selects the order endpoint parsed as CompanyOrderBean; any other value
            // selects the company endpoint parsed as ResCompanyVideo.
            if (type == 0) {
                url = "https://api.course-app.example/api/v1/video-order";
                myCallBack = new MyCallBack(mActivity, this, new CompanyOrderBean());
            } else {
                url = "https://api.course-app.example/api/v1/video-company";
                myCallBack = new MyCallBack(mActivity, this, new ResCompanyVideo());
            }
        }
    }

    /**
     * Listeners are registered before autoRefresh so that the triggered refresh reaches onRefresh;
     * the retry text on errorView starts another refresh.
     */
    private void initData() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        datas = new ArrayList<>();
        initAdapter();
        refreshLayout.autoRefresh();
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
    }

    public void setOnChoiceItem(OnChoiceItemListener listener) {
        this.listener = listener;
    }

    /**
     * The tapped row's mark is toggled and every other row is cleared, so tapping row 2 twice
     * marks it and then unmarks it.
     */
    public void notifyChoice(int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) {
                datas.get(i).setClickable(!datas.get(position).isClickable());
            } else {
                datas.get(i).setClickable(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void clearChoice() {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setClickable(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    public ArrayList<CourseItemBean> getData() {
        return datas;
    }

    /**
     * Clicks on a whole row and on its child views both send the same choiceItem(type, position)
     * call.
     */
    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new TaskListAdapter(datas);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.choiceItem(type, position);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.choiceItem(type, position);
                }
            }
        });

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With maxPage 3, a refresh leaves nowPage at 2, so pages 2 and 3 load; nowPage then
        // becomes 4, and the spinner is closed with no request.
        if (nowPage <= maxPage) {
            OkHttpUtils.get().url(url)
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .id(1).build().execute(myCallBack);
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The page is reset before the request so that the success handler advances it from 1 to
        // 2.
        nowPage = 1;
        OkHttpUtils.get().url(url)
                .addParams("token", BaseApplication.token)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0).build().execute(myCallBack);
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The error layout is set as the adapter's empty view; the request id picks which spinner
        // to stop.
        mAdapter.setEmptyView(errorView);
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
        // Both spinners are closed whatever the id, since only one of them is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Type 1 responses list CourseItemBean directly; order responses wrap each item, which is
        // unwrapped through getLists. In both cases the item matching courseId is pre-marked.
        if (type==1) {
            ResCompanyVideo resCompanyVideo= (ResCompanyVideo) result;
            maxPage = resCompanyVideo.getData().getMaxPage();
            list = (ArrayList<CourseItemBean>) resCompanyVideo.getData().getData();
            for (CourseItemBean bean:list){
                if (courseId!=null&&bean.getId().equals(courseId)) {
                    bean.setClickable(true);
                }
            }
        } else {
            CompanyOrderBean companyOrderBean= (CompanyOrderBean) result;
            maxPage = companyOrderBean.getData().getMaxPage();
            List<CompanyCourseItemBean> companyCourseItemBean = companyOrderBean.getData().getData();
            for (CompanyCourseItemBean bean:companyCourseItemBean) {
                CourseItemBean itmebean=bean.getLists();
                if (courseId!=null&&itmebean.getId().equals(courseId)) {
                    itmebean.setClickable(true);
                }
                list.add(itmebean);

            }
        }

        // A maxPage of 0 means nothing exists, so the rows are replaced, the no-data view is set
        // and nowPage is left as it is.
        if (maxPage == 0) {
            mAdapter.setNewData(list);
            datas = (ArrayList<CourseItemBean>) mAdapter.getData();
            mAdapter.setEmptyView(notDataView);
        } else {
            // The page advances even when the list is empty; an empty list only shows a toast and
            // leaves the rows unchanged.
            nowPage++;
            if (list.isEmpty()) {
                UIUtils.showToast(R.string.nomore);
            } else {
                // Id 0 (refresh) replaces the rows and id 1 (load-more) appends to them.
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

}
