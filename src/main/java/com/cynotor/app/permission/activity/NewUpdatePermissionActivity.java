/*
 * Lets an admin change another user's role and the set of users that role covers, then submit
 * both. onCreate binds views and registers for events, then runs initTitle before initData.
 * initTitle reads the AdminDetailBean extra and seeds the range-user grid and user_ids. initData
 * fills name and position and fetches the role list, and it depends on that order because it reads
 * adminDetailBean. The role rows and the range grid share databeanlist, checkedPosition, dataList
 * and user_ids, which savePermission reads when posting the change; a successful save posts
 * ClosePermissionDetailsActivity and finishes.
 */
package com.cynotor.app.permission.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.ClosePermissionDetailsActivity;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.permission.adapter.PermissionChoiceAdapter;
import com.cynotor.app.permission.adapter.UpdatePermissionRecyclerViewImgAdapter;
import com.cynotor.app.permission.model.AdminDetailBean;
import com.cynotor.app.permission.model.AdminListBean;
import com.cynotor.app.usermanagement.activity.UpdateSelectorActivity;
import com.cynotor.app.usermanagement.model.UpdateStaffInfoBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewUpdatePermissionActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_select_perssion)
    TextView tvSelectPermission;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerViewone)
    RecyclerView recyclerViewone;
    private AdminDetailBean adminDetailBean;
    private PermissionChoiceAdapter mAdapter;
    /**
     * Backs the role list. onSuccess replaces it with the fetched list and hands that same list to
     * the adapter, so the click handler and savePermission index the objects the adapter shows.
     */
    private ArrayList<AdminListBean.DataBean> databeanlist = new ArrayList<>();
    /**
     * Index in databeanlist of the checked role; set when a fetched row matches the current
     * role_id and on every row tap, and read by savePermission.
     */
    private int checkedPosition;
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Comma-separated ids of the range users, empty when none are chosen; sent as the user_ids
     * parameter.
     */
    private String user_ids = "";
    /**
     * Shown by the six-column grid and refilled from the range users whenever the selection
     * changes.
     */
    private List<UpdateStaffInfoBean> dataList = new ArrayList<>();
    private ArrayList<StaffInfo> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so selector events reach only a live screen.
        EventBus.getDefault().register(this);
        initTitle();
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_update_permission;
    }

    private void initTitle() {
        txtTabTitle.setText("权限设定");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("提交");

        tvSelectPermission.setText("修改");

        Intent intent = getIntent();
        if (intent != null) {
            // The detail bean passed under the "adminBen" key supplies role_id, user_id and the
            // current range users.
            adminDetailBean = (AdminDetailBean) intent.getSerializableExtra("adminBen");
            dataList.addAll(adminDetailBean.getData().getRange_user());
            initSelectStaffAdapter();
            String new_admin_id_list = "";
            for (int i = 0; i < adminDetailBean.getData().getRange_user().size(); i++) {
                // Appends "id," per range user; with ids 12 and 15 this gives "12,15,".
                new_admin_id_list = new_admin_id_list + adminDetailBean.getData().getRange_user().get(i).getUser_id() + ",";
            }
            // Trims the trailing comma, so "12,15," becomes "12,15"; with no range users user_ids
            // keeps its empty initial value.
            if (adminDetailBean.getData().getRange_user().size() > 0) {
                user_ids = new_admin_id_list.substring(0, new_admin_id_list.length() - 1);
            }
        }
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePermission();
            }
        });
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        mAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // Request ids route results: 0 is the role list from getPermissionList, 1 is the save from
        // savePermission.
        switch (id) {
            case 0:
                AdminListBean tasklistBean = (AdminListBean) result;
                if (result != null) {
                    databeanlist = (ArrayList<AdminListBean.DataBean>) tasklistBean.getData();
                    for (int i = 0; i <databeanlist.size(); i++) {
                        // Pre-checks the role the admin currently holds; if several rows match,
                        // the last one becomes checkedPosition.
                        if(adminDetailBean.getData().getRole_id().equals(databeanlist.get(i).getRole_id())){
                            databeanlist.get(i).setIscheck(true);
                            checkedPosition=i;
                        }
                    }
                    mAdapter.setNewData(databeanlist);
                }
                break;
            case 1:
                // The event lets listeners such as the search list close along with this screen.
                EventBus.getDefault().post(new ClosePermissionDetailsActivity());
                finish();
                break;
        }
    }


    private void initData() {
        tvName.setText(adminDetailBean.getData().getNickname());
        tvPosition.setText(adminDetailBean.getData().getPosition());
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        initAdapter();
        getPermissionList();
        tvSelectPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the selector with the current range users, which getSelectStaff replaces
                // after a new selection arrives.
                UpdateSelectorActivity.start(NewUpdatePermissionActivity.this, adminDetailBean.getData().getRange_user());

            }
        });
    }

    private void initAdapter() {
        mAdapter = new PermissionChoiceAdapter(R.layout.item_single_choice, databeanlist);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped row stays checked, and notifyDataSetChanged
                // redraws every row's state.
                int size = mAdapter.getData().size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        databeanlist.get(i).setIscheck(true);
                    } else {
                        databeanlist.get(i).setIscheck(false);
                    }
                }
                checkedPosition = position;
                mAdapter.notifyDataSetChanged();
            }
        });

        // The error view's refresh button reruns the role fetch after a failed load.
        TextView tvFresh = errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermissionList();
            }
        });

    }

    private void savePermission() {
        // Nothing is sent unless some row is checked; otherwise a toast asks for a role.
        boolean check = false;
        for (int i = 0; i < databeanlist.size(); i++) {
            if (databeanlist.get(i).ischeck()) {
                check = true;

            }
        }
        if (!check) {
            UIUtils.showToast("请选择权限");
        } else {
            String roleId = databeanlist.get(checkedPosition).getRole_id();
            String sentUserIds = user_ids;
            // Role id "4" is sent with an empty user_ids; every other role needs at least one
            // range user, else a toast and no request.
            if ("4".equals(roleId)) {
                sentUserIds = "";
            } else if (user_ids.isEmpty()) {
                UIUtils.showToast("请选择权限范围");
                return;
            }

            myLoadProgressDialog.show();
            // Posted with request id 1 so onSuccess closes the screen once the server accepts the
            // change.
            OkHttpUtils.post().url("https://api.service.example/api/v1/user-role-edit")
                    .addParams("token", BaseApplication.token)
                    .addParams("admin_id", adminDetailBean.getData().getUser_id())
                    .addParams("role_id", roleId)
                    .addParams("user_ids", sentUserIds)
                    .id(1)
                    .build().execute(new MyCallBack(this, this, new ResponseBean()));
        }

    }

    private void getPermissionList() {
        myLoadProgressDialog.show();
        // Tagged id 0; the result is parsed as an AdminListBean and handled in onSuccess.
        OkHttpUtils.get().url("https://api.service.example/api/v1/auth-adminroles")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new AdminListBean()));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectStaff(SelectorDataEvent event) {
        data = event.getData();
        if (data != null) {
            initSelectStaffAdapter();
            String new_admin_id_list = "";
            for (int i = 0; i < data.size(); i++) {
                // Same joining as initTitle but over StaffInfo ids; an empty selection sets
                // user_ids to empty, which blocks saving for any role other than "4".
                new_admin_id_list = new_admin_id_list + data.get(i).getId() + ",";
            }
            if (data.size() > 0) {
                user_ids = new_admin_id_list.substring(0, new_admin_id_list.length() - 1);
            } else {
                user_ids = "";
            }
            /**
             * 本地添加数据
             */
            ArrayList<UpdateStaffInfoBean> updateStaffInfoBeenList = new ArrayList<>();
            // Copies each StaffInfo's org id, id, avatar, nickname and phone into an
            // UpdateStaffInfoBean so the bean's range users match the new selection.
            for (int i = 0; i < data.size(); i++) {
                UpdateStaffInfoBean updateStaffInfoBean = new UpdateStaffInfoBean();

                updateStaffInfoBean.setOrg_id(data.get(i).getOrg_id());
                updateStaffInfoBean.setUser_id(data.get(i).getId());
                updateStaffInfoBean.setAvatar(data.get(i).getAvatar());
                updateStaffInfoBean.setNickname(data.get(i).getNickname());
                updateStaffInfoBean.setPhone(data.get(i).getPhone());
                updateStaffInfoBeenList.add(updateStaffInfoBean);
            }
            // Storing the list back on the bean makes the selector open next time with this
            // selection.
            adminDetailBean.getData().setRange_user(updateStaffInfoBeenList);
            dataList.clear();
            dataList.addAll(adminDetailBean.getData().getRange_user());
            initSelectStaffAdapter();
        }
    }

    private void initSelectStaffAdapter() {
        // Builds a fresh adapter over dataList on each call, laid out six cells per row.
        recyclerViewone.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerViewone.setLayoutManager(gridLayoutManager);
        UpdatePermissionRecyclerViewImgAdapter taskDetailsRecyclerViewImgAdapter = new UpdatePermissionRecyclerViewImgAdapter(dataList);
        recyclerViewone.setAdapter(taskDetailsRecyclerViewImgAdapter);
    }

}
