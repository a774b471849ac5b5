/*
 * Sends status 1 for the application whose id, name and phone arrive in the intent, together with
 * the entered position, job number, email, a chosen department and chosen administrators.
 * Department and admin choices are made in other screens and come back as EventBus events. For
 * that reason the activity registers in onCreate and unregisters in onDestroy, and the handlers
 * store the results in dataBean and adminIdList for getOnRefresh to send. On success code "1000"
 * it posts a close event and removes both the audit details screen and itself.
 */
package com.cynotor.app.workbench.establish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.departmentmanagement.model.OrganizationalStructureModel;
import com.cynotor.app.eventbus.CloseStaffInformationActivity;
import com.cynotor.app.eventbus.getSelectAdminData;
import com.cynotor.app.eventbus.getSelectDepartData;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.usermanagement.activity.AdminListActivity;
import com.cynotor.app.usermanagement.activity.SelectDepartmentActivity;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.usermanagement.model.StaffInfoBean;
import com.cynotor.app.utils.ActivityManager;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.Validator;
import com.cynotor.app.workbench.AuditDetailsActivity;
import com.cynotor.app.workbench.establish.model.UserCnmpanyBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMembersActivity extends BaseActivity implements HttpReqCallBack{

    /**
     * Application id from the intent, sent as the id parameter.
     */
    String id;
    String name;
    String phone;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_phone)
    TextView tvphone;
    @BindView(R.id.tv_add_departments)
    TextView tvadddepartment;
    @BindView(R.id.tv_position)
    EditText tvposition;
    @BindView(R.id.tv_mailbox)
    EditText tvmailbox;
    @BindView(R.id.tv_job_number)
    EditText tvjobnumber;
    @BindView(R.id.tv_administrator)
    TextView tvadministrator;
    @BindView(R.id.tv_add_administrators)
    TextView tvaddadministrators;

    /**
     * Last admin list received in a getSelectAdminData event.
     */
    private ArrayList<AdminListModel.DataBean> mList;
    /**
     * Comma-joined user ids of the chosen admins, sent as admin_ids; empty until a selection
     * arrives.
     */
    private String adminIdList="";
    /**
     * Org id sent when no department has been picked.
     */
    String ordId = "0";
    private String adminstrator = "";

    private OrganizationalStructureModel.DataBean dataBean;
    /**
     * Built from the admin selection and passed to AdminListActivity as the staff extra; null
     * until the first selection.
     */
    private StaffInfoBean staffInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        // Registration must be in place before a selection screen posts its result, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");

        tvname.setText(name);
        tvphone.setText(phone);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_members;
    }

    private void getOnRefresh() {
        // Without a department choice, org_id stays "0".
        if (CheckUtils.isNotEmpty(dataBean)) {
            ordId = dataBean.getOrg_id();
        }
        // The admin names shown in tvaddadministrators serve as the check that admins were chosen;
        // a toast stops the request when CheckUtils.isNull reports the text.
        adminstrator = tvaddadministrators.getText().toString().trim();
        if(CheckUtils.isNull(adminstrator)){
            UIUtils.showToast("请选择所属管理员");
            return;
        }else if(CheckUtils.isNotNull(tvmailbox.getText().toString().trim()) && Validator.isNotEmail(tvmailbox.getText().toString().trim())){
                UIUtils.showToast("请输入正确的邮箱地址");
            return;
        }
            // Tagged id 1; a new MyCallBack built for UserCnmpanyBean hands the result to
            // onSuccess or onFailure.
            OkHttpUtils.post()
                .url("https://api.app.example/api/v1/user-company-apply-deal")
                .addParams("token", BaseApplication.token)
                .addParams("id", id)
                .addParams("status", "1")
                .addParams("user_name",name)
                .addParams("position", tvposition.getText().toString().trim())
                .addParams("org_id", ordId)
                .addParams("job",tvjobnumber.getText().toString().trim())
                .addParams("email",tvmailbox.getText().toString().trim())
                .addParams("admin_ids", adminIdList)
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new UserCnmpanyBean()));
    }






    @OnClick({R.id.tv_department,R.id.tv_notice,R.id.tv_administrator, R.id.txt_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.tv_notice:
                getOnRefresh();
                break;
            case R.id.tv_department://部门
                Intent intent1 = new Intent();
                intent1.setClass(mContext, SelectDepartmentActivity.class);
                // Passes the current org id only after a department has been chosen.
                if (dataBean != null) {
                    intent1.putExtra("type","add");
                    intent1.putExtra("id", dataBean.getOrg_id());
                }
                startActivity(intent1);
                break;
            case R.id.tv_administrator://管理员
                Intent intent = new Intent();
                intent.setClass(mContext, AdminListActivity.class);
                // staffInfoBean is null before the first admin selection.
                intent.putExtra("staff", staffInfoBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        UserCnmpanyBean data = (UserCnmpanyBean) result;
        // Only code "1000" counts as success: it posts CloseStaffInformationActivity, then pops
        // AuditDetailsActivity and this activity from ActivityManager; other codes only show the
        // server's info text.
        if(data.getCode().equals("1000")){
            Toast.makeText(mContext, data.getInfo(), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new CloseStaffInformationActivity());
            ActivityManager.getScreenManager().popActivity(AuditDetailsActivity.class);//通知成功直接关闭页面
            ActivityManager.getScreenManager().popActivity(this);
        }else {
            Toast.makeText(mContext, data.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectDepartData(getSelectDepartData event){
        // Runs on the main thread, so the label is set directly; a null bean clears dataBean but
        // leaves the label as it was.
        dataBean = event.getDataBean();
        if(dataBean!=null){
            tvadddepartment.setText(dataBean.getName());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectAdminData(getSelectAdminData event){
        mList = event.getmList();
        if(mList!=null){
            String adminText = "";
            String newAdminIdList = "";
            // Joins nicknames and user ids with trailing commas, then cuts the last one. Example:
            // admins with ids 5 and 8 give "5,8," and adminIdList becomes "5,8".
            for (int i = 0; i < mList.size(); i++) {
                        adminText+=mList.get(i).getNickname()+",";
                        newAdminIdList+=mList.get(i).getUser_id()+",";
                    }
            adminIdList = newAdminIdList.substring(0,newAdminIdList.length()-1);
            tvaddadministrators.setText(adminText.substring(0,adminText.length()-1));
            // Mirrors the selection as role_user entries, so reopening AdminListActivity hands it
            // the current admins.
            List<StaffInfoBean.DataBean.RoleUserBean> list = new ArrayList<>();
            for (AdminListModel.DataBean databean : mList) {
                StaffInfoBean.DataBean.RoleUserBean roleUserBean = new StaffInfoBean.DataBean.RoleUserBean();
                roleUserBean.setUser_id(databean.getUser_id());
                roleUserBean.setNickname(databean.getNickname());
                list.add(roleUserBean);
            }
            staffInfoBean = new StaffInfoBean();
            StaffInfoBean.DataBean bean = new StaffInfoBean.DataBean();
            bean.setRole_user(list);
            staffInfoBean.setData(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
