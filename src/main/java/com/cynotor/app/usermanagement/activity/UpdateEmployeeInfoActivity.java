/*
 * Edits an existing staff record: it fills a form from the StaffInfoBean passed in the launching
 * intent, lets the user pick a department and administrators in other screens, checks the fields
 * and posts the edit to the server. Picks made in those other screens come back as EventBus
 * events. The handlers write them into the form, into dataBean and adminIdList, and into
 * staffInfoBean so that reopened pickers see the current choice. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so events are only received while it exists.
 * A successful save posts CloseStaffInformationActivity and then finishes this screen.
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
import com.cynotor.app.eventbus.CloseStaffInformationActivity;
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

/**
 * Implements HttpReqCallBack so that the MyCallBack built in updateStaff can hand the server's
 * answer back to onSuccess or onFailure.
 */
public class UpdateEmployeeInfoActivity extends BaseTitleActivity implements HttpReqCallBack {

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

    /**
     * Kept so the click handlers and the request callback have a Context for building intents.
     */
    private Context context;
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * The record being edited; the event handlers change its org id and role_user list, and it is
     * passed on to AdminListActivity.
     */
    private StaffInfoBean staffInfoBean;
    /**
     * Only its org id is read when submitting; it starts as a copy of the staff record's org and
     * is replaced by the department picker's result.
     */
    private OrganizationalStructureModel.DataBean dataBean;
    private ArrayList<AdminListModel.DataBean> mList;

    /**
     * Comma-joined administrator ids sent as admin_ids, e.g. ids 3 and 7 give "3,7"; stays "" when
     * none are chosen.
     */
    private String adminIdList="";
    /**
     * Trimmed snapshots of the form fields, filled by updateStaffCheck just before updateStaff
     * reads them.
     */
    private String name="";
    private String deparment="";
    private String positionName="";
    private String employeeId="";
    private String phone="";
    private String email="";
    private String adminstrator="";

    @Override
    public int layoutId() {
        return R.layout.activity_update_employee_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        ButterKnife.bind(this);
        // Registered before any picker can be opened, so their result events are not missed.
        EventBus.getDefault().register(this);

        Intent intent=getIntent();
        if (intent!=null){
            // Expects the extra "staff" to hold a StaffInfoBean; if it is absent, staffInfoBean
            // stays null and initData leaves the form empty.
            staffInfoBean= (StaffInfoBean) intent.getSerializableExtra("staff");
        }else{
            UIUtils.showToast("信息错误!");
            finish();
        }

        initData();
    }

    private void initData() {
        context=this;
        txtTabTitle.setText("员工信息");
        tvNotice.setText("提交");
        tvNotice.setVisibility(View.VISIBLE);
        // Created here, which is why both callbacks check it for null before dismissing.
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        if (staffInfoBean!=null){
            etEmployeeName.setText(staffInfoBean.getData().getUser_name());
            tvDepartment.setText(staffInfoBean.getData().getOrg_name());
            etPositionName.setText(staffInfoBean.getData().getPosition());
            etEmployeeId.setText(staffInfoBean.getData().getJob_id());
            etPhoneNumber.setText(staffInfoBean.getData().getPhone_raw());
            etEmail.setText(staffInfoBean.getData().getEmail());

            // A new DataBean holding only the current org id, so saving without choosing a
            // department still sends the staff member's present org.
            dataBean=new OrganizationalStructureModel.DataBean();
            dataBean.setOrg_id(staffInfoBean.getData().getOrg_id());

            // Build comma-separated admin names and ids
            String adminnames = "";
            String adminIds = "";
            // Each pass appends a trailing comma, e.g. nicknames A and B give "A,B,", which the
            // block below trims to "A,B".
            for (int i=0; i<staffInfoBean.getData().getRole_user().size(); i++){
                adminnames += staffInfoBean.getData().getRole_user().get(i).getNickname() + ",";
                adminIds += staffInfoBean.getData().getRole_user().get(i).getUser_id() + ",";

            }
            // The size check avoids substring(0, -1) on an empty string; with no admins the label
            // and adminIdList stay empty, and the check in updateStaffCheck blocks saving.
            if (staffInfoBean.getData().getRole_user().size() > 0) {
                adminIdList = adminIds.substring(0, adminIds.length()-1);
                tvAdministrator.setText(adminnames.substring(0, adminnames.length()-1));
            }

        }
    }

    @OnClick({R.id.txt_back, R.id.tv_notice, R.id.tv_department, R.id.tv_administrator})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.tv_notice:
                updateStaffCheck();
                break;
            case R.id.tv_department:
                Intent intent=new Intent();
                intent.setClass(context, SelectDepartmentActivity.class);
                intent.putExtra("type","update");
                // Sends the staff record's org id, which the department picker's result handler
                // keeps up to date.
                intent.putExtra("id",staffInfoBean.getData().getOrg_id());
                startActivity(intent);

