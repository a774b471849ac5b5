/*
 * Decides where the app goes on launch. If the activity was only brought to the front of an
 * existing task, it closes at once. Otherwise it asks for consent through a permissions dialog
 * unless consent is already stored, initialises the SDK, and then routes the user. A first launch
 * or a higher version code leads to the guide screen. Any other launch logs in to IM when a
 * signature is held and posts a start request, whose callbacks open the campaign, main or login
 * screen. The EasyPermissions callbacks and onActivityResult all return to initData, which runs
 * the same routing again.
 */
package com.cynotor.app.controller.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.chat.business.LoginBusiness;
import com.cynotor.app.chat.viewfeatures.SplashView;
import com.cynotor.app.controller.model.StartInfoBean;
import com.cynotor.app.controller.model.StartModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.update.utils.AppUpdateUtils;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.QikeSPUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.PermissionsDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity implements SplashView, HttpReqCallBack, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private final static String TAG = SplashActivity.class.getSimpleName();
    @BindView(R.id.tv_sys_time)
    TextView tvSysTime;
    private Context mContext;
    /**
     * Permission set used by the all-granted check in onPermissionsGranted; the granted list must
     * match its length of 2.
     */
    private String[] stateAndStorage = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final int REQUEST_PHONE_PERMISSIONS = 100;//申请权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        // When the launcher re-enters a task that already runs the app, the intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT. Finishing here returns the user to the existing screen
        // instead of replaying the splash flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Once IS_YES_PERMISSIONS is stored as true, the dialog is skipped and the SDK is
            // initialised straight away.
            if (isPermissions()) {
                showPermissionsDialog();
            } else {
                BaseApplication.getApplication().initSDK();
                locationAndContacts();
            }
        }
    }

    private void showPermissionsDialog() {
        PermissionsDialog myDialog = new PermissionsDialog(mContext);
        myDialog.setForceControl();
        // Confirming stores consent before routing, so the next launch takes the no-dialog branch.
        // Declining closes the splash without saving anything, so the dialog appears again next
        // time.
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getApplication().initSDK();
                myDialog.dismiss();
                ConstantTools.putAcaCheConfig(mContext, "IS_YES_PERMISSIONS", true);
                BaseApplication.getArouseApplication();
                locationAndContacts();
            }
        });
        myDialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                finish();
            }
        });
        myDialog.show();
    }


    @Override
    public int layoutId() {
        return R.layout.activity_splash;
    }


    /**
     * EasyPermissions calls this method again once every permission of request 100 is granted, so
     * it must stay public and take no arguments.
     */
    @AfterPermissionGranted(100)
    public void locationAndContacts() {
        initData();
    }

    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(mContext, stateAndStorage);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        startActivity();
    }

    /**
     * 首次启动
     */
    protected void startActivity() {
        // Example: stored 5 and installed 6 opens the guide with false (upgrade) and stores 6;
        // stored 6 and installed 6 goes on to IM login and the start request.
        int versioncode = AppUpdateUtils.getVersionCode(mContext);
        if (isFirstStart()) { //第一次启动
            //欢迎页
            toGuideActivity(true);
            // Storing the current version code here keeps the next launch from treating itself as
            // an upgrade.
            QikeSPUtils.setSharePre(mContext, "versioncode", versioncode);
        } else {
            int spVersioncode = QikeSPUtils.getIntSharePre(mContext, "versioncode");
            if (spVersioncode < versioncode) {
                //欢迎页 升级后显示欢迎页
                toGuideActivity(false); //升级 不是第一次
                QikeSPUtils.setSharePre(mContext, "versioncode", versioncode);
            } else {
                navToLogin();
                requestData(); //请求启动数据 跳转不同页面
            }
        }
    }

    /**
     * 判断是否是第一次启动  IS_FIRST_START默认为false
     */
    private boolean isFirstStart() {
        // Returns true until IS_FIRST_START is stored as true; no code in this activity stores it.
        return !ConstantTools.getAcaCheConfig(mContext, "IS_FIRST_START", false);
    }

    /**
     * 判断是否需要授权  IS_YES_PERMISSIONS默认为false
     */
    private boolean isPermissions() {
        return !ConstantTools.getAcaCheConfig(mContext, "IS_YES_PERMISSIONS", false);
    }

    private void toGuideActivity(boolean flag) {
        // flag is true on a first start and false after an upgrade; the splash finishes so that
        // Back does not return to it.
        GuideActivity.startActivity(mContext, flag);
        finish();
    }

    private void requestData() {
        try {
            // Without a saved token an empty string is sent, so the server still receives the
            // parameter.
            String token = "";
            if (!BaseApplication.token.isEmpty()) {
                token = BaseApplication.token;
            }
            // Request id 0 with a 3000 ms connect timeout. MyCallBack parses the reply into
            // StartInfoBean and reports to onSuccess or onFailure below, and each of these ends
            // this activity.
            OkHttpUtils.post().url("https://api.app.example/api/v1/start-lists").addParams("token", token).id(0).build().connTimeOut(3000).execute(new MyCallBack(mContext, SplashActivity.this, new StartInfoBean()));
        } catch (Exception e) {

        }

    }

    @Override
    public void navToLogin() {

        // IM login runs only when a user signature is held; the routing in onSuccess and onFailure
        // does not depend on its outcome.
        if (CheckUtils.isNotNull(BaseApplication.user_sig)) {
            LoginBusiness.loginIm(ResUserInfo.UserInfo.userInfo.getId(), BaseApplication.user_sig, null);
        }
    }

    @Override
    public boolean isUserLogin() {
        // Always reports the user as not logged in to the SplashView contract.
        return false;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Any failure of the start request, including a timeout, falls back to routing by token.
        toNextActivity();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        StartInfoBean data = (StartInfoBean) result;
        // An empty bean or empty payload is treated like a failure; otherwise the payload opens
        // the campaign screen.
        if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) {
            toNextActivity();
        } else {
            toCampaignActivity(data.getData());
        }
    }

    private void toNextActivity() {
        // A non-null token leads to the main screen, otherwise to login; in both cases the splash
        // finishes.
        if (CheckUtils.isNotNull(BaseApplication.token)) {
            loadToMain();
        } else {
            loadToLogin();
        }
    }

    private void loadToLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    private void loadToMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    private void toCampaignActivity(StartModel data) {
        CampaignActivity.start(mContext, data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the system result to EasyPermissions, which dispatches it to the callbacks below
        // and to the method annotated with request code 100.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, such as coming back from the settings dialog, resumes routing
        // whatever was granted.
        initData();

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "onPermissionsGranted: " + perms.size());
        // Routing continues here only when both permissions were granted in the same result; a
        // partial grant, such as 1 of 2, does nothing in this callback.
        if (perms.size() == stateAndStorage.length) {
            initData();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        //如果点击了不再提示
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.rationale_ask_again))//提示要求打开权限的文字
                    .setTitle(getString(R.string.title_settings_dialog))//对话框上的标题
                    .setPositiveButton("是")//设置的文本就是“提示要求打开权限的文字”中的按钮
                    .setNegativeButton("否")
                    .build()
                    .show();
        } else {
            // A denial for request 100 shows a toast and still continues routing, so the flow
            // proceeds without the permissions.
            if (requestCode == REQUEST_PHONE_PERMISSIONS) {//请求权限的回调
                UIUtils.showToast(getString(R.string.need_permission));
                initData();
            }
        }
    }

    @Override
    public void onRationaleAccepted(int i) {
        Log.i(TAG, "onRationaleAccepted: " + i);
    }

    @Override
    public void onRationaleDenied(int i) {
        Log.i(TAG, "onRationaleDenied: " + i);
        UIUtils.showToast(getString(R.string.need_permission));
        // Declining the rationale also shows the toast and proceeds with routing.
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Keeps light status-bar icons and turns off the bar library's keyboard adjustment for
        // this screen.
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(false).init();
    }
}
