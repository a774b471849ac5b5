/*
 * Lets the user pick staff by checking whole groups, then assigns the course order to those staff.
 * The group list is fetched once on creation (request id 0) and shown through StaffGroupAdapter.
 * Tapping a child view of a group toggles its check and adds or removes that group's staff in
 * staffList. Pressing the confirm button removes duplicates, enforces the maximum count, turns the
 * staff into ids and posts them (request id 1). A successful post broadcasts
 * UpdateManagementDetailEvent and CloseSelectorEvent, then closes the screen.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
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
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.CloseSelectorEvent;
import com.cynotor.app.eventbus.UpdateManagementDetailEvent;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.work.adapter.StaffGroupAdapter;
import com.cynotor.app.work.model.GroupInfo;
import com.cynotor.app.work.model.GroupModel;
import com.cynotor.app.work.model.StaffModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程管理--选择小组
 */
public class CourseGroupListActivity extends BaseTitleActivity implements HttpReqCallBack {
    private Context context;
    /**
     * The raw limit string passed in by start(); it is kept only so initData can parse it.
     */
    private String maxSelectorNum;//可选择的最大数量
    /**
     * The parsed limit. A value of 0, which is also the fallback for text that does not parse,
     * means no limit is enforced.
     */
    private int maxNum;//可选择最大的数量

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MyLoadProgressDialog mDialog;
    private StaffGroupAdapter mAdapter;
    private ArrayList<GroupModel> mList = new ArrayList<>();
    /**
     * Collects the staff of every checked group, so a person in two checked groups appears twice
     * until confirm removes duplicates.
     */
    private ArrayList<StaffModel> staffList = new ArrayList<>();
    /**
     * Ids sent as user_array; getStaffIdList refills this same list object.
     */
    private ArrayList<String> staffIdList = new ArrayList<>();
    private String courseId;//课程ID
    private String orderId;//订单ID


    public static void start(Context context, String courseId, String orderId, String maxSelectorNum) {
        Intent intent = new Intent(context, CourseGroupListActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseOrderId", orderId);
        intent.putExtra("maxSelectorNum", maxSelectorNum);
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
        initData();
        initTitle();
    }

    private void initData() {
        context = this;
        mDialog = new MyLoadProgressDialog(context);
        courseId = getIntent().getStringExtra("courseId");
        orderId = getIntent().getStringExtra("courseOrderId");
        maxSelectorNum = getIntent().getStringExtra("maxSelectorNum");
        // A null or non-numeric extra throws NumberFormatException, which is caught and leaves the
        // selection unlimited.
        try {
            maxNum = Integer.parseInt(maxSelectorNum);
        } catch (NumberFormatException e) {
            maxNum = 0;
        }
        // The adapter must exist before the request, because onSuccess writes into it and sets its
        // empty view.
        initAdapter();
        requestData();
    }

    private void initTitle() {
        tvNotice.setText("确定");
        tvNotice.setVisibility(View.VISIBLE);
        txtTabTitle.setText("选择小组");
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mAdapter = new StaffGroupAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupModel model = mAdapter.getItem(position);
                // Flipping the flag and changing staffList together keeps the selection in step
                // with the check marks shown.
                if (!CheckUtils.isEmpty(model)) {
                    if (model.isCheck()) {
                        model.setCheck(false);
                        // removeAll drops every entry equal to any member of this group.
                        staffList.removeAll(model.getStaff());
                    } else {
                        model.setCheck(true);
                        staffList.addAll(model.getStaff());
                    }
                    // All rows are redrawn so the changed check mark becomes visible.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void requestData() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.get()
                .url("https://api.learnapp.example/api/v1/group-list")
                .addParams("token", BaseApplication.token)
                .addParams("only_user", "1")
                .id(0)
                .build()
                .execute(new MyCallBack(context, this, new GroupInfo()));
    }

    @OnClick({R.id.tv_notice})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notice://确定
                // No checked group, or only groups with no staff, means nothing to submit.
                if (CheckUtils.isEmpty(staffList)) {
                    UIUtils.showToast("请选择员工");
                    return;
                }
                //需要去除重复数据
                staffList = sortSelectorModel(staffList);
                // The limit applies to distinct staff. For example, with maxNum 5, two groups of 4
                // that share 2 people give 6 distinct staff and are refused.
                if (maxNum > 0 && staffList.size() > maxNum) {
                    UIUtils.showToast("最多选择" + maxNum + "人");
                    return;
                }
                // The returned list is the staffIdList field itself, now filled with the
                // deduplicated ids.
                staffIdList = getStaffIdList(staffList);
                commitData();
                break;
        }
    }

    /**
     * 处理员工，去除重复
     */
    private ArrayList<StaffModel> sortSelectorModel(ArrayList<StaffModel> list) {
        // HashSet.add returns false for an item equal to one already seen, so the first occurrence
        // is kept and the order is preserved. Equality follows StaffModel's equals and hashCode.
        Set set = new HashSet<StaffModel>();
        ArrayList<StaffModel> newList = new ArrayList<>();
        for (StaffModel item : list) {
            if (set.add(item)) {
                newList.add(item);
            }
        }
        // The caller's list is rewritten in place and also returned, so the reassignment in
        // onViewClick points to the same object.
        list.clear();
        list.addAll(newList);
        return list;
    }

    /**
     * 得到userId list
     */
    private ArrayList<String> getStaffIdList(ArrayList<StaffModel> list) {
        // Clears the field first, so ids from an earlier confirm are not carried over.
        staffIdList.clear();
        for (StaffModel model : list) {
            staffIdList.add(model.getId());
        }
        return staffIdList;
    }

    private void commitData() {
        // Returns without a request when there are no ids.
        if (CheckUtils.isEmpty(staffIdList)) {
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        }
        String userArray = CynoTorUtils.listToString(staffIdList);
        OkHttpUtils.post()
                .url("https://api.learnapp.example/api/v1/courseAllot")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", courseId)
                .addParams("order_lists_id", orderId)
                .addParams("user_array", userArray)
                .id(1)
                .build()
                .execute(new MyCallBack(context, this, new ResponseBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Only a submit failure with code "1001" closes the screen and broadcasts
        // CloseSelectorEvent. Every failure shows the server message.
        switch (id) {
            case 1:
                if ("1001".equals(code)) {
                    EventBus.getDefault().post(new CloseSelectorEvent());
                    finish();
                }
                break;
            default:
                break;
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 0://获取列表
                GroupInfo info = (GroupInfo) result;
                // A missing model or missing group data shows the no-data view and leaves the list
                // empty.
                if (CheckUtils.isEmpty(info) || CheckUtils.isEmpty(info.getData())) {
                    mAdapter.setEmptyView(notDataView);
                    return;
                }
                ArrayList<GroupModel> newList = info.getData();
                // The groups are appended to mList and the same list is passed to the adapter.
                // requestData runs once per screen, so the list starts out empty.
                mList.addAll(newList);
                mAdapter.setNewData(mList);
                break;
            case 1://提交
                // UpdateManagementDetailEvent is posted before CloseSelectorEvent, and both are
                // posted before finish.
                EventBus.getDefault().post(new UpdateManagementDetailEvent());
                EventBus.getDefault().post(new CloseSelectorEvent());
                finish();
                break;
        }
    }

}
