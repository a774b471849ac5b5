/*
 * Lets a user pick one role for an administrator and a set of staff that role covers, then submits
 * both. onCreate binds views, registers for EventBus events and reads the name, id and position
 * extras, then loads the role list with request id 0. onSuccess fills the single-choice list, and
 * an item click marks exactly one entry and records its index. Staff arrive through a
 * SelectorDataEvent, which sets the comma-joined user_ids and redraws the avatar grid. The notice
 * button in the title calls savePermission, which posts request id 1 and, on success, broadcasts a
 * close event and finishes.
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
import com.cynotor.app.eventbus.CloseSelectStaffListActivity;
import com.cynotor.app.eventbus.SelectorDataEvent;
import com.cynotor.app.mine.model.StaffInfo;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.permission.adapter.PermissionChoiceAdapter;
import com.cynotor.app.permission.adapter.SelectStaffRecyclerViewImgAdapter;
import com.cynotor.app.permission.model.AdminListBean;
import com.cynotor.app.usermanagement.activity.UpdateSelectorActivity;
import com.cynotor.app.usermanagement.model.UpdateStaffInfoBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAddPermissionActivity extends BaseTitleActivity implements HttpReqCallBack {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerViewone)
    RecyclerView recyclerViewone;
    // the given binding binds tv_position to R.id.tv_name and tv_name to R.id.tv_position
    @BindView(R.id.tv_name)
    TextView tv_position;

    @BindView(R.id.tv_position)
    TextView tv_name;

    @BindView(R.id.tv_select_perssion)
    TextView tv_select_perssion;


    /**
     * This one list object is handed to the adapter, replaced by the server list on load, and read
     * by the click handler and savePermission, so its indexes match adapter positions.
     */
    private ArrayList<AdminListBean.DataBean> databeanlist = new ArrayList<>();

    private MyLoadProgressDialog myLoadProgressDialog;
    private PermissionChoiceAdapter permissionChoiceAdapter;
    private String position = "";
    private String name = "";
    /**
     * Sent as is_admin when the role list is requested; nothing in this class changes it.
     */
    private String is_admin = "1";
    /**
     * Comma-joined staff ids. It stays empty until a SelectorDataEvent with at least one staff
     * member arrives, and savePermission refuses to submit while it is empty.
     */
    private String user_ids = "";
    /**
     * Admin id read from the "id" extra and sent as admin_id on save.
     */
    private String user_id;
    /**
     * Index of the last clicked role, which savePermission uses to read the role id. It defaults
     * to 0 but is only read after some item has been checked.
     */
    private int checkedPosition;
    /**
     * Selected staff in the form the selector screen takes; it is rebuilt from each non-empty
     * selection event.
     */
    private ArrayList<UpdateStaffInfoBean> updateStaffInfoBeenList = new ArrayList<>();

    private ArrayList<StaffInfo> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is needed for getSelectStaff to receive SelectorDataEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initTitle();
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_add_permission;
    }


    private void initTitle() {
        txtTabTitle.setText("权限设定");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("提交");
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            user_id = intent.getStringExtra("id");
            position = intent.getStringExtra("position");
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
        // Only a failed save (id 1) shows the server message; a failed list load shows nothing but
        // the error view.
        if (id == 1) {
            UIUtils.showToast(msg);
        }
        // This runs for either request id. The error view's refresh button, wired in initAdapter,
        // reloads the role list.
        permissionChoiceAdapter.setEmptyView(errorView);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        switch (id) {
            case 0:
                AdminListBean tasklistBean = (AdminListBean) result;
                // A null result leaves the current list and adapter untouched.
                if (result != null) {
                    databeanlist = (ArrayList<AdminListBean.DataBean>) tasklistBean.getData();
                    // Clears any earlier selection, so after a reload the user must pick a role
                    // again before saving.
                    for (int i = 0; i < databeanlist.size(); i++) {
                        databeanlist.get(i).setIscheck(false);
                    }
                    permissionChoiceAdapter.setNewData(databeanlist);

                }
                break;
            case 1:
                // Tells subscribers of CloseSelectStaffListActivity to close, then finishes this
                // screen.
                EventBus.getDefault().post(new CloseSelectStaffListActivity());
                finish();
                break;
        }

    }


    private void initData() {
        // Because of the crossed bindings, the name extra appears in the view with id tv_name and
        // the position extra in the view with id tv_position.
        tv_position.setText(name);
        tv_name.setText(position);
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        // The adapter must exist before getPermissionList runs, because onSuccess and onFailure
        // both use it.
        initAdapter();
        getPermissionList();
        tv_select_perssion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selection, which is empty before the first SelectorDataEvent.
                UpdateSelectorActivity.start(NewAddPermissionActivity.this, updateStaffInfoBeenList);
            }
        });

    }

    private void initAdapter() {
        permissionChoiceAdapter = new PermissionChoiceAdapter(R.layout.item_single_choice, databeanlist);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(permissionChoiceAdapter);
        permissionChoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: for a click at position 2 in a list of four, only item 2 ends up
                // checked and items 0, 1 and 3 are cleared.
                for (int i = 0; i < databeanlist.size(); i++) {
                    if (i == position) {
                        databeanlist.get(i).setIscheck(true);
                    } else {
                        databeanlist.get(i).setIscheck(false);
                    }
                }
                checkedPosition = position;
                // A full refresh redraws every row, so the previously checked row loses its mark.
                permissionChoiceAdapter.notifyDataSetChanged();


            }
        });

        // errorView comes from the base class; its tv_fresh view retries the list load.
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
        // This loop only asks whether any item is checked; the chosen index comes from
        // checkedPosition.
        for (int i = 0; i < databeanlist.size(); i++) {
            if (databeanlist.get(i).ischeck()) {
                check = true;
            }
        }
        if (!check) {
            UIUtils.showToast("请选择权限");
            return;
        }
        if (user_ids.isEmpty()) {
            UIUtils.showToast("请选择权限范围");
            return;
        }
        // checkedPosition points at the checked row because the click handler sets both together.
        String roleId = databeanlist.get(checkedPosition).getRole_id();
        myLoadProgressDialog.show();
        // The response is parsed as a ResponseBean and routed to onSuccess or onFailure with id 1.
        OkHttpUtils
                .post()
                .url("https://api.company.example/api/v1/user-role-create")
                .addParams("token", BaseApplication.token)
                .addParams("admin_id", user_id)
                .addParams("role_id", roleId)
                .addParams("user_ids", user_ids)
                .id(1)
                .build()
                .execute(new MyCallBack(this, this, new ResponseBean()));
    }

    private void getPermissionList() {
        // The dialog is dismissed in onSuccess or onFailure.
        myLoadProgressDialog.show();
        OkHttpUtils
                .get()
                .url("https://api.company.example/api/v1/auth-adminroles")
                .addParams("token", BaseApplication.token)
                .addParams("is_admin", is_admin)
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
        // A null or empty selection changes nothing, so user_ids and the grid keep their earlier
        // values.
        if (data != null && data.size() > 0) {
            tv_select_perssion.setText("编辑");
            initSelectStaffAdapter();
            String newAdminIdList = "";
            for (int i = 0; i < data.size(); i++) {
                newAdminIdList += data.get(i).getId() + ",";
            }
            // Drops the trailing comma: ids 5 and 9 first build "5,9," and become "5,9".
            user_ids = newAdminIdList.substring(0, newAdminIdList.length() - 1);

            // Cleared first so the list mirrors only the latest selection instead of growing with
            // each event.
            updateStaffInfoBeenList.clear();
            for (int i = 0; i < data.size(); i++) {
                UpdateStaffInfoBean updateStaffInfoBean = new UpdateStaffInfoBean();
                updateStaffInfoBean.setOrg_id(data.get(i).getOrg_id());
                updateStaffInfoBean.setUser_id(data.get(i).getId());
                updateStaffInfoBean.setAvatar(data.get(i).getAvatar());
                updateStaffInfoBean.setNickname(data.get(i).getNickname());
                updateStaffInfoBean.setPhone(data.get(i).getPhone());
                updateStaffInfoBeenList.add(updateStaffInfoBean);
            }
        }
    }

    private void initSelectStaffAdapter() {
        recyclerViewone.setVisibility(View.VISIBLE);
        // Six avatars per row. A new adapter is set on every selection event.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recyclerViewone.setLayoutManager(gridLayoutManager);
        SelectStaffRecyclerViewImgAdapter taskDetailsRecyclerViewImgAdapter = new SelectStaffRecyclerViewImgAdapter(
                data);
        recyclerViewone.setAdapter(taskDetailsRecyclerViewImgAdapter);
    }

}
