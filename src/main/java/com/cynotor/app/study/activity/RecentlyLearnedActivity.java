/*
 * Shows the user's study history as a paged list with sticky headers, loaded by pull-to-refresh
 * and pull-up loading. initView creates the adapter and starts a refresh. initListView then
 * attaches the adapter, the header decoration and the header touch handling. Each request carries
 * id 0 for a refresh or 1 for a load-more, and the response callbacks use it to replace or append.
 * Each returned record becomes its own RecentlyLearnedGroup with one entry and a numeric header
 * key taken from its last play time, while nowPage and maxPage control paging.
 */
package com.cynotor.app.study.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.study.adapter.OrderListAdapter;
import com.cynotor.app.study.model.RecentlyLearnedBean;
import com.cynotor.app.study.model.RecentlyLearnedGroup;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习 - 最近学习
 */
public class RecentlyLearnedActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack, OrderListAdapter.OrderItemVIewClick, OrderListAdapter.OrderItemClick {

    private int maxPage = 1;//最大页数
    /**
     * nowPage holds the next page to request. It is reset to 1 on refresh and advanced only after
     * a page that contains records.
     */
    private int nowPage = 1;//当前页面

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private OrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("我的学习记录");
        initView();
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(this);//下拉刷新
        mRefreshLayout.setOnLoadmoreListener(this);//上拉加载
        // The adapter is created before autoRefresh so that it exists by the time the refresh
        // response reaches CourseLists. The activity itself is passed in as the adapter's click
        // handlers.
        orderListAdapter = new OrderListAdapter(this, this, this);
        mRefreshLayout.autoRefresh();
        initListView();
    }

    public void initListView() {

        mRefreshLayout.setOnRefreshListener(this);//下拉刷新
        mRefreshLayout.setOnLoadmoreListener(this);//上拉加载
        // The header decoration reads header ids and header views from the same adapter the list
        // displays.
        recyclerview.setAdapter(orderListAdapter);
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(orderListAdapter);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layout);
        // 添加固定头部
        recyclerview.addItemDecoration(decoration);
        // Add touch listeners
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerview, decoration);
        // Tapping a header only logs its header id.
        touchListener.setOnHeaderClickListener(
                (header, position, headerId) -> Log.e("---> $", "$" + headerId));
        // When the adapter reports a full data change, the decoration drops its cached header
        // views, so headers are rebuilt for the new groups.
        orderListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        recyclerview.addOnItemTouchListener(touchListener);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_recently_learned;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failure only stops the matching indicator, and the list keeps whatever it already
        // showed.
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();//完成刷新
                break;
            case 1:
                mRefreshLayout.finishLoadmore();//完成加载更多
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both indicators are finished whatever the id, so one path handles refresh and load-more
        // responses.
        mRefreshLayout.finishRefresh();//完成刷新
        mRefreshLayout.finishLoadmore();//完成加载更多
        switch (id) {
            case 0:
                CourseLists(id, result);
                break;
            case 1:
                CourseLists(id, result);
                break;
            default:
                break;
        }
    }

    private void CourseLists(int id, BaseBean result) {
        RecentlyLearnedBean learnedbean = (RecentlyLearnedBean) result;
        // A null bean or data, a last_page of "0", or an empty record list count as no data. A
        // refresh then passes an empty list to clear the adapter, while a load-more only shows a
        // toast. nowPage is not advanced, so the same page is asked for again.
        if (CheckUtils.isEmpty(learnedbean)
                || CheckUtils.isEmpty(learnedbean.getData())
                || "0".equals(learnedbean.getData().getLast_page())
                || CheckUtils.isEmpty(learnedbean.getData().getData())) {
            switch (id) {
                case 0:
                    orderListAdapter.setDataListRefresh(new ArrayList<RecentlyLearnedGroup>());
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
            return;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric last_page. Example: with
        // last_page "2", nowPage becomes 3 after page 2 loads, so onLoadmore stops there.
        maxPage = Integer.parseInt(learnedbean.getData().getLast_page());
        ++nowPage;

        switch (id) {
            case 0:
                ArrayList<RecentlyLearnedBean.DataBeanx.DataBean> dataList = learnedbean.getData().getData();
                List<RecentlyLearnedGroup> items = new ArrayList<>();
                // Each record becomes its own group holding a single OpenBean with the title,
                // author, course id, course list id and cover.
                for (int i = 0; i < dataList.size(); i++) {
                    List<RecentlyLearnedGroup.OpenBean> open = new ArrayList<>();
                    RecentlyLearnedBean.DataBeanx.DataBean orderModel = dataList.get(i);
                    RecentlyLearnedGroup item = new RecentlyLearnedGroup();
                    open.add(new RecentlyLearnedGroup.OpenBean(orderModel.getCourse_title(), orderModel.getAuthor_name(), orderModel.getCourse_id(), orderModel.getCourse_list_id(), orderModel.getCourse_cover()));
                    item.setOpen(open);
                    // The header key is last_play_time with every '-' removed, parsed as a long:
                    // "12-34" gives 1234. Any other non-digit character makes Long.parseLong throw
                    // NumberFormatException.
                    item.setHeadermonth(Long.parseLong(orderModel.getLast_play_time().replace("-", "")));
                    items.add(item);
                }

                // On a refresh, setDataListRefresh replaces the adapter's groups with this page.
                orderListAdapter.setDataListRefresh(items);
                break;
            default:
                ArrayList<RecentlyLearnedBean.DataBeanx.DataBean> dataList1 = learnedbean.getData().getData();
                List<RecentlyLearnedGroup> items1 = new ArrayList<>();
                for (int i = 0; i < dataList1.size(); i++) {
                    List<RecentlyLearnedGroup.OpenBean> open = new ArrayList<>();
                    RecentlyLearnedBean.DataBeanx.DataBean orderModel = dataList1.get(i);
                    RecentlyLearnedGroup item = new RecentlyLearnedGroup();
                    open.add(new RecentlyLearnedGroup.OpenBean(orderModel.getCourse_title(), orderModel.getAuthor_name(), orderModel.getCourse_id(), orderModel.getCourse_list_id(), orderModel.getCourse_cover()));
                    item.setOpen(open);
                    item.setHeadermonth(Long.parseLong(orderModel.getLast_play_time().replace("-", "")));
                    items1.add(item);
                }
                // On a load-more, the page is built the same way as on refresh but handed to
                // setDataList instead.
                orderListAdapter.setDataList(items1);
                break;


        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemViewClick(int position, View view) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // nowPage passes maxPage only after the last page has loaded with records. From then on,
        // pulling up shows the no-more toast and sends no request.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            requestData(1);
        }
    }

    private void requestData(int type) {
        // id(type) comes back as the id in onSuccess and onFailure. CourseLists casts the result
        // to RecentlyLearnedBean, which matches the bean given to MyCallBack here.
        OkHttpUtils.get()
                .url("https://api.courses.example/api/v1/study/record")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .id(type)
                .build()
                .execute(new MyCallBack(mContext, this, new RecentlyLearnedBean()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, and the result replaces the whole list.
        nowPage = 1;
        requestData(0);
    }
}