                break;
            case R.id.tv_administrator:
                Intent intent1=new Intent();
                intent1.setClass(context, AdminListActivity.class);
                // The record's role_user list reflects the latest admin choice, because
                // getSelectAdminData rewrites it.
                intent1.putExtra("staff",staffInfoBean);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks fields in a fixed order and shows a toast for only the first failure; phone and email
     * must be non-empty before their format is checked. Department and administrator are judged by
     * their label text, not by dataBean or adminIdList.
     */
    private void updateStaffCheck(){
        name = etEmployeeName.getText().toString().trim();
        deparment = tvDepartment.getText().toString().trim();
        positionName = etPositionName.getText().toString().trim();
        employeeId = etEmployeeId.getText().toString().trim();
        phone = etPhoneNumber.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        adminstrator = tvAdministrator.getText().toString().trim();

        if (CheckUtils.isNull(name)){
            UIUtils.showToast("请输入员工姓名");
        }else if (CheckUtils.isNull(deparment)){
            UIUtils.showToast("请选择部门");
        }else if (CheckUtils.isNull(positionName)){
            UIUtils.showToast("请输入职位名称");
        }else if (CheckUtils.isNull(employeeId)){
            UIUtils.showToast("请输入工号");
        }else if (CheckUtils.isNull(phone)){
            UIUtils.showToast("请输入电话号码");
        }else if (CheckUtils.isNull(email)){
            UIUtils.showToast("请输入邮箱");
        }else if (CheckUtils.isNull(adminstrator)){
            UIUtils.showToast("请选择所属管理员");
        }else if (!CheckUtils.isMobile(phone)){
            UIUtils.showToast("请输入正确的手机号码");
        }else if (Validator.isNotEmail(email)){
            UIUtils.showToast("请输入正确的邮箱地址");
        }else{
            updateStaff();
        }
    }

    /**
     * Runs on the main thread because it updates a view; it only changes the label and the
     * record's org id when the event carries a department.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectDepartData(getSelectDepartData event) {
        dataBean=event.getDataBean();
        if (dataBean!=null){
            tvDepartment.setText(dataBean.getName());
            staffInfoBean.getData().setOrg_id(dataBean.getOrg_id());
        }
    }

    /**
     * Rebuilds the administrator label and adminIdList from the picked list; an empty list clears
     * both, and that blocks saving later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectAdminData(getSelectAdminData event) {
        mList=event.getmList();
        if (mList!=null){
            String adminnames = "";
            String adminIds = "";
            for (int i=0; i<mList.size(); i++){
                adminnames += mList.get(i).getNickname() + ",";
                adminIds += mList.get(i).getUser_id() + ",";

            }
            if (mList.size() > 0) {
                adminIdList = adminIds.substring(0, adminIds.length()-1);
                tvAdministrator.setText(adminnames.substring(0, adminnames.length()-1));
            } else {
                adminIdList = "";
                tvAdministrator.setText("");
            }

            // Copies the picks into RoleUserBean objects so that the record passed to
            // AdminListActivity holds the current selection.
            List<StaffInfoBean.DataBean.RoleUserBean> list = new ArrayList<>();
            for ( AdminListModel.DataBean databean : mList){
                StaffInfoBean.DataBean.RoleUserBean roleUserBean = new StaffInfoBean.DataBean.RoleUserBean();
                roleUserBean.setUser_id(databean.getUser_id());
                roleUserBean.setNickname(databean.getNickname());
                list.add(roleUserBean);
            }
            staffInfoBean.getData().setRole_user(list);
        }
    }

    /**
     * Shows the dialog, which is dismissed by either callback; the employee id field is sent as
     * "job", and request id 0 tags the response.
     */
    private void updateStaff(){
        myLoadProgressDialog.show();
        String ordid = dataBean.getOrg_id();
        OkHttpUtils
                .post()
                .url("https://api.portal.example/api/v1/user-edit")
                .addParams("token", BaseApplication.token)
                .addParams("user_name", name)
                .addParams("user_id", staffInfoBean.getData().getUser_id())
                .addParams("org_id", ordid)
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
     * Dismisses the dialog and shows the server's message; the screen stays open so the user can
     * correct the form and submit again.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean baseBean) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    /**
     * Posts the close event so the staff information screen also closes, then finishes; the id and
     * response body are not used.
     */
    @Override
    public void onSuccess(int id, String listStr, BaseBean baseBean) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        EventBus.getDefault().post(new CloseStaffInformationActivity());
        finish();
    }



}
