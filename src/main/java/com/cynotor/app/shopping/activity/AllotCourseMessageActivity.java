/*
 * Shows the paged list of course-allotment messages and lets the user open a message's course or
 * start a chat about it. Pull-to-refresh and load-more call the same endpoint with type "allot"
 * and a page number, tagging the request id 0 or 1. MyCallBack hands the reply to onSuccess or
 * onFailure with that id, and refreshData uses it to replace or append the adapter's rows. nowPage
 * and maxPage carry the paging state between the two listeners and refreshData. Pressing back
 * posts a RefreshDateEvent before the screen finishes.
 */
package com.cynotor.app.shopping.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.ChatActivity;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.shopping.adapter.AllotCourseMessageAdapter;
import com.cynotor.app.shopping.model.CourseMessageBean;
import com.cynotor.app.shopping.model.CourseMessageModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>文件描述：课程分配消息列表<p>
 */

public class AllotCourseMessageActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {

    private Context mContext;
    private MyLoadProgressDialog mDialog;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Last page number from the server's last_page, updated on each non-empty reply; load-more
     * compares nowPage against it.
     */
    private int maxPage = 1;
    /**
     * Next page to request, not the one last shown. Refresh resets it to 1 and each non-empty
     * reply increments it.
     */
    private int nowPage = 1;
    private AllotCourseMessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initData, which uses mRefreshLayout and mRecyclerView.
        ButterKnife.bind(AllotCourseMessageActivity.this);
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_allot_course_message;
    }

    private void initData() {
        mContext = AllotCourseMessageActivity.this;
        mDialog = new MyLoadProgressDialog(mContext);
        txtTabTitle.setText("课程分配");
        initAdapter();
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);//下拉刷新
        mRefreshLayout.setOnLoadmoreListener(this);//上拉加载更多
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.color.text_gray));//item之间分割线
        // The adapter starts with no rows, which arrive only through refreshData.
        mAdapter = new AllotCourseMessageAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // autoRefresh calls onRefresh, so the first load goes through the same path as a manual
        // pull. This is why the listeners are set above.
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseMessageModel data = mAdapter.getItem(position);
                // Opening the player needs course_lists_id. A missing item, course or id shows an
                // error toast instead.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getCourse()) || CheckUtils.isEmpty(data.getCourse().getCourse_lists_id())) {
                    UIUtils.showToast("数据异常");
                } else {
                    CoursePlayActivity.start(mContext, data.getCourse().getCourse_lists_id());
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseMessageModel data = mAdapter.getItem(position);
                if (CheckUtils.isEmpty(data)) {
                    UIUtils.showToast("数据异常");
                } else {
                    switch (view.getId()) {
                        case R.id.tv_send://去聊天
                            // A switch on a null String throws NullPointerException, so null is
                            // mapped to "" and falls into default. "send" opens the chat with the
                            // receiver fields and "receiver" with the sender fields, so the chat
                            // is with the party opposite the type.
                            switch (data.getMessage_users_type() == null ? "" : data.getMessage_users_type()) {
                                case "send":
                                    ChatActivity.navToChat(mContext, data.getReceiver_user_id(), TIMConversationType.C2C, data.getReceiver_username(), data.getReceiver_avatar());
                                    break;
                                case "receiver":
                                    ChatActivity.navToChat(mContext, data.getSend_user_id(), TIMConversationType.C2C, data.getSend_username(), data.getSend_avatar());
                                    break;
                                default:
                                    UIUtils.showToast("数据异常");
                                    break;
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Shows the loading view while the list is empty. refreshData or onFailure replaces it.
        mAdapter.setEmptyView(loadingView);
        // Resetting before the request makes a pull always fetch page 1, however many pages had
        // been loaded.
        nowPage = 1;
        // Request id 0 marks a refresh. onFailure and refreshData branch on it.
        OkHttpUtils.get().
                url("https://api.shop.example/api/v1/message/course").
                addParams("token", BaseApplication.token).
                addParams("page", String.valueOf(nowPage)).
                addParams("pageSize", "20").
                addParams("type", "allot").
                id(0).
                build().
                execute(new MyCallBack(mContext, AllotCourseMessageActivity.this, new CourseMessageBean()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Stops once every page has been fetched. With last_page "3", nowPage is 2 after a
        // refresh. Load-mores then fetch pages 2 and 3, leaving nowPage at 4, and the next one
        // takes this branch.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Sends nowPage without incrementing it. The increment happens only in refreshData
            // after a non-empty reply, so a failed load-more asks for the same page again.
            OkHttpUtils.get().
                    url("https://api.shop.example/api/v1/message/course").
                    addParams("token", BaseApplication.token).
                    addParams("page", String.valueOf(nowPage)).
                    addParams("pageSize", "20").
                    addParams("type", "allot").
                    id(1).
                    build().
                    execute(new MyCallBack(mContext, AllotCourseMessageActivity.this, new CourseMessageBean()));
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                // A failed refresh stops the spinner and shows errorView in place of the list.
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                // A failed load-more only stops the footer spinner and leaves nowPage unchanged.
                mRefreshLayout.finishLoadmore();
                break;
            case 3:

                break;

            case 4:

                break;
            default:
                UIUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 2:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mRefreshLayout.autoRefresh();
                break;
            case 3:
                if (mDialog != null) mDialog.dismiss();
                ResponseBean date = (ResponseBean) result;
                if (CheckUtils.isNotEmpty(date)) {
                }
                mRefreshLayout.autoRefresh();
                break;

            case 4:
                if (mDialog != null) mDialog.dismiss();
                ResponseBean bean = (ResponseBean) result;
                if (CheckUtils.isNotEmpty(bean)) {
                }
                mRefreshLayout.autoRefresh();
                break;
            default:
                // Both list requests, ids 0 and 1, end up here.
                refreshData(id, result);
                break;
        }
    }

    private void refreshData(int id, BaseBean result) {
        // Both indicators are finished first, so neither keeps spinning whether the reply is
        // empty, has rows, or throws while being read.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        CourseMessageBean data = (CourseMessageBean) result;
        try {
            // A missing body, a missing page wrapper, last_page "0" or an empty item list all
            // count as no data.
            if (CheckUtils.isEmpty(data) ||
                    CheckUtils.isEmpty(data.getData()) ||
                    "0".equals(data.getData().getLast_page()) ||
                    CheckUtils.isEmpty(data.getData().getData())) {
                switch (id) {
                    case 0:
                        // With no data, a refresh clears the old rows and shows notDataView. A
                        // load-more keeps the existing rows and only shows a toast.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                        break;
                    default:
                        UIUtils.showToast(R.string.nomore);
                        break;
                }
            } else {
                // Integer.parseInt throws NumberFormatException for a non-numeric last_page. The
                // catch below then ends handling with the rows unchanged and nowPage not advanced.
                maxPage = Integer.parseInt(data.getData().getLast_page());
                // Incremented only after a non-empty page, so nowPage points to the next page not
                // yet fetched.
                nowPage++;
                switch (id) {
                    //下拉刷新数据处理
                    case 0:
                        mAdapter.setNewData(data.getData().getData());
                        break;
                    default:
                        // Load-more appends to the list instead of replacing it.
                        mAdapter.addData(data.getData().getData());
                        break;
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts only on the first press, not on auto-repeats from a held key.
        // Posting RefreshDateEvent lets EventBus subscribers reload before this screen closes.
        // Returning true consumes the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new RefreshDateEvent());
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
