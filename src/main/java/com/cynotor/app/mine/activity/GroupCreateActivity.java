/*
 * Lets the user name a new group and choose its members, then posts both to the server. The
 * after-text-changed hook keeps groupName current. The selected members arrive as a
 * SelectorDataEvent from the selector screen that the add button opens. The title bar's action
 * runs checkData, which starts the create request only if the name is valid. On success a
 * RefreshDateEvent is broadcast and the screen closes; on failure the server message is shown and
 * the screen stays open.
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
import android.widget.LinearLayout;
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
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.mine.adapter.GroupStaffAdapter;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建分组
 */
public class GroupCreateActivity extends BaseTitleActivity implements HttpReqCallBack {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.et_group_name)
    EditText etGroupName;

    /**
     * Set to this in initData and used for the dialog, the grid layout manager and starting the
     * selector.
     */
    private Context mContext;
    private MyLoadProgressDialog mDialog;
    /**
     * Members currently shown. The adapter is built over this instance, but getSelectStaff swaps
     * the reference for the event's list and resets the adapter data to match.
     */
    private ArrayList<StaffInfo> mList = new ArrayList<>();
    /**
     * Reused buffer that getStaffIdList clears on every call, so its contents hold only until the
     * next call.
     */
    private ArrayList<String> staffIdList = new ArrayList<>();
    private GroupStaffAdapter mAdapter;
    /**
     * Starts empty so that submitting before any typing fails the empty-name check.
     */
    private String groupName = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupCreateActivity.class);
        // The new-task flag allows start to be called from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_group_create;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run after bind because initRecycler uses mRecyclerView, which is only assigned by
        // the binding.
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        initRecycler();
        mDialog = new MyLoadProgressDialog(mContext);
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        txtTabTitle.setText("新建小组");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("新建");
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
    }

    private void initRecycler() {
        // Seven members per row; for example, 15 members fill two full rows plus one cell of a
        // third.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        mAdapter = new GroupStaffAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void checkData() {
        // groupName is already trimmed, so a name of only spaces counts as empty, and a
        // 21-character name fails the length check. Members are not required, so an empty
        // selection sends an empty id list.
        if (CheckUtils.isEmpty(groupName)) {
            UIUtils.showToast("小组名称不能为空");
        } else if (groupName.length() > 20) {
            UIUtils.showToast("小组名称不可超过20个字符");
        } else {
            createGroup();
        }
    }

    /**
     * 创建分组
     */
    private void createGroup() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Ids are collected in display order and joined by CynoTorUtils.listToString, which sets
        // the exact wire format.
        String user_array = CynoTorUtils.listToString(getStaffIdList(mList));
        // MyCallBack parses the reply into the given ResponseBean and reports to this activity's
        // onSuccess or onFailure.
        OkHttpUtils.post().url("https://api.service-host.example/api/v1/group-users-create")
                .addParams("token", BaseApplication.token)
                .addParams("group_name", groupName)
                .addParams("company_users", user_array)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Posted before finish so that screens subscribed to RefreshDateEvent reload their group
        // lists.
        EventBus.getDefault().post(new RefreshDateEvent());
        finish();

    }

    @OnClick(R.id.tv_add)
    void onAddClick() {
        // The selector opens only after a name has been typed, and the current members are passed
        // along to it.
        if (CheckUtils.isEmpty(etGroupName.getText().toString())) {
            UIUtils.showToast("小组名称不能为空");
        } else {
            GroupSelectorActivity.start(mContext, mList);
        }
    }

    @OnTextChanged(value = R.id.et_group_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onNoticeContentChange(Editable editable) {
        // The length warning is only a toast and the text is not cut; the 20-character limit is
        // enforced in checkData on the trimmed value.
        groupName = etGroupName.getText().toString().trim();
        int len = editable.length();
        if (len > 20) {
            UIUtils.showToast("小组名称不可超过20个字符");
        }
    }

    /**
     * Runs on the main thread whatever thread posted the event. An event with null or empty data
     * is ignored, so the existing selection stays in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {
        if (!CheckUtils.isEmpty(event) && !CheckUtils.isEmpty(event.getData())) {
            mList.clear();
            mList = event.getData();
            updateData(mList);
        }
    }

    /**
     * An empty list hides the member panel and labels the button for adding; a non-empty list
     * shows the panel and labels it for editing.
     */
    private void updateData(ArrayList<StaffInfo> data) {
        mAdapter.setNewData(data);
        if (CheckUtils.isEmpty(data)) {
            llGroup.setVisibility(View.GONE);
            tvAdd.setText("添加");
        } else {
            llGroup.setVisibility(View.VISIBLE);
            tvAdd.setText("编辑");
        }
    }

    /**
     * 返回选中staffId列表
     */
    private ArrayList<String> getStaffIdList(ArrayList<StaffInfo> data) {
        // Cleared first so ids from an earlier submit are not sent twice.
        staffIdList.clear();
        for (StaffInfo bean : data) {
            staffIdList.add(bean.getId());
        }
        return staffIdList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so that the bus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
