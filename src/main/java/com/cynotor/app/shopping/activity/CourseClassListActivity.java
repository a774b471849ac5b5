/*
 * Shows a paged list of course packs and opens a pack's detail when tapped. The list can be
 * filtered by a type id passed in the start intent. Pull-to-refresh (request id 0) and load-more
 * (request id 1) post to the same endpoint with the current page. onSuccess then replaces or
 * appends rows and advances nowPage, and the reply's max page decides when load-more stops. The
 * error view's reload button runs the refresh again.
 */
package com.cynotor.app.shopping.activity;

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
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.shopping.adapter.CourseClassListAdapter;
import com.cynotor.app.shopping.model.CourseClassListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * <p>文件描述：课程列表<p>
 */

public class CourseClassListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    private Context mContext;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Highest page from the latest non-empty reply. Load-more stops once nowPage passes it.
     */
    private int maxPage = 1;
    /**
     * Next page to fetch. Reset to 1 on refresh and incremented after each non-empty reply.
     */
    private int nowPage = 1;
    private CourseClassListAdapter mAdapter;

    /**
     * Sent as type_id. It stays "" when the screen is started without an id.
     */
    private String id = "";
    private String name = "";

    /**
     * Starts without extras, so id stays "" and type_id is sent empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CourseClassListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, CourseClassListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_boss_course_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(CourseClassListActivity.this);
        initData();
    }

    private void initData() {
        mContext = CourseClassListActivity.this;
        // getStringExtra returns null when the extra is absent. The check keeps the "" default
        // rather than passing null to addParams.
        if (getIntent().getStringExtra("id") != null) id = getIntent().getStringExtra("id");
        txtTabTitle.setText("课程列表");
        mRefreshLayout.setOnRefreshListener(this);//下拉刷新
        mRefreshLayout.setOnLoadmoreListener(this);//上拉加载更多
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));//item之间分割线
        mAdapter = new CourseClassListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The listeners are set above, so this first load goes through onRefresh just like a
        // manual pull.
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseClassListBean.DataBeanX.DataBean data = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(data)) {
                    // Opens the detail screen with the tapped pack's pack_id. A missing item does
                    // nothing.
                    CoursePackageDetailActivity.start(mContext,data.getPack_id());
                }
            }
        });
        //点击重新加载
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        // onFailure shows errorView after a failed refresh. Its reload button starts a new refresh
        // from page 1.
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mAdapter.setEmptyView(loadingView);
        // Reset before the request so a pull always fetches page 1 again.
        nowPage = 1;
        OkHttpUtils.post().
                url("https://api.shop.example/api/v1/shop-packs-lists").
                addParams("token", BaseApplication.token).
                addParams("type_id", id).
                addParams("page", String.valueOf(nowPage)).
                addParams("pageSize", "20").
                id(0).build().
                execute(new MyCallBack(mContext, CourseClassListActivity.this, new CourseClassListBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With max page "2", nowPage is 2 after a refresh. One load-more fetches page 2 and leaves
        // nowPage at 3, and the next one stops here with a "no more" toast.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Sends nowPage as it is. It advances only in onSuccess, so a failed load-more asks
            // for the same page again.
            OkHttpUtils.post().
                    url("https://api.shop.example/api/v1/shop-packs-lists").
                    addParams("token", BaseApplication.token).
                    addParams("type_id", id).
                    addParams("page", String.valueOf(nowPage)).
                    addParams("pageSize", "20").
                    id(1).build().
                    execute(new MyCallBack(mContext, CourseClassListActivity.this, new CourseClassListBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                // A failed refresh replaces the list with errorView, whose button retries.
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Both indicators are stopped before the data is checked, since this handler serves ids 0
        // and 1 and only one of them is running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        CourseClassListBean data = (CourseClassListBean) result;
        // A missing body, a missing page wrapper, max page "0" or no rows all count as empty.
        if (CheckUtils.isEmpty(data) ||
                CheckUtils.isEmpty(data.getData()) ||
                "0".equals(data.getData().getMaxPage()) ||
                CheckUtils.isEmpty(data.getData().getData())) {
            switch (id) {
                case 0:
                    // An empty refresh clears the rows and shows notDataView. An empty load-more
                    // keeps the rows and shows a toast.
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                    break;
                default:
                    UIUtils.showToast(R.string.nomore);
                    break;
            }
        } else {
            // maxPage follows the latest reply, and nowPage then points at the next page not yet
            // fetched.
            maxPage = Integer.parseInt(data.getData().getMaxPage());
            nowPage++;
            switch (id) {
                case 0:
                    mAdapter.setNewData(data.getData().getData());
                    break;
                default:
                    // Load-more appends to the rows already shown.
                    mAdapter.addData(data.getData().getData());
                    break;
            }
        }
    }


}
