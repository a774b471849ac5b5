/*
 * Renames an existing department. start() packs the current name and org id into the intent,
 * initData pre-fills the editor with that name, and the submit button validates the new name and
 * posts it to the edit endpoint. The validated name is kept in newDepartmentName so that
 * onSuccess, which runs when the reply arrives, can broadcast it in a
 * RefOrganizationalStructureManageActivity event. The structure screen then reloads and relabels
 * its deepest breadcrumb with that name.
 */
package com.cynotor.app.departmentmanagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.RefOrganizationalStructureManageActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * description:修改部门
 */
public class UpdateDepartmentActivity extends BaseTitleActivity implements HttpReqCallBack {

    private Context context;
    @BindView(R.id.et_department_name)
    EditText etDepartmentName;
    private String orgId = "";
    private String newDepartmentName = "";

    /**
     * Entry point used by the structure screen. FLAG_ACTIVITY_NEW_TASK allows the launch even when
     * context is not an Activity.
     */
    public static void start(Context context, String departmentName, String orgId) {
        Intent intent = new Intent(context, UpdateDepartmentActivity.class);
        intent.putExtra("departmentName", departmentName);
        intent.putExtra("orgId", orgId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_update_department;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        context = this;
        String departmentName = getIntent().getStringExtra("departmentName");
        // orgId is null if the extra is missing, because getStringExtra then replaces the empty
        // default; start() always supplies it.
        orgId = getIntent().getStringExtra("orgId");

        etDepartmentName.setText(departmentName);

        txtTabTitle.setText("修改部门");

        tvNotice.setText("提交");
        tvNotice.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.tv_notice})
    void onViewClick() {
        // Kept in the field rather than a local because onSuccess reads it later. It is trimmed
        // before both checks, so "  Sales  " is sent as "Sales", and the 15-character limit
        // applies to the trimmed text.
        newDepartmentName = etDepartmentName.getText().toString().trim();
        if (CheckUtils.isNull(newDepartmentName)) {
            UIUtils.showToast("请输入部门名称");
        } else {
            if (newDepartmentName.length() > 15) {
                UIUtils.showToast("部门名称不能超过15个字");
            } else {
                updateDepartment(newDepartmentName);
            }
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        UIUtils.showToast("修改部门成功");
        // A non-empty name is what tells the receiving screen to relabel its breadcrumb as well as
        // reload; the validation in onViewClick ensures it is not empty here.
        EventBus.getDefault().post(new RefOrganizationalStructureManageActivity(newDepartmentName));
        finish();
    }

    /**
     * 修改部门
     *
     * @param str
     */
    private void updateDepartment(String str) {
        OkHttpUtils
                .post()
                .id(1)
                .url("https://api.company.example/api/v1/org-edit")
                .addParams("token", BaseApplication.token)
                .addParams("org_name", str)
                .addParams("org_id", orgId)
                .build()
                .execute(new MyCallBack(context, this, new ResponseBean()));

    }

}
