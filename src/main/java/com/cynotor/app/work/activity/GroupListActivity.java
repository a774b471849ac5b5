/*
 * Lets the user pick members by group. It opens with a task type and the group ids chosen before,
 * loads the group list with a GET that carries the token, and pre-checks groups whose ids were
 * chosen before. Tapping an item's child view flips that group's check. The confirm button
 * collects the checked groups, merges their staff with no repeats and posts
 * GroupSelectorDataEvent, then CloseSelectorEvent, then finishes; SelectStaffActivity finishes
 * when it receives the close event.
 */
package com.cynotor.app.work.activity;

import android.content.Context;
import android.content.Intent;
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
import com.cynotor.app.eventbus.CloseSelectorEvent;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.work.adapter.StaffGroupAdapter;
import com.cynotor.app.work.model.GroupInfo;
import com.cynotor.app.work.model.GroupModel;
import com.cynotor.app.work.model.StaffModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 按小组选择成员：勾选小组，确定后把各组的组员（去重）和所选小组发给发起选择的页面，并关闭选择页
 */
public class GroupListActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Passed through unchanged into the result event.
     */
    private String taskType;
    /**
     * Group ids chosen before, used only to pre-check groups; may be null.
     */
    private ArrayList<String> groupIdList;
    private StaffGroupAdapter mAdapter;
    /**
     * Replaced by the response list in onSuccess and handed to the adapter, so taps and commit
     * work on the same objects.
     */
    private ArrayList<GroupModel> mList = new ArrayList<>();

    public static void start(Context context, String taskType, ArrayList<String> groupIdList) {
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.putExtra("taskType", taskType);
        intent.putExtra("taskGroupIds", groupIdList);
        // Lets start be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        taskType = getIntent().getStringExtra("taskType");
        groupIdList = getIntent().getStringArrayListExtra("taskGroupIds");
        txtTabTitle.setText("选择小组");
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // The whole list comes in one request, so loading more is turned off.
        mRefreshLayout.setEnableLoadmore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StaffGroupAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupModel model = mAdapter.getItem(position);
                if (model != null) {
                    model.setCheck(!model.isCheck());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // MyCallBack parses the response into a GroupInfo and reports back to this activity
        // through HttpReqCallBack.
        OkHttpUtils.get()
                .url("https://api.example/api/v1/group-list")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(this, this, new GroupInfo()));
    }

    private void commit() {
        ArrayList<StaffModel> staffList = new ArrayList<>();
        ArrayList<String> groupIds = new ArrayList<>();
        // Groups are walked in list order, so each member appears at the position of their first
        // group.
        for (GroupModel model : mList) {
            if (model.isCheck()) {
                groupIds.add(model.getGroup_id());
                if (model.getStaff() != null) {
                    for (StaffModel staff : model.getStaff()) {
                        // contains relies on StaffModel.equals, which compares only id; a member
                        // in groups 1 and 2 is added once.
                        if (!staffList.contains(staff)) {
                            staffList.add(staff);
                        }
                    }
                }
            }
        }
        // Refuses to continue when no group is checked or the checked groups have no staff;
        // checked group ids alone are not enough.
        if (staffList.isEmpty()) {
            UIUtils.showToast("请选择员工");
            return;
        }
        // The data event is posted before the close event, so the result is sent before the
        // selector page closes.
        EventBus.getDefault().post(new GroupSelectorDataEvent(staffList, taskType, groupIds));
        EventBus.getDefault().post(new CloseSelectorEvent());
        finish();
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
        mAdapter.setEmptyView(errorView);
    }

    /**
     * A null body or empty data clears the list and shows the empty view; otherwise each group is
     * checked or not from the chosen ids, before the adapter gets the list.
     */
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        GroupInfo info = (GroupInfo) result;
        if (CheckUtils.isEmpty(info) || CheckUtils.isEmpty(info.getData())) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
            return;
        }
        mList = info.getData();
        for (GroupModel model : mList) {
            // A null id list leaves every group unchecked.
            model.setCheck(groupIdList != null && groupIdList.contains(model.getGroup_id()));
        }
        mAdapter.setNewData(mList);
    }
}
