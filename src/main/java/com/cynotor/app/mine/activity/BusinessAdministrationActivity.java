/*
 * Menu screen that opens one administration screen per tapped row: enterprise information,
 * organization structure, staff, permissions, course assignment and groups. onCreate binds with
 * ButterKnife, which also wires the @OnClick handler, then sets mContext and the title. mContext
 * is therefore set before any row can be tapped.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.departmentmanagement.activity.OrganizationalStructureManageActivity;
import com.cynotor.app.permission.activity.AdminPermissionListActivity;
import com.cynotor.app.usermanagement.activity.StaffListActivity;
import com.cynotor.app.workbench.assigncourses.AssignCoursesActivity;

/**
 * 企业管理界面
 */
public class BusinessAdministrationActivity extends BaseTitleActivity {

    private Context mContext;

    @OnClick({R.id.ll_enterprise_information, R.id.ll_organizational_structure_management, R.id.ll_staff_management
            , R.id.ll_authority_management, R.id.ll_course_management, R.id.ll_group_management})
    public void onViewClick(View view) {
        // Only the staff branch uses this Intent; the other branches build their own Intent or
        // call toActivity.
        Intent in = new Intent();
        switch (view.getId()) {
            //企业信息
            case R.id.ll_enterprise_information:
                startActivity(new Intent(mContext, EnterpriseInfoActivity.class));
                break;
            //组织架构
            case R.id.ll_organizational_structure_management:
                startActivity(new Intent(mContext, OrganizationalStructureManageActivity.class));
                break;
            // 员工管理
            case R.id.ll_staff_management:
                // StaffListActivity gets the extra "type" set to "1"; none of the other screens
                // receive extras.
                in.putExtra("type", "1");
                in.setClass(mContext, StaffListActivity.class);
                startActivity(in);
                break;
            //权限管理
            case R.id.ll_authority_management:
                startActivity(new Intent(mContext, AdminPermissionListActivity.class));
                break;
            // 课程管理
            case R.id.ll_course_management:
                toActivity(mContext, AssignCoursesActivity.class);
                break;
            //组列表
            case R.id.ll_group_management:
                startActivity(new Intent(mContext, GroupsListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_business_administration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        // The activity itself serves as the Intent context for every branch of onViewClick.
        mContext = this;
        txtTabTitle.setText("企业管理");
    }
}
