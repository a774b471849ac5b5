/*
 * Collects a new employee's details, lets the user pick a department and one or more
 * administrators in other screens, and posts the record to the server. Picking works through
 * EventBus: this activity registers in onCreate, opens SelectDepartmentActivity or
 * AdminListActivity, and receives their results in the two main-thread subscriber methods, which
 * fill the display views and keep the chosen department bean and a comma-joined admin id string.
 * Pressing submit runs addStaffCheck, which reads every field and only calls addStaff when all
 * checks pass. The request result comes back through the HttpReqCallBack methods, which close the
 * progress dialog and either finish the screen or show the server message.
 */
package com.cynotor.app.usermanagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.departmentmanagement.model.OrganizationalStructureModel;
import com.cynotor.app.eventbus.getSelectAdminData;
import com.cynotor.app.eventbus.getSelectDepartData;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.usermanagement.model.StaffInfoBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.Validator;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddEmployeeActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.et_employee_name)
    EditText etEmployeeName;

    @BindView(R.id.tv_department)
    TextView tvDepartment;

    @BindView(R.id.et_position_name)
    EditText etPositionName;

    @BindView(R.id.et_employee_Id)
    EditText etEmployeeId;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.tv_administrator)
    TextView tvAdministrator;

    private Context context;
    /**
     * Last department received from the selection screen; addStaff reads its org_id, and it is
     * also sent back to the selector when reopened.
     */
    private OrganizationalStructureModel.DataBean dataBean;
    private ArrayList<AdminListModel.DataBean> mList;
    private MyLoadProgressDialog mDialog;
    private StaffInfoBean staffInfoBean;

    /**
     * Comma-joined user ids of the chosen administrators, sent as admin_ids; built in
     * getSelectAdminData.
     */
    private String adminIdList = "";
    private String name = "";
    private String deparment = "";
    private String positionName = "";
    private String employeeId = "";
    private String phone = "";
    private String email = "";
    /**
     * These hold the trimmed form values captured by addStaffCheck, which addStaff then sends, so
     * they must be refreshed by that check before each request.
     */
    private String adminstrator = "";

    @Override
    public int layoutId() {
        return R.layout.activity_add_employee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        // Registration lasts until onDestroy, so results posted while a picker screen is on top
        // still reach this activity.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        context = this;
        txtTabTitle.setText("新增员工");
        tvNotice.setText("提交");
        tvNotice.setVisibility(View.VISIBLE);
        mDialog = new MyLoadProgressDialog(this);
    }

    @OnClick({R.id.txt_back, R.id.tv_notice, R.id.tv_department, R.id.tv_administrator})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.tv_notice:
                addStaffCheck();
                break;
            case R.id.tv_department:
                Intent intent1 = new Intent();
                intent1.setClass(context, SelectDepartmentActivity.class);
                //跳转时的过滤规则
                if (null != dataBean) {
                    intent1.putExtra("type", "add");
                    intent1.putExtra("id", dataBean.getOrg_id());
                }
                startActivity(intent1);
                break;
            case R.id.tv_administrator:
                Intent intent = new Intent();
                intent.setClass(context, AdminListActivity.class);
                // Passes the admins chosen so far (null before the first pick) so the list screen
                // can pre-check them.
                intent.putExtra("staff", staffInfoBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: empty fields first,
     * then name length, phone format and email format. A 13-character name fails even when
     * everything else is valid; only when every check passes is the request sent.
     */
    private void addStaffCheck() {
        name = etEmployeeName.getText().toString().trim();
        deparment = tvDepartment.getText().toString().trim();
        positionName = etPositionName.getText().toString().trim();
        employeeId = etEmployeeId.getText().toString().trim();
        phone = etPhoneNumber.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        adminstrator = tvAdministrator.getText().toString().trim();
        if (CheckUtils.isNull(name)) {
            UIUtils.showToast("请输入员工姓名");
        } else if (CheckUtils.isNull(deparment)) {
            UIUtils.showToast("请选择部门");
        } else if (CheckUtils.isNull(positionName)) {
            UIUtils.showToast("请输入职位名称");
        } else if (CheckUtils.isNull(employeeId)) {
            UIUtils.showToast("请输入工号");
        } else if (CheckUtils.isNull(phone)) {
            UIUtils.showToast("请输入电话号码");
        } else if (CheckUtils.isNull(email)) {
            UIUtils.showToast("请输入邮箱");
        } else if (CheckUtils.isNull(adminstrator)) {
            UIUtils.showToast("请选择所属管理员");
        } else if (name.length() > 12) {
            UIUtils.showToast("姓名不能超过12个字");
        } else if (!CheckUtils.isMobile(phone)) {
            UIUtils.showToast("请输入正确的手机号码");
        } else if (Validator.isNotEmail(email)) {
            UIUtils.showToast("请输入正确的邮箱地址");
        } else {
            addStaff();
        }
    }

    /**
     * Runs on the main thread because it writes to a view; a null bean leaves the previous
     * department text and id unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectDepartData(getSelectDepartData event) {
        dataBean = event.getDataBean();
        if (null != dataBean) {
            tvDepartment.setText(dataBean.getName());
        }
    }

    /**
     * Builds display text and the id string by appending a comma after each entry and then cutting
     * off the final one; for admins "A" (id 3) and "B" (id 7) this gives "A,B" and "3,7".
     * AdminListActivity only posts a non-empty selection, so there is a trailing comma to remove.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectAdminData(getSelectAdminData event) {
        mList = event.getmList();
        if (null != mList) {
            String adminText = "";
            String newAdminIdList = "";
            for (int i = 0; i < mList.size(); i++) {
                adminText += mList.get(i).getNickname() + ",";
                newAdminIdList += mList.get(i).getUser_id() + ",";
            }
            adminIdList = newAdminIdList.substring(0, newAdminIdList.length() - 1);
            tvAdministrator.setText(adminText.substring(0, adminText.length() - 1));

            // Rebuilds a StaffInfoBean holding just the chosen user ids, which is what
            // AdminListActivity matches against to pre-check entries when the picker is opened
            // again.
            List<StaffInfoBean.DataBean.RoleUserBean> list = new ArrayList<>();
            for (AdminListModel.DataBean databean : mList) {
                StaffInfoBean.DataBean.RoleUserBean roleUserBean = new StaffInfoBean.DataBean.RoleUserBean();
                roleUserBean.setUser_id(databean.getUser_id());
                roleUserBean.setNickname(databean.getRole_name());
                list.add(roleUserBean);
            }
            staffInfoBean = new StaffInfoBean();
            StaffInfoBean.DataBean bean = new StaffInfoBean.DataBean();
            bean.setRole_user(list);
            staffInfoBean.setData(bean);
        }
    }

    /**
     * Reached only after addStaffCheck passes, which requires a department text; the org id comes
     * from the bean set by the department event.
     */
    private void addStaff() {
        mDialog.show();
        String ordId = dataBean.getOrg_id();
        OkHttpUtils
                .post()
                .url("https://api.corp.example/api/v1/user-create")
                .addParams("token", BaseApplication.token)
                .addParams("user_name", name)
                .addParams("org_id", ordId)
                .addParams("position", positionName)
                .addParams("job", employeeId)
                .addParams("phone", phone)
                .addParams("email", email)
                .addParams("admin_ids", adminIdList)
                .id(0)
                .build()
                .execute(new MyCallBack(context, this, new ResponseBean()));
    }

    /**
     * Keeps the screen open with the entered values so the user can correct them and submit again.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (null != mDialog) mDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (null != mDialog) mDialog.dismiss();
        finish();
    }
}
