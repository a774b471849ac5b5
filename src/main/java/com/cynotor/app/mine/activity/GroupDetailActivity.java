/*
 * Shows one group's name and members, fetched from the server once in initData using the groupId
 * extra. The edit action in the title bar opens GroupEditActivity for the same id while this
 * screen stays open underneath. This screen finishes when a CloseActivityEvent is posted, which
 * GroupEditActivity does after a successful update. Network results come back through onSuccess
 * and onFailure. EventBus is registered in initData and unregistered in onDestroy.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.CloseActivityEvent;
import com.cynotor.app.mine.adapter.GroupDetailStaffAdapter;
import com.cynotor.app.mine.model.GroupDetailBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小组详情
 */
public class GroupDetailActivity extends BaseTitleActivity implements HttpReqCallBack {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    private Context mContext;
    private MyLoadProgressDialog mDialog;
    private GroupDetailStaffAdapter mAdapter;
    private String groupId;


    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        // Stored under the "groupId" key, which initData reads back.
        intent.putExtra("groupId", groupId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_group_detail;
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
        // A missing or empty id skips the request, which leaves an empty grid and an edit button
        // that does nothing.
        if (CheckUtils.isNotEmpty(groupId)) {
            getGroupInfo();
        }
    }

    private void initTitle() {
        txtTabTitle.setText("小组详情");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("编辑");
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtils.isNotEmpty(groupId)) {
                    GroupEditActivity.start(mContext, groupId);
                }
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        // Starts with no data; the grid is filled by setNewData when the fetch succeeds.
        mAdapter = new GroupDetailStaffAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取小组详情
     */
    private void getGroupInfo() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post().url("https://api.service-host.example/api/v1/group-users-info")
                .addParams("token", BaseApplication.token)
                .addParams("group_id", groupId)
                .build()
                .execute(new MyCallBack(mContext, this, new GroupDetailBean()));
    }


    /**
     * A failed fetch only hides the dialog; no message is shown and the screen stays empty.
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
        // The cast holds because getGroupInfo passes a GroupDetailBean to MyCallBack as the parse
        // target.
        GroupDetailBean bean = (GroupDetailBean) result;
        if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
            CynoTorUtils.showText(tvGroupName, bean.getData().getGroup_name());
            // An empty staff list leaves the grid as it was, so the name may show while the grid
            // stays blank.
            if (!CheckUtils.isEmpty(bean.getData().getStaff())) {
                mAdapter.setNewData(bean.getData().getStaff());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(CloseActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
