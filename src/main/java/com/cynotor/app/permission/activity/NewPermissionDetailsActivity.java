/*
 * Shows one administrator's details and the staff in their range, loaded by a single GET with the
 * user_id extra. onSuccess fills the text views and the five-column avatar grid, or finishes if
 * the result is null. For a user with ADMIN write permission who is viewing someone else, the
 * notice button opens NewUpdatePermissionActivity with the loaded bean. The cancel dialog, and
 * either close event received over EventBus, finish the screen.
 */
package com.cynotor.app.permission.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.ClosePermissionDetails;
import com.cynotor.app.eventbus.ClosePermissionDetailsActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.permission.adapter.UpdatePermissionRecyclerViewImgAdapter;
import com.cynotor.app.permission.model.AdminDetailBean;
import com.cynotor.app.usermanagement.model.UpdateStaffInfoBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPermissionDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_management)
    TextView tv_management;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.recyclerViewone)
    RecyclerView recyclerViewone;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Range staff shown in the grid. onSuccess appends to it, and initData runs once per creation,
     * so it holds one load's users.
     */
    private List<UpdateStaffInfoBean> data = new ArrayList<>();
    private MyLoadProgressDialog myLoadProgressDialog;
    private String user_id;
    /**
     * Null until the detail request succeeds; the edit button checks it before opening the update
     * screen.
     */
    private AdminDetailBean adminDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Read before initTitle and initData, because both use user_id.
        user_id = getIntent().getStringExtra("user_id");
        initTitle();
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_permission_details;
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // Only one request (id 0) is made here, so the id is not checked.
        adminDetailBean = (AdminDetailBean) result;

        if (adminDetailBean == null) {
            UIUtils.showToast("信息错误请重新进入");
            finish();
        } else {
            setPermissionInfo(adminDetailBean);
            data.addAll(adminDetailBean.getData().getRange_user());
            initSelectStaffAdapter();
        }

    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                alertCancel();
                break;
        }
    }


    private void initTitle() {
        txtTabTitle.setText("管理员详情");
        // Reloads the static user info when it is null, so the getId call below does not run on
        // null.
        if (ResUserInfo.UserInfo.userInfo == null) {
            ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(this);
        }
        // Without ADMIN write permission, the notice button is left as the layout or base class
        // set it.
        if (CheckPermission.checkWritePermission(CheckPermissionType.ADMIN, this)) {
            // The button is hidden when the viewed id equals the current user's, so an admin
            // cannot edit their own entry here.
            if (ResUserInfo.UserInfo.userInfo.getId().equals(user_id)) {
                tvNotice.setVisibility(View.GONE);
            } else {
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText("修改");
                tvNotice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click can come before the detail request returns, which is why the
                        // bean is checked here.
                        if (adminDetailBean == null) {
                            UIUtils.showToast("信息错误请重新进入");
                        } else {
                            Intent intent = new Intent(NewPermissionDetailsActivity.this, NewUpdatePermissionActivity.class);
                            intent.putExtra("adminBen", adminDetailBean);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

    }

    private void initData() {
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        // The progress dialog is created but not shown for this load; onSuccess and onFailure only
        // dismiss it.
        OkHttpUtils
                .get()
                .url("https://api.company.example/api/v1/auth-adminuserinfo")
                .addParams("token", BaseApplication.token)
                .addParams("user_id", user_id)
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new AdminDetailBean()));
    }

    private void setPermissionInfo(AdminDetailBean adminDetailBean) {
        tv_name.setText(adminDetailBean.getData().getNickname());
        tv_phone.setText(adminDetailBean.getData().getPhone());
        tv_position.setText(adminDetailBean.getData().getPosition());
        tv_management.setText(adminDetailBean.getData().getRole_name());
        tv_time.setText(adminDetailBean.getData().getCreated_at());
    }

    private void alertCancel() {
        final MyDialog myDialog = new MyDialog(this
                , "是否取消该管理员权限?", true, true);
        myDialog.show();
        myDialog.positive.setTextColor(getResources().getColor(R.color.black));
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                // This activity's own getPersonnel handler also receives ClosePermissionDetails,
                // as does any other registered subscriber, before finish runs.
                EventBus.getDefault().post(new ClosePermissionDetails());
                finish();
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonnel(ClosePermissionDetails event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clocePermission(ClosePermissionDetailsActivity event) {
        finish();
    }


    private void initSelectStaffAdapter() {
        recyclerViewone.setVisibility(View.VISIBLE);
        // Five avatars per row, built from the range users appended in onSuccess.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerViewone.setLayoutManager(gridLayoutManager);
        UpdatePermissionRecyclerViewImgAdapter taskDetailsRecyclerViewImgAdapter = new UpdatePermissionRecyclerViewImgAdapter(
                data);
        recyclerViewone.setAdapter(taskDetailsRecyclerViewImgAdapter);
    }
}
