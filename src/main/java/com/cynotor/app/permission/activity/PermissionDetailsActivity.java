/*
 * Shows one admin's details, fetched by the user_id extra, and offers edit and cancel actions.
 * initData sends the request and sets the context field that alertCancel later uses. onSuccess
 * stores the AdminDetailBean and fills the text views, or closes the screen when the result is
 * empty. The header button opens AddPermissionActivity with the loaded bean's fields, so it first
 * checks that the bean has arrived. Closing goes through the ClosePermissionDetails event, which
 * this activity also subscribes to.
 */
package com.cynotor.app.permission.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.permission.model.AdminDetailBean;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_management)
    TextView tvManagement;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private String userId;
    private Context context;
    private MyLoadProgressDialog myLoadProgressDialog;
    private AdminDetailBean adminDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The user_id extra drives both the detail request and the check against the signed-in
        // user in initTitle, so it is read before either runs.
        userId = getIntent().getStringExtra("user_id");
        initTitle();
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_permission_details;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // Only one request is sent here, so the id is not checked; an empty result shows a toast
        // and closes the screen.
        adminDetailBean = (AdminDetailBean) result;
        if (CheckUtils.isEmpty(adminDetailBean)) {
            UIUtils.showToast("信息错误请重新进入");
            finish();
        } else {
            setPermissionInfo(adminDetailBean);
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
        // Loads the cached user info when the static copy is unset, so the id comparison below has
        // an object to read.
        if (ResUserInfo.UserInfo.userInfo == null) {
            ResUserInfo.UserInfo.userInfo = ResUserInfo.UserInfo.getUserInfo(this);
        }
        if (CheckPermission.checkWritePermission(CheckPermissionType.ADMIN, this)) {
            // An admin with write rights sees the edit button for other admins but not for their
            // own entry; without write rights the button is left as the base layout sets it.
            if (ResUserInfo.UserInfo.userInfo.getId().equals(userId)) {
                tvNotice.setVisibility(View.GONE);
            } else {
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText("修改");
                tvNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean arrives asynchronously, so a tap before the response only shows
                        // a toast.
                        if (CheckUtils.isEmpty(adminDetailBean)) {
                            UIUtils.showToast("信息错误请重新进入");
                        } else {

                            Intent intent = new Intent(PermissionDetailsActivity.this, AddPermissionActivity.class);
                            // Edit mode is marked by type "1"; the other extras prefill
                            // AddPermissionActivity from the loaded details.
                            intent.putExtra("type", "1");
                            intent.putExtra("name", adminDetailBean.getData().getNickname());
                            intent.putExtra("position", adminDetailBean.getData().getPosition());
                            intent.putExtra("role_id", adminDetailBean.getData().getRole_id());
                            intent.putExtra("user_id", adminDetailBean.getData().getUser_id());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    private void initData() {
        context = this;
        myLoadProgressDialog = new MyLoadProgressDialog(context);
        OkHttpUtils.get().url("https://api.service.example/api/v1/auth-adminuserinfo")
                .addParams("token", BaseApplication.token)
                .addParams("user_id", userId)
                .id(0)
                .build()
                .execute(new MyCallBack(context, this, new AdminDetailBean()));

    }

    private void setPermissionInfo(AdminDetailBean bean) {
        // Fields are filled only when both the bean and its data are present.
        if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
            tvName.setText(bean.getData().getNickname());
            tvPhone.setText(bean.getData().getPhone());
            tvPosition.setText(bean.getData().getPosition());
            tvManagement.setText(bean.getData().getRole_name());
            tvTime.setText(bean.getData().getCreated_at());

        }
    }

    private void alertCancel() {
        // Uses the context field set in initData, so initData must have run before the cancel
        // button is tapped.
        MyDialog myDialog = new MyDialog(context, "是否取消该管理员权限 ？", true, true);
        myDialog.show();
        myDialog.positive.setTextColor(getResources().getColor(R.color.black));
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Every registered PermissionDetailsActivity, this one included, finishes on
                // ClosePermissionDetails, so confirming closes all such screens.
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
    public void getPersonnel(com.cynotor.app.eventbus.ClosePermissionDetails event) {
        finish();
    }
}
