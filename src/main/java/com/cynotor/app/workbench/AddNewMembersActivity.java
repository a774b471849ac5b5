/*
 * Collects a new staff member's details from a form and posts them to a user-create endpoint. The
 * screen starts SelectDepartmentActivity and AdminListActivity. The picks arrive as
 * getSelectDepartData and getSelectAdminData events, which fill dataBean, adminIdList and
 * staffInfoBean. These events only reach the activity between register in onCreate and unregister
 * in onDestroy. Tapping tv_notice runs getOnRefresh, which validates the form and sends the
 * request. The reply comes back to onSuccess or onFailure, and code 1000 posts
 * CloseStaffInformationActivity and closes the screen.
 */
package com.cynotor.app.workbench;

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
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.usermanagement.activity.AdminListActivity;
import com.cynotor.app.usermanagement.activity.SelectDepartmentActivity;
import com.cynotor.app.usermanagement.model.AdminListModel;
import com.cynotor.app.usermanagement.model.StaffInfoBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.Validator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNewMembersActivity extends BaseActivity implements HttpReqCallBack {

    @BindView(R.id.tv_name)
    EditText tvname;
    @BindView(R.id.tv_phone)
    EditText tvphone;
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
     * This is the last department received by getSelectDepartData. It is null until one arrives,
     * and then org_id stays at ordId's previous value.
     */
    private OrganizationalStructureModel.DataBean dataBean;
    private ArrayList<AdminListModel.DataBean> mList;

    /**
     * Rebuilt on each admin selection and passed to AdminListActivity as the "staff" extra. It is
     * null before the first selection.
     */
    private StaffInfoBean staffInfoBean;

    /**
     * Holds the comma-joined user ids of the chosen administrators, sent as admin_ids. It keeps
     * its initial value until a getSelectAdminData event arrives.
     */
    private String adminIdList = "";
    String name;
    String phone;
    String id;
    /**
     * Sent as org_id. It stays "0" unless a department was selected before submitting.
     */
    String ordId = "0";
    /**
     * Copied from the displayed administrator names at submit time, and used only to check that
     * some administrator was chosen.
     */
    private String adminstrator = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        // Must run before any selection screen posts its event. Otherwise the @Subscribe methods
        // below never see it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String names = intent.getStringExtra("name");
        String phones = intent.getStringExtra("phone");
        // The phone extra is applied only when a name extra was also passed.
        if (CheckUtils.isNotNull(names)) {
            tvname.setText(names);
            tvphone.setText(phones);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_new_members;
    }

    /**
     * Checks the fields in a fixed order: name, mobile number, administrator, then email if one
     * was typed. The first failing field shows a toast and returns, so no request is sent.
     * Otherwise it posts with request id 1, and MyCallBack reports the outcome to onSuccess or
     * onFailure of this activity.
     */
    private void getOnRefresh() {
        name = tvname.getText().toString().trim();
        phone = tvphone.getText().toString().trim();
        if (CheckUtils.isNull(name)) {
            UIUtils.showToast("请输入员工姓名");
            return;
        }
        if (!CheckUtils.isMobile(phone)) {
            UIUtils.showToast("请输入正确的手机号码");
            return;
        }
        // ordId changes only when a department is set, so without one the request carries the
        // initial "0".
        if (CheckUtils.isNotEmpty(dataBean)) {
            ordId = dataBean.getOrg_id();
        }

        // The check reads the displayed names rather than adminIdList. It passes only after
        // getSelectAdminData has written text to tvaddadministrators.
        adminstrator = tvaddadministrators.getText().toString().trim();
        if (CheckUtils.isNull(adminstrator)) {
            UIUtils.showToast("请选择所属管理员");
            return;
        }

        // Email is optional. An empty field skips validation and is sent as an empty email param.
        if (CheckUtils.isNotNull(tvmailbox.getText().toString().trim())) {
            if (Validator.isNotEmail(tvmailbox.getText().toString().trim())) {
                UIUtils.showToast("请输入正确的邮箱地址");
                return;
            }

        }
        OkHttpUtils.post().url("https://api.sample.example/api/v1/user-create")
                .addParams("token", BaseApplication.token)
                .addParams("user_name", name)
                .addParams("phone", phone)
                .addParams("position", tvposition.getText().toString().trim())
                .addParams("org_id", ordId)
                .addParams("job", tvjobnumber.getText().toString().trim())
                .addParams("email", tvmailbox.getText().toString().trim())
                .addParams("admin_ids", adminIdList)
                .id(1).build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }

    /**
     * For tv_department, the current org id and type "add" are passed only when a department was
     * already chosen. For tv_administrator, staffInfoBean is passed, and it is null until an admin
     * selection has arrived.
     */
    @OnClick({R.id.tv_department, R.id.tv_notice, R.id.tv_administrator, R.id.txt_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.tv_notice:
                getOnRefresh();
                break;
            case R.id.tv_department:
                Intent intent1 = new Intent();
                intent1.setClass(mContext, SelectDepartmentActivity.class);
                if (dataBean != null) {
                    intent1.putExtra("type", "add");
                    intent1.putExtra("id", dataBean.getOrg_id());
                }
                startActivity(intent1);
                break;
            case R.id.tv_administrator:
                Intent intent = new Intent();
                intent.setClass(mContext, AdminListActivity.class);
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
        ResponseBean data = (ResponseBean) result;
        if (data.getCode().equals("1000")) {
            Toast.makeText(mContext, data.getInfo(), Toast.LENGTH_SHORT).show();
            // Notifies any subscriber of CloseStaffInformationActivity before this screen
            // finishes.
            EventBus.getDefault().post(new CloseStaffInformationActivity());
            finish();

        } else {
            Toast.makeText(mContext, data.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    //接受事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectDepartData(getSelectDepartData event) {
        // The field is overwritten even with null. In that case the label keeps the previous name,
        // but org_id will no longer be updated from it.
        dataBean = event.getDataBean();
        if (dataBean != null) {
            tvadddepartment.setText(dataBean.getName());
        }

    }

    //接受事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectAdminData(getSelectAdminData event) {
        // Builds two comma-joined strings in list order. For example, nicknames A and B with user
        // ids 5 and 9 give "A,B" on screen and "5,9" in adminIdList. The substring calls drop the
        // trailing comma.
        mList = event.getmList();
        if (mList != null) {
            String str = "";
            String names = "";
            for (int i = 0; i < mList.size(); i++) {
                str += mList.get(i).getNickname() + ",";
                names += mList.get(i).getUser_id() + ",";
            }
            adminIdList = names.substring(0, names.length() - 1);
            tvaddadministrators.setText(str.substring(0, str.length() - 1));
            // Mirrors the selection as RoleUserBean entries in a fresh StaffInfoBean, so the next
            // AdminListActivity launch receives the current choice.
            List<StaffInfoBean.DataBean.RoleUserBean> list = new ArrayList<>();
            for (AdminListModel.DataBean r :
                    mList) {
                StaffInfoBean.DataBean.RoleUserBean roleUserBean = new StaffInfoBean.DataBean.RoleUserBean();
                roleUserBean.setUser_id(r.getUser_id());
                roleUserBean.setNickname(r.getNickname());
                list.add(roleUserBean);
            }
            staffInfoBean = new StaffInfoBean();
            // This local dataBean shadows the department field of the same name, which is left
            // unchanged.
            StaffInfoBean.DataBean dataBean = new StaffInfoBean.DataBean();
            dataBean.setRole_user(list);
            staffInfoBean.setData(dataBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so the destroyed activity no longer receives selection
        // events.
        EventBus.getDefault().unregister(this);
    }
}
