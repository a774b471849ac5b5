/*
 * Gives two ways to pick staff: by organisation chart through ChooserActivity, or by group through
 * GroupListActivity. It passes on the task type and the earlier choice, the staff list to the
 * chart and the group ids to the group list. It registers with EventBus through isRegisterEventBus
 * and finishes when a CloseSelectorEvent arrives. That event is posted by the page that made the
 * choice, after it has posted the result, so this page never handles the chosen data itself.
 */
package com.cynotor.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.eventbus.CloseSelectorEvent;
import com.cynotor.app.mine.model.StaffInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 选择员工：按组织架构（ChooserActivity）或按小组（GroupListActivity）选择，选好后那一页发出结果并关闭本页
 */
public class SelectStaffActivity extends BaseTitleActivity {
    private String taskType;
    private ArrayList<StaffInfo> staffInfoList;
    private ArrayList<String> groupIdList;

    public static void start(Context context, String taskType, ArrayList<StaffInfo> staffInfoList, ArrayList<String> groupIdList) {
        Intent intent = new Intent(context, SelectStaffActivity.class);
        intent.putExtra("taskType", taskType);
        intent.putExtra("taskStaffInfoList", staffInfoList);
        intent.putExtra("taskGroupIds", groupIdList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_select_staff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("选择员工");
        taskType = getIntent().getStringExtra("taskType");
        // start wrote this extra as an ArrayList of StaffInfo; it is null when started without
        // one.
        staffInfoList = (ArrayList<StaffInfo>) getIntent().getSerializableExtra("taskStaffInfoList");
        groupIdList = getIntent().getStringArrayListExtra("taskGroupIds");
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Makes the base class register this activity, so onCloseEvent is called.
        return true;
    }

    @OnClick({R.id.ll_to_organization_chart, R.id.ll_to_group})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_to_organization_chart:
                ChooserActivity.start(this, taskType, staffInfoList);
                break;
            case R.id.ll_to_group:
                GroupListActivity.start(this, taskType, groupIdList);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseSelectorEvent event) {
        finish();
    }
}
