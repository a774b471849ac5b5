/*
 * Creates a child department under the id passed in the "pid" extra. The title bar's notice button
 * acts as submit: onViewClick validates the typed name, addDepartment posts it with the session
 * token, and MyCallBack routes the reply to onFailure or onSuccess. On success the screen posts a
 * RefOrganizationalStructureManageActivity event with an empty string, which makes the structure
 * screen reload its list without relabelling its breadcrumb, and then closes.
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
 * description：添加部门
 */
public class AddDepartmentActivity extends BaseTitleActivity implements HttpReqCallBack {

    private Context context;
    @BindView(R.id.et_department_name)
    EditText etDepartmentName;
    private String pid = "";

    @Override
    public int layoutId() {
        return R.layout.activity_add_department;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("添加部门");

        tvNotice.setText("提交");
        tvNotice.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra returns null when the extra is absent, so pid can become null here
            // instead of keeping the empty default. OrganizationalStructureManageActivity always
            // sends the id of its deepest breadcrumb, which is "0" at the root.
            pid = intent.getStringExtra("pid");
        }
    }

    @OnClick({R.id.tv_notice})
    void onViewClick() {
        String str = etDepartmentName.getText().toString().trim();
        if (CheckUtils.isNull(str)) {
            UIUtils.showToast("请输入部门名称");
        } else {
            // The name is trimmed first, so leading and trailing spaces count neither toward
            // emptiness nor toward the 15-character limit. A 16-character name is rejected here; a
            // 15-character one is sent.
            if (str.length() > 15) {
                UIUtils.showToast("部门名称不能超过15个字");
            } else {
                addDepartment(str);
                UIUtils.showToast("添加部门操作");
            }
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // This screen sends only one kind of request, so the id is not checked.
        UIUtils.showToast("添加部门成功");
        EventBus.getDefault().post(new RefOrganizationalStructureManageActivity(""));
        finish();
    }

    /**
     * 添加部门
     *
     * @param str
     */
    private void addDepartment(String str) {
        OkHttpUtils
                .post()
                .id(1)
                .url("https://api.company.example/api/v1/org-add")
                .addParams("token", BaseApplication.token)
                .addParams("org_name", str)
                .addParams("pid", pid)
                .build()
                .execute(new MyCallBack(context, this, new ResponseBean()));

    }
}
