/*
 * Shows a two-row list of message categories, course allotment and task reminders, filled from the
 * server on pull-to-refresh. loadData wires the refresh layout, recycler view and adapter, then
 * calls autoRefresh, which reaches onRefresh through the registered listener. onRefresh sends a
 * GET with the user token, and MyCallBack parses the reply into a MessageInformBean and calls back
 * onSuccess or onFailure here. When the reply has data, onSuccess rebuilds mList as one type-0 row
 * followed by one type-1 row, using placeholder rows for missing categories. Tapping a row opens
 * the matching activity and clears that row's unread count locally.
 */
package com.cynotor.app.shopping.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.shopping.activity.CourseMessageListActivity;
import com.cynotor.app.shopping.activity.TaskRemindActivity;
import com.cynotor.app.shopping.adapter.MessageInformAdapter;
import com.cynotor.app.shopping.model.MessageInformBean;
import com.cynotor.app.shopping.model.MessageInformModel;
import com.cynotor.app.shopping.model.MessageTypeModel;
import com.cynotor.app.utils.CheckUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明：消息通知
 */
public class MessageInformFragment extends BaseFragment implements OnRefreshListener, HttpReqCallBack {


    /**
     * Injected by ButterKnife; initAdapter dereferences both views, so they must be bound before
     * loadData runs.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MessageInformAdapter mAdapter;
    /**
     * Rows for the adapter, cleared and refilled on every successful refresh.
     */
    private List<MessageTypeModel> mList = new ArrayList<>();


    public static MessageInformFragment newInstance() {
        return new MessageInformFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_message_inform;
    }

    /**
     * Only sets up the list; the first fetch comes from autoRefresh inside initAdapter.
     */
    @Override
    public void loadData() {
        initAdapter();
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        // Starts with no rows; rows only arrive through setNewData in onSuccess.
        mAdapter = new MessageInformAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Must come after the listener is set and the adapter is created, because onRefresh calls
        // mAdapter.setEmptyView.
        mRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageTypeModel model = mAdapter.getItem(position);
                // Guards against a null item before its type is read.
                if (CheckUtils.isNotEmpty(model)) {
                    // Types match how onSuccess builds the rows: 0 is the course allotment row, 1
                    // is the task row, and any other type is ignored.
                    switch (model.getItemType()) {
                        case 0:
                            CourseMessageListActivity.start(mActivity);
                            // Resets the badge count in memory and redraws the list, so the row
                            // shows "0" without refetching; no request is made here.
                            model.setUnread_count("0");
                            mAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            TaskRemindActivity.start(mActivity);
                            model.setUnread_count("0");
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Shows the loading view while the request runs; an empty view appears only when the
        // adapter has no rows.
        mAdapter.setEmptyView(loadingView);
        // Request id 0; MyCallBack fills a new MessageInformBean and reports to this fragment's
        // onSuccess or onFailure.
        OkHttpUtils.get().url("https://api.example/api/v1/message/index")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build()
                .execute(new MyCallBack(mActivity, this, new MessageInformBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Stops the refresh animation and switches the empty view to the error view; rows already
        // shown are left in place.
        mRefreshLayout.finishRefresh();
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Any exception thrown while building the rows is caught and discarded.
        try {
            mRefreshLayout.finishRefresh();
            // Cleared first so repeated refreshes do not pile up rows.
            mList.clear();
            MessageInformBean bean = (MessageInformBean) result;
            // No bean or no data: the adapter is emptied and the no-data view is shown.
            if (CheckUtils.isEmpty(bean) || CheckUtils.isEmpty(bean.getData())) {
                mAdapter.setNewData(null);//清除数据
                mAdapter.setEmptyView(notDataView);
                return;
            }
            // A missing category still gets a placeholder row carrying only its type, so both rows
            // always appear. For example, when task is present and course_allot is null, the rows
            // are a type-0 placeholder and a type-1 row with the task fields.
            if (CheckUtils.isEmpty(bean.getData().getCourse_allot())) {//课程分配消息。
                mList.add(new MessageTypeModel(0));
            } else {//课程分配消息。
                MessageInformModel model = bean.getData().getCourse_allot();
                mList.add(new MessageTypeModel(0, model.getMessage_title(), model.getMessages_created_at(), model.getMessage_id(), model.getMessage_users_id(), model.getUnread_count()));
            }
            if (CheckUtils.isEmpty(bean.getData().getTask())) {//任务提醒消息。
                mList.add(new MessageTypeModel(1));
            } else {//任务提醒消息。
                MessageInformModel model = bean.getData().getTask();
                mList.add(new MessageTypeModel(1, model.getMessage_title(), model.getMessages_created_at(), model.getMessage_id(), model.getMessage_users_id(), model.getUnread_count()));
            }
            // Hands the rebuilt list of two rows to the adapter.
            mAdapter.setNewData(mList);
        } catch (Exception e) {
        }
    }
}
