/*
 * Runs a face verification screen. The send button first needs camera and storage permissions,
 * then the agreement checkbox; only then does it post for a verification token. That token goes to
 * RPSDK, and a passing audit shows a closing dialog, marks the cached user as verified and posts a
 * materials request. Permission state is kept in isOpenPermission, which is set at startup and
 * updated by the EasyPermissions callbacks; a grant re-enters checkPermissionsAndStartFace. Both
 * network calls report back through onSuccess and onFailure, with id 0 for the token and id 1 for
 * the materials.
 */
package com.cynotor.app.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.mine.model.PeopleCertifitionBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Info:人脸识别
 */

public class PeopleCertificationActivity extends BaseTitleActivity implements HttpReqCallBack, EasyPermissions.PermissionCallbacks {

    private Context mContext;
    private MyLoadProgressDialog mDialog;

    @BindView(R.id.cb_check)
    CheckBox mbcheck;
    @BindView(R.id.tv_hello_user)
    TextView tvHelloUser;

    /**
     * These permissions are checked at startup and requested together under request code 0; all of
     * them must be held for the flow to go on.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The click path reads this cached result instead of asking the system each time, so
     * onPermissionsGranted and onPermissionsDenied must keep it current.
     */
    private boolean isOpenPermission = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, PeopleCertificationActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_send, R.id.tv_disclaimer})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                checkPermissionsAndStartFace();
                break;
            case R.id.tv_disclaimer:
                ServiceAgreementActivity.start(mContext);
                break;
        }
    }

    /**
     * This gate is entered from the send button and again after a grant. Without permissions it
     * only requests them, and without the checkbox it only shows a toast. Only when both hold does
     * it fetch a token.
     */
    private void checkPermissionsAndStartFace() {
        if (!isOpenPermission) {
            initPermission();
        } else {
            if (!mbcheck.isChecked()) {
                String title = "请阅读并同意《天眼功能服务协议》";
                Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
            } else {
                getVerifyToken();
            }
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_people_certification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
        // This must be set before any click, because checkPermissionsAndStartFace trusts this flag
        // instead of checking again.
        isOpenPermission = EasyPermissions.hasPermissions(mContext, perms);

        initTitle();
        setViewData();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        txtTabTitle.setText("天眼系统");
    }

    @SuppressLint("SetTextI18n")
    private void setViewData() {
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        // The greeting is set only when cached user info exists; otherwise the layout's own text
        // stays.
        if (!CheckUtils.isEmpty(userInfo)) {
            tvHelloUser.setText("hi，你好" + userInfo.getNickname());
        }
    }

    /**
     * 获取接入获取认证token
     */
    private void getVerifyToken() {
        // The dialog shown here is dismissed in onSuccess or onFailure. Request id 0 marks this as
        // the token request for those callbacks.
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post().url("https://api.app.example/api/v1/face-auth-token").addParams("token", BaseApplication.token)
                .addParams("type", "enter").addParams("object_id", "").id(0).build()
                .execute(new MyCallBack(mContext, this, new PeopleCertifitionBean()));
    }

    /**
     * 权限处理
     */
    private void initPermission() {
        //判断是否有相机和存储权限
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            //请求权限
            EasyPermissions.requestPermissions(this, getString(R.string.string_settings_certification),
                    0, perms);
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // The dialog is dismissed for every failed request, but only the token request (id 0)
        // shows the error message; a failed materials post says nothing.
        mDialog.dismiss();
        switch (id) {
            case 0:
                UIUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Verification starts only for a response that carries data with a non-empty token; any
        // other response just closes the dialog.
        mDialog.dismiss();
        PeopleCertifitionBean data = (PeopleCertifitionBean) result;
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) {
            return;
        }
        String verifyToken = data.getData().getToken();
        if (CheckUtils.isNotEmpty(verifyToken)) {
            startFace(verifyToken);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Goes back into the gate, so a grant leads straight on to the checkbox test and token
        // fetch without another tap.
        isOpenPermission = true;
        checkPermissionsAndStartFace();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The flag stays false, so the next tap asks for the permissions again.
        isOpenPermission = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 开启人脸
     *
     * @param verifyToken 认证token
     */
    private void startFace(String verifyToken) {
        // RPSDK runs its verification with the token and reports through this listener. Only pass
        // and fail are handled; any other audit value does nothing.
        RPSDK.start(verifyToken, mContext, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String faceId, String code) {
                // 认证完成后的结果回调
                switch (audit) {
                    case AUDIT_PASS:
                        updateData();
                        break;
                    case AUDIT_FAIL:
                        UIUtils.showToast("认证未通过");
                        break;
                }
            }
        });
    }

    /**
     * The dialog goes up first, then the local user record is flagged and the materials request is
     * sent. Closing the dialog finishes the activity.
     */
    private void updateData() {
        showDialog();
        updateUserInfo();
        accessToInformation();
    }

    private void showDialog() {
        ClockDialog clockDialog = new ClockDialog(mContext, Gravity.CENTER);
        clockDialog.setForceControl();
        // Both the close button and the dialog's layout finish the activity, so any tap on either
        // leaves the screen.
        clockDialog.dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clockDialog.linearClockDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clockDialog.show();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        // Only a status of "0" becomes "1". Any other value, or missing user info, is left as it
        // is.
        if (!CheckUtils.isEmpty(userInfo) && "0".equals(userInfo.getFace_auth_status())) {
            userInfo.setFace_auth_status("1");
        }
    }

    /**
     * 接入资料
     */
    private void accessToInformation() {
        // Id 1 marks this as the materials request in the shared callbacks. No bean is passed, so
        // no typed result is read for it.
        OkHttpUtils.post().url("https://api.app.example/api/v1/face-auth-materials").addParams("token", BaseApplication.token)
                .id(1).build().execute(new MyCallBack(mContext, this, null));
    }

}
