/*
 * Shows one employee's details fetched from the server and lets the user toggle phone visibility,
 * open the edit screen or delete the employee. Each of the three POST requests carries an id: 0
 * loads, 1 deletes and 2 changes the phone setting. Each reports back through this class's
 * onSuccess/onFailure, which dismiss the shared progress dialog and act on that id. The employee
 * id comes from either of two intent keys, and the load runs only when it passes the check.
 * Between onCreate and onDestroy the screen is registered on the default EventBus, so a
 * CloseStaffInformationActivity event finishes it.
 */
package com.cynotor.app.usermanagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.CloseStaffInformationActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.usermanagement.model.StaffInfoBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaffInformationActivity extends BaseTitleActivity implements HttpReqCallBack {

    @BindView(R.id.tv_employee_name)
    TextView tvEmployeeName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_position_name)
    TextView tvPositionName;
    @BindView(R.id.tv_employee_Id)
    TextView tvEmployeeId;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_administrator)
    TextView tvAdministrator;
    @BindView(R.id.btn_hide)
    Button btnHide;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    private Context mContext;
    private String userId;
    private StaffInfoBean staffInfoBean;
    private MyLoadProgressDialog mDialog;
    private static final String STAFF_ID = "staffId";

    /**
     * The id goes under STAFF_ID, while StaffListActivity sends it under "user_id"; initData
     * checks "user_id" first.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, StaffInformationActivity.class);
        intent.putExtra(STAFF_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_staff_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Unregistered in onDestroy; the subscriber at the bottom finishes the screen when a
        // CloseStaffInformationActivity event is posted.
        EventBus.getDefault().register(this);
        initTitle();
        initData();
    }

    private void initTitle() {
        txtTabTitle.setText("员工信息");
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("user_id");
            // start() passes the id under STAFF_ID
            if (userId == null) {
                userId = intent.getStringExtra(STAFF_ID);
            }
        }
        // The dialog must exist before requestData, which shows it. When userId fails the check,
        // no request is sent and the fields keep their layout text.
        mDialog = new MyLoadProgressDialog(mContext);
        if (!CheckUtils.isNull(userId)) {
            requestData();
        }
    }

    @OnClick({R.id.txt_back, R.id.tv_notice, R.id.btn_hide, R.id.btn_delete})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.btn_hide:
                // The setting sent is derived from the button's current label: the hide label
                // sends 1, any other label sends 0. The label flips only in onSuccess for id 2, so
                // a failed request leaves it unchanged.
                if ("隐藏".equals(btnHide.getText().toString().trim())) {
                    editPhone(1);
                } else {
                    editPhone(0);
                }
                break;
            case R.id.btn_delete:
                deleteStaffDialog();
                break;
        }
    }

    private void deleteStaffDialog() {
        // Only the positive button sends the delete request; closing the dialog any other way does
        // nothing.
        final MyDialog myDialog = new MyDialog(mContext, "确定删除该员工吗？", true, true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                deleteStaff();
            }
        });
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The id is the one set on the request builder. Case 0 fills the fields, case 1 closes the
        // screen after a delete, and case 2 flips the label to match the new phone setting.
        switch (id) {
            case 0:
                // A null result closes the screen after a toast, because setPermissionInfo
                // dereferences the bean.
                staffInfoBean = (StaffInfoBean) result;
                if (staffInfoBean == null) {
                    UIUtils.showToast("员工信息错误");
                    finish();
                    return;
                }
                setPermissionInfo(staffInfoBean);
                break;
            case 1:
                finish();
                break;
            case 2:
                if ("隐藏".equals(btnHide.getText().toString().trim())) {
                    btnHide.setText("显示");
                } else {
                    btnHide.setText("隐藏");
                }
                break;
            default:
                break;
        }
    }

    private void setPermissionInfo(StaffInfoBean bean) {
        CynoTorUtils.showText(tvEmployeeName, bean.getData().getUser_name());
        CynoTorUtils.showText(tvDepartment, bean.getData().getOrg_name());
        CynoTorUtils.showText(tvPositionName, bean.getData().getPosition());
        CynoTorUtils.showText(tvEmployeeId, bean.getData().getJob_id());
        CynoTorUtils.showText(tvPhoneNumber, bean.getData().getPhone_raw());
        CynoTorUtils.showText(tvEmail, bean.getData().getEmail());

        // Only an is_delete value of "1" shows the edit action in the title bar and the delete
        // button; any other value leaves both as the layout defines them.
        if ("1".equals(bean.getData().getIs_delete())) {
            tvNotice.setText("修改");
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (staffInfoBean != null) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, UpdateEmployeeInfoActivity.class);
                        // The whole bean is passed as an extra, which compiles only because
                        // StaffInfoBean is Serializable or Parcelable.
                        intent.putExtra("staff", staffInfoBean);
                        startActivity(intent);
                    } else {
                        UIUtils.showToast("员工信息错误");
                    }

                }
            });
            btnDelete.setVisibility(View.VISIBLE);
        }

        // An is_hide_phone value of "1" means the phone is hidden, so the button offers the show
        // label; otherwise it offers the hide label that sends 1 when tapped.
        if ("1".equals(bean.getData().getIs_hide_phone())) {
            btnHide.setText("显示");
        } else {
            btnHide.setText("隐藏");
        }

        // Role nicknames are joined with a comma after each and the last comma is cut: nicknames A
        // and B give "A,B," and then "A,B". With no roles the string stays empty and the view
        // keeps its text. The loop reads staffInfoBean, which is the same object as bean in the
        // only call, from onSuccess.
        String adminText = "";
        for (int i = 0; i < staffInfoBean.getData().getRole_user().size(); i++) {
            adminText += staffInfoBean.getData().getRole_user().get(i).getNickname() + ",";
        }
        if (adminText.length() >= 1) {
            tvAdministrator.setText(adminText.substring(0, adminText.length() - 1));
        }
    }

    /**
     * Request id 0 sends the response to the detail branch of onSuccess, parsed into a
     * StaffInfoBean.
     */
    private void requestData() {
        mDialog.show();
        OkHttpUtils.post()
                .url("https://api.service.example/api/v1/user-info")
                .addParams("token", BaseApplication.token)
                .addParams("user_id", userId)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new StaffInfoBean()));
    }

    /**
     * Request id 1; on success the screen only finishes, so the parsed bean is not read.
     */
    private void deleteStaff() {
        mDialog.show();
        OkHttpUtils.post()
                .url("https://api.service.example/api/v1/user-delete")
                .addParams("token", BaseApplication.token)
                .addParams("user_id", userId)
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new StaffInfoBean()));
    }

    /**
     * The type argument becomes handle_val for the is_hide_phone key; request id 2 makes onSuccess
     * flip the button label.
     */
    private void editPhone(int type) {
        mDialog.show();
        OkHttpUtils.post()
                .url("https://api.service.example/api/v1/user-config")
                .addParams("token", BaseApplication.token)
                .addParams("user_id", userId)
                .addParams("handle_key", "is_hide_phone")
                .addParams("handle_val", String.valueOf(type))
                .id(2)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes this screen whenever a CloseStaffInformationActivity event is posted, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cloceStaffInformationActivity(CloseStaffInformationActivity event) {
        finish();
    }
}
