/*
 * Shows a pull-to-refresh list of groups loaded from the server. From this screen the user can
 * open a group's detail, start group creation, or delete a group after confirming. Every request
 * reports back through onSuccess and onFailure with a request id, where 0 is the list load and 1
 * is a delete, and both methods switch on that id to pick the UI update. A successful delete, or
 * any RefreshDateEvent received on the EventBus, reloads the list through autoRefresh. The
 * adapter's empty view moves between the loading, error and no-data views to match the list's
 * state.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.SimpleDividerDecoration;
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.mine.adapter.GroupsListAdapter;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.swipemenu.SwipeMenuLayout;
import com.cynotor.app.work.model.GroupInfo;
import com.cynotor.app.work.model.GroupModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupsListActivity extends BaseTitleActivity implements OnRefreshListener, HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Holds this activity; it is used to build intents, dialogs and the request callbacks.
     */
    private Context mContext;
    private GroupsListAdapter mAdapter;
    /**
     * Progress dialog shown only while a delete request is running, and dismissed in either
     * callback for any request id other than 0.
     */
    private MyLoadProgressDialog mDialog;

    @Override
    public int layoutId() {
        return R.layout.activity_groups_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initData, because initData uses the bound recycler view and
        // refresh layout.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        initRecycler();
        mDialog = new MyLoadProgressDialog(mContext);
        // Registered here and unregistered in onDestroy, so events reach this activity only while
        // it exists.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        // txtTabTitle and tvNotice are inherited from BaseTitleActivity; tvNotice is made visible
        // and reused as a "create group" action.
        txtTabTitle.setText("小组管理");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("新建小组");
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupCreateActivity.start(mContext);
            }
        });
    }

    private void initRecycler() {
        // The listener is set and the adapter built before autoRefresh, because onRefresh
        // dereferences mAdapter.
        mRefreshLayout.setOnRefreshListener(this);
        initAdapter();
        mRefreshLayout.autoRefresh();
        //给错误界面的刷新按钮设置刷新事件
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        // The adapter starts with no rows; rows arrive only through setNewData in onSuccess.
        mAdapter = new GroupsListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupModel model = mAdapter.getItem(position);
                // The item is checked before use, so a tap with no backing model opens nothing.
                if (CheckUtils.isNotEmpty(model))
                    GroupDetailActivity.start(mContext, model.getGroup_id());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's swipe layout is looked up so that cancelling can close its open menu;
                // it is null-checked in the cancel handler.
                final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) mAdapter.getViewByPosition(mRecyclerView, position, R.id.sm_root);
                final GroupModel model = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(model)) {
                    final MyDialog myDialog = new MyDialog(mContext, "确定删除此小组？", true, true);
                    myDialog.show();
                    // Confirming starts the delete and closes the dialog without resetting the
                    // swipe menu; the reload after a successful delete rebuilds the rows.
                    myDialog.positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteGroup(model.getGroup_id());
                            myDialog.dismiss();
                        }
                    });
                    myDialog.negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                            if (swipeMenuLayout != null) {
                                swipeMenuLayout.resetStatus();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // While the request runs, the loading view is the empty view; it is replaced by errorView
        // on failure or by notDataView when the result is empty.
        mAdapter.setEmptyView(loadingView);
        // Request id 0 routes the response to case 0 in onSuccess and onFailure.
        OkHttpUtils.get().url("https://api.app.example/api/v1/group-list")
                .addParams("token", BaseApplication.token)
                .addParams("only_user", "1")
                .id(0).build()
                .execute(new MyCallBack(mContext, this, new GroupInfo()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed list load shows the retry view and stops the spinner; any other id, here the
        // delete, dismisses the progress dialog and shows the server message.
        switch (id) {
            case 0:
                mAdapter.setEmptyView(errorView);
                mRefreshLayout.finishRefresh();
                break;
            default:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                UIUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                GroupInfo data = (GroupInfo) result;
                // An empty result clears the old rows with setNewData(null) before showing
                // notDataView, so rows from an earlier load are not left on screen.
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                    mAdapter.setNewData(data.getData());
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
                break;
            default:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // After a delete succeeds, the list is reloaded so the removed group disappears.
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    private void deleteGroup(String id) {
        if (mDialog != null) {
            mDialog.show();
        }
        // Request id 1 sends the result to the default branches of both callbacks.
        OkHttpUtils.post().url("https://api.app.example/api/v1/group-delete")
                .addParams("token", BaseApplication.token)
                .addParams("group_id", id)
                .id(1).build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the refresh layout; every RefreshDateEvent
     * triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStaffDelete(RefreshDateEvent event) {
        mRefreshLayout.autoRefresh();
    }
}
