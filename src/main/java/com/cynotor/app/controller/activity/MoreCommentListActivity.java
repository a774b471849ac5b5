/*
 * Shows a paged list of comments for the object named by the object_id and object_child_id intent
 * extras, loading 20 per page from the comment-lists endpoint. Pull-to-refresh and load-more both
 * post to the same endpoint through one shared MyCallBack, tagging the request with id 0 or 1, and
 * onSuccess uses that id to replace or append adapter rows. nowPage and maxPage are shared between
 * the two request methods and onSuccess: each successful page advances nowPage, and load-more
 * stops once nowPage passes the server's max page. Failures switch the adapter to the error view,
 * whose refresh button restarts the whole load.
 */
package com.cynotor.app.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ScoreItemAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CommentListBean;
import com.cynotor.app.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    /**
     * Starts at 1 so that a load-more before any response still passes the nowPage <= maxPage
     * check; it is replaced by the server's max page on each success whose max page is not 0.
     */
    private int maxPage = 1;
    private String object_id="";
    private String object_child_id="";
    private MyCallBack myCallBack;
    /**
     * Number of the next page to request; onRefresh resets it to 1, and it grows by one after
     * every success whose max page is not 0, even when that page held no items.
     */
    private int nowPage = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ScoreItemAdapter scoreItemAdapter;

    private List<CommentListBean.DataBeanX.DataBean> commentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        refreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        Intent intent = getIntent();
        if (intent != null) {
            // If an extra is absent, getStringExtra returns null, so the field becomes null rather
            // than keeping its empty default.
            object_id = intent.getStringExtra("object_id");
            object_child_id = intent.getStringExtra("object_child_id");

        }
        initTitle();
        initData();
    }

    private void initTitle() {
        txtTabTitle.setText("评论列表");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_more_task_list;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only the empty view changes, so rows already loaded stay in the adapter; both indicators
        // are stopped because either kind of request may be the one that failed.
        scoreItemAdapter.setEmptyView(errorView);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        CommentListBean tasklistBean = (CommentListBean) result;
        if (tasklistBean != null) {
                // A max page of 0 means there are no comments at all, so the empty view is shown
                // and nowPage and maxPage are left unchanged.
                if (Integer.parseInt(tasklistBean.getData().getMaxPage())==0) {
                    scoreItemAdapter.notifyDataSetChanged();
                    scoreItemAdapter.setEmptyView(notDataView);
                }else {
                    ArrayList<CommentListBean.DataBeanX.DataBean> strings = (ArrayList<CommentListBean.DataBeanX.DataBean>) tasklistBean.getData().getData();
                    maxPage = Integer.parseInt(tasklistBean.getData().getMaxPage());
                    // Example: a refresh returns page 1 with max page 3, so nowPage becomes 2; two
                    // load-mores fetch pages 2 and 3 and leave nowPage at 4, after which
                    // onLoadmore only shows the no-more toast.
                    nowPage++;
                    if (strings==null||strings.isEmpty()){
                        UIUtils.showToast(R.string.nomore);
                    }else {
                    // The id is the one given to the request: 0 from onRefresh replaces the list,
                    // and 1 from onLoadmore appends to it.
                    switch (id) {
                        case 0://刷新最新数据
                            scoreItemAdapter.setNewData(strings);
                            break;
                        case 1://追加数据
                            scoreItemAdapter.addData(strings);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // nowPage already points past the last page fetched, so this asks for the next one; beyond
        // maxPage no request is sent, so the footer animation must be finished here because no
        // callback will do it.
        if (nowPage <= maxPage) {
            OkHttpUtils.post()
                    .url("https://api.sample.example/api/v1/comment-lists")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))
                    .addParams("pageSize", "20")
                    .addParams("object_id",object_id )
                    .addParams("object_child_id", object_child_id)
                    .id(1).build().execute(myCallBack);
        } else {
            refreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 1 and shows the loading view until onSuccess or
        // onFailure replaces it.
        nowPage = 1;
        scoreItemAdapter.setEmptyView(loadingView);
        OkHttpUtils.post()
                .url("https://api.sample.example/api/v1/comment-lists")
                .addParams("token", BaseApplication.token)
                .addParams("page", "" + String.valueOf(nowPage))
                .addParams("pageSize", "20")
                .addParams("object_id", object_id)
                .addParams("object_child_id", object_child_id)
                .id(0).build().execute(myCallBack);
    }

    private void initData() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // autoRefresh fires onRefresh, which is how the first page gets loaded.
        refreshLayout.autoRefresh();
        initAdapter();
        // errorView comes from the base class; its tv_fresh button runs the same refresh path as
        // pulling down.
        TextView tv_fresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tv_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();

            }
        });
    }

    private void initAdapter() {
        // onSuccess casts its result to CommentListBean, matching the bean handed to this
        // callback; one instance serves both refresh and load-more.
        myCallBack = new MyCallBack(this, this, new CommentListBean());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        // commentList starts empty, so the list shows no rows until setNewData or addData supplies
        // them.
        scoreItemAdapter = new ScoreItemAdapter(R.layout.item_score, commentList);
        recyclerview.setAdapter(scoreItemAdapter);
        scoreItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 返回按钮事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity directly and returns true so the event goes no further;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
