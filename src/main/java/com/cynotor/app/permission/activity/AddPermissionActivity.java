/*
 * Lets the user pick exactly one role for a staff member and submit it. Intent extras supply the
 * mode ("type"), the user id, the display name and position, and, in mode "1", the current role
 * id. The role list is fetched with request id 0, and either the current role or no row is
 * pre-checked. Tapping a row makes it the only checked one and records checkedPosition. Submit
 * posts user_id with the checked role under request id 1. On success it posts a close event on
 * EventBus and finishes. databeanlist is the shared state read by the adapter, the click handler
 * and savePermission.
 */
package com.cynotor.app.permission.activity;

import android.os.Bundle;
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
import com.cynotor.app.eventbus.ClosePermissionDetails;
import com.cynotor.app.eventbus.CloseSelectStaffListActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.permission.adapter.PermissionChoiceAdapter;
import com.cynotor.app.permission.model.AdminListBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddPermissionActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    // the given binding binds tv_position to R.id.tv_name and tv_name to R.id.tv_position
    @BindView(R.id.tv_name)
    TextView tv_position;
    @BindView(R.id.tv_position)
    TextView tv_name;
    private String user_id;
    private PermissionChoiceAdapter permissionChoiceAdapter;
    private String roleid;
    private MyLoadProgressDialog myLoadProgressDialog;
    private ArrayList<AdminListBean.DataBean> databeanlist = new ArrayList<>();
    /**
     * Index in databeanlist of the checked role. savePermission reads the role_id from this index.
     */
    private int checkedPosition;
    /**
     * Sent as "is_admin" when the role list is requested. Mode "1" clears it to an empty string.
     */
    private String is_admin = "1";
    private String name;
    private String position;
    private String type;     //1表示查看权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initTitle, because initTitle writes into the bound TextViews.
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_permission;
    }

    private void initTitle() {
        txtTabTitle.setText("权限设定");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("提交");
        type = getIntent().getStringExtra("type");
        user_id = getIntent().getStringExtra("user_id");
        name = getIntent().getStringExtra("name");
        tv_position.setText(name);
        position = getIntent().getStringExtra("position");
        tv_name.setText(position);
        // In mode "1", the role to pre-check is remembered and is_admin is cleared before
        // getPermissionList runs in initData.
        if ("1".equals(type)) {
            roleid = getIntent().getStringExtra("role_id");
            is_admin = "";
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
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();
        // Any failure, whether loading the list or saving, shows errorView as the list's empty
        // view. Its retry text reloads the list.
        permissionChoiceAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null)
            myLoadProgressDialog.dismiss();
        switch (id) {
            case 0:
                AdminListBean tasklistBean = (AdminListBean) result;
                // Replaces the shared list with the server's list. setNewData below hands the same
                // list to the adapter, so the click handler and the adapter keep pointing at the
                // same objects.
                databeanlist = (ArrayList<AdminListBean.DataBean>) tasklistBean.getData();
                if ("1".equals(type)) {
                    for (int i = 0; i < databeanlist.size(); i++) {
                        // If no role matches roleid, nothing is checked and checkedPosition keeps
                        // its old value (0 at first). Saving then stops at the "select a
                        // permission" toast.
                        if (roleid.equals(databeanlist.get(i).getRole_id())) {
                            databeanlist.get(i).setIscheck(true);
                            checkedPosition = i;
                        } else
                            databeanlist.get(i).setIscheck(false);
                    }
                } else {
                    for (int i = 0; i < databeanlist.size(); i++) {
                        databeanlist.get(i).setIscheck(false);
                    }
                }
                permissionChoiceAdapter.setNewData(databeanlist);
                break;
            case 1:
                // In mode "1" it posts ClosePermissionDetails, otherwise
                // CloseSelectStaffListActivity, and then this screen finishes.
                if ("1".equals(type)) {
                    EventBus.getDefault().post(new ClosePermissionDetails());
                } else {
                    EventBus.getDefault().post(new CloseSelectStaffListActivity());
                }
                finish();
                break;
        }
    }

    private void initData() {
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        initAdapter();
        getPermissionList();
    }

    private void initAdapter() {
        permissionChoiceAdapter = new PermissionChoiceAdapter(R.layout.item_single_choice, databeanlist);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(permissionChoiceAdapter);
        permissionChoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice. Example: tapping position 2 of 4 rows sets the flags to false,
                // false, true, false and sets checkedPosition to 2, then every row is rebound.
                for (int i = 0; i < databeanlist.size(); i++) {
                    if (i == position) {
                        databeanlist.get(i).setIscheck(true);
                    } else {
                        databeanlist.get(i).setIscheck(false);
                    }
                }
                checkedPosition = position;
                permissionChoiceAdapter.notifyDataSetChanged();
            }
        });
        TextView tvFresh = (TextView) errorView.findViewById(R.id.tv_fresh);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermissionList();
            }
        });
    }


    private void savePermission() {
        boolean check = false;
        // Scans the check flags instead of trusting checkedPosition, which defaults to 0 and may
        // point at an unchecked row when nothing is selected.
        for (int i = 0; i < databeanlist.size(); i++) {
            if (databeanlist.get(i).ischeck()) {
                check = true;
            }
        }
        if (!check) {
            UIUtils.showToast("请选择权限");
            return;
        } else {
            // checkedPosition is set together with the check flag in both selection paths, so it
            // points at the checked row here.
            String roleId = databeanlist.get(checkedPosition).getRole_id();
            myLoadProgressDialog.show();
            OkHttpUtils
                    .post()
                    .url("https://api.example/api/v1/auth-saverole")
                    .addParams("token", BaseApplication.token)
                    .addParams("user_id", user_id)
                    .addParams("role_id", roleId)
                    .id(1)
                    .build()
                    .execute(new MyCallBack(this, this, new ResponseBean()));
        }
    }

    private void getPermissionList() {
        // Each load builds a new MyCallBack. The dialog shown here is dismissed in onSuccess or
        // onFailure.
        myLoadProgressDialog.show();
        OkHttpUtils
                .get()
                .url("https://api.example/api/v1/auth-adminroles")
                .addParams("token", BaseApplication.token)
                .addParams("is_admin", is_admin)
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new AdminListBean()));
    }
}
