/*
 * Loads an existing group, lets the user rename it and replace its members, and then submits the
 * update. Each request carries an id: 0 for the info fetch started in initData and 1 for the
 * update started by the title bar's submit action. onSuccess switches on that id. Members are
 * picked in GroupEditSelectorActivity, and its SelectorDataEvent is converted from StaffInfo to
 * StaffModel before it reaches the grid. A successful update posts RefreshDateEvent and
 * CloseActivityEvent, which also closes the detail screen, and then finishes.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.CloseActivityEvent;
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.mine.adapter.GroupDetailStaffAdapter;
import com.cynotor.app.mine.model.GroupDetailBean;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.work.model.StaffModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑小组
 */
public class GroupEditActivity extends BaseTitleActivity implements HttpReqCallBack {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    private Context mContext;
    private MyLoadProgressDialog mDialog;
    private GroupDetailStaffAdapter mAdapter;
    /**
     * Members shown. It is replaced by the fetched staff list when request 0 succeeds and by
     * newList after a selection.
     */
    private ArrayList<StaffModel> mList = new ArrayList<>();
    /**
     * Rebuilt on each selection event. After the first selection mList and newList refer to the
     * same object, so clearing either one empties both.
     */
    private ArrayList<StaffModel> newList = new ArrayList<>();
    private String groupId;
    private String groupName = "";
    /**
     * Reused buffer that getStaffIdList clears on every call.
     */
    private ArrayList<String> staffIdList = new ArrayList<>();


    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupEditActivity.class);
        intent.putExtra("groupId", groupId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_edit)
    void onEdit() {
        // The selector opens only once members are known, either from the fetch or from an earlier
        // selection.
        if (CheckUtils.isNotEmpty(mList)) {
            GroupEditSelectorActivity.start(mContext, mList);
        }
    }

    @OnTextChanged(value = R.id.et_group_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onNoticeContentChange(Editable editable) {
        // Kept current for display state; checkData re-reads and trims the field anyway before
        // submitting.
        groupName = etGroupName.getText().toString().trim();
        int len = editable.length();
        if (len > 20) {
            UIUtils.showToast("小组名称不可超过20个字符");
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_group_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
        initTitle();
        initAdapter();
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("groupId");
        // Without an id nothing is fetched and mList stays empty, so onEdit does nothing and
        // checkData fails on the member check.
        if (CheckUtils.isNotEmpty(groupId)) {
            getGroupInfo();
        }
    }

    private void initTitle() {
        txtTabTitle.setText("编辑小组");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("提交");
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update is sent only when all checks pass.
                if (checkData()) {
                    updateGroup();
                }
            }
        });
    }

    /**
     * Checks run in order: empty name, longer than 20 characters after trimming, then no members.
     * For example, "  team  " trims to "team", which is 4 characters, and passes both name checks.
     */
    private boolean checkData() {
        groupName = etGroupName.getText().toString().trim();
        if (CheckUtils.isEmpty(groupName)) {
            UIUtils.showToast("小组名称不能为空");
            return false;
        } else if (groupName.length() > 20) {
            UIUtils.showToast("小组名称不可超过20个字符");
            return false;
        } else if (CheckUtils.isEmpty(mAdapter.getData())) {
            UIUtils.showToast("请选择小组的成员");
            return false;
        } else {
            return true;
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        // Built over the initial empty mList until the fetch or a selection supplies data.
        mAdapter = new GroupDetailStaffAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取小组详情
     */
    private void getGroupInfo() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Tag 0 routes this response to the first case in onSuccess.
        OkHttpUtils.post().url("https://api.service-host.example/api/v1/group-users-info")
                .id(0)
                .addParams("token", BaseApplication.token)
                .addParams("group_id", groupId)
                .build()
                .execute(new MyCallBack(mContext, this, new GroupDetailBean()));
    }


    /**
     * A failure of either request only hides the dialog; the screen and its inputs stay as they
     * were.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 0:
                GroupDetailBean bean = (GroupDetailBean) result;
                if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
                    // Fills the editable field with the stored name so that it can be changed.
                    CynoTorUtils.showText(etGroupName, bean.getData().getGroup_name());
                    if (CheckUtils.isNotEmpty(bean.getData().getStaff())) {
                        // After this line mList and the adapter share the same list instance.
                        mList = (ArrayList<StaffModel>) bean.getData().getStaff();
                        mAdapter.setNewData(mList);
                    }
                }
                break;
            // The update request succeeded.
            case 1:
                EventBus.getDefault().post(new RefreshDateEvent());
                // Closes GroupDetailActivity, which opened this screen, so the user is not
                // returned to stale details; RefreshDateEvent makes group lists reload.
                EventBus.getDefault().post(new CloseActivityEvent());
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {
        if (!CheckUtils.isEmpty(event) && !CheckUtils.isEmpty(event.getData())) {
            // Events with null or empty data are skipped, which keeps the current members.
            if (CheckUtils.isNotEmpty(mList)) {
                mList.clear();
            }
            if (CheckUtils.isNotEmpty(newList)) {
                newList.clear();
            }
            ArrayList<StaffInfo> data = event.getData();
            for (StaffInfo bean : data) {
                // Each selected StaffInfo is copied into a StaffModel with its id, nickname,
                // avatar and org id, the form the grid adapter uses.
                newList.add(new StaffModel(bean.getId(), bean.getNickname(), bean.getAvatar(), bean.getOrg_id()));
            }
            mList = newList;
            mAdapter.setNewData(newList);
        }
    }

    /**
     * 编辑小组
     */
    private void updateGroup() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Member ids are taken from the adapter's data in display order.
        String user_array = CynoTorUtils.listToString(getStaffIdList(mAdapter.getData()));
        // Tag 1 routes this response to the second case in onSuccess.
        OkHttpUtils.post().url("https://api.service-host.example/api/v1/group-users-update")
                .id(1)
                .addParams("token", BaseApplication.token)
                .addParams("group_name", groupName)
                .addParams("group_id", groupId)
                .addParams("company_users", user_array)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * 返回选中staffId列表
     */
    private ArrayList<String> getStaffIdList(List<StaffModel> data) {
        staffIdList.clear();
        for (StaffModel bean : data) {
            staffIdList.add(bean.getId());
        }
        return staffIdList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
