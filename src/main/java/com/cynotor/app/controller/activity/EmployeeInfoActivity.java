/*
 * Shows a colleague's profile from a StaffBean passed in the intent and offers chat and a phone
 * call. onCreate binds views and reads the extra, loadData wires the back button and loads the
 * current user's info, and initData fills the views and sets the click listeners. The call button
 * goes through shownackCallbar to a dialog. That dialog's confirm button checks the CALL_PHONE
 * permission, then either dials, opens the app's settings page, or asks for the permission.
 */
package com.cynotor.app.controller.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.callback.NoDoubleClickListener;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.StaffBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;
import com.tencent.imsdk.TIMConversationType;

/**
 * 同事信息页面
 */
public class EmployeeInfoActivity extends BaseActivity {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_employee_info_email)
    TextView tvEmployeeInfoEmail;
    @BindView(R.id.bt_employee_info)
    Button btEmployeeInfo;
    @BindView(R.id.bt_tell_phone)
    Button btTellPhone;
    @BindView(R.id.tv_employee_info_phone_number)
    TextView tvEmployeeInfoPhoneNumber;
    @BindView(R.id.iv_employee_info_picture)
    ImageView ivEmployeeInfoPicture;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_employee_info_number)
    TextView tvEmployeeInfoNumber;
    @BindView(R.id.txt_back)
    ImageView txt_back;
    @BindView(R.id.tv_employee_info_name)
    TextView tvEmployeeInfoName;
    @BindView(R.id.tv_employee_info_section)
    TextView tvEmployeeInfoSection;

    private Context mContext;
    /**
     * The colleague shown on this page; every later step reads it, and initData finishes the
     * activity when it is empty.
     */
    private StaffBean mStaffBean;
    /**
     * The logged-in user's info, read in loadData; only its company name is used.
     */
    private ResUserInfo.UserInfo userInfo;
    /**
     * Request code sent along with the CALL_PHONE permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    public int layoutId() {
        return R.layout.activity_employee_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mStaffBean = (StaffBean) getIntent().getSerializableExtra("StaffBean");
        loadData();
    }

    private void loadData() {
        // mContext and userInfo must be set before initData, which uses them for image loading,
        // the chat launch and the company name.
        mContext = this;
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userInfo = ResUserInfo.UserInfo.getUserInfo(mContext);
        initData();
    }

    private void initData() {

        // On a missing or empty StaffBean the page toasts, finishes and returns before touching
        // any view or listener.
        if (CheckUtils.isEmpty(mStaffBean)) {
            UIUtils.showToast("数据异常");
            finish();
            return;
        }
        CynoTorUtils.showText(tvEmployeeInfoSection, mStaffBean.getorgName());
        // Phone and email are written only when non-null, so a null value leaves the layout's
        // default text.
        if (!(mStaffBean.getPhone() == null)) {
            tvEmployeeInfoPhoneNumber.setText(mStaffBean.getPhone());
        }
        if (!(mStaffBean.getEmail() == null)) {
            tvEmployeeInfoEmail.setText(mStaffBean.getEmail());
        }
        GlideLoader.loadUrlBgCropImage(mContext, mStaffBean.getAvatar(), ivEmployeeInfoPicture);
        CynoTorUtils.showText(tvEmployeeInfoName, mStaffBean.getNickname());
        CynoTorUtils.showText(tv_name, mStaffBean.getNickname());
        // The company name comes from the current user, not from the colleague.
        CynoTorUtils.showText(tvCompanyName, userInfo.getCompany_name());
        btTellPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                shownackCallbar("权限说明：需要获取电话权限，来联系我们的客服");

            }
        });

        btEmployeeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-to-one (C2C) conversation keyed by the colleague's id, passing the
                // nickname and avatar for display.
                ChatActivity.navToChat(mContext, mStaffBean.getId(), TIMConversationType.C2C,
                        mStaffBean.getNickname(), mStaffBean.getAvatar());
            }
        });
    }

    /**
     * On devices whose lowercased manufacturer matches the literal below, shows a centred Snackbar
     * with the permission note, whose action opens the call dialog. On all other devices it goes
     * straight to the dialog, and the Snackbar is built but never shown.
     */
    private void shownackCallbar(String content) {
        // LENGTH_INDEFINITE keeps the bar up until its action is tapped or it is dismissed another
        // way.
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), content, Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        ViewGroup.LayoutParams lp = snackbarView.getLayoutParams();
        // New FrameLayout params keep the bar's width and height but add centre gravity, moving it
        // from the bottom edge to the middle.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(lp.width, lp.height);
        layoutParams.gravity = Gravity.CENTER;
        snackbarView.setLayoutParams(layoutParams);
        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallPhoneDialog();
            }
        });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }
        });
        if ("huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            snackbar.show();
        } else {
            showCallPhoneDialog();
        }
    }

    private void showCallPhoneDialog() {
        MyDialog dialog = new MyDialog(this, mStaffBean.getPhone(), true, true, "拨打电话");
        dialog.show();
        dialog.positive.setText("呼叫");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission is checked on each tap, since the user can revoke it at any time;
                // if it is granted, the tap leads straight to callPhone.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // When the rationale flag is set the user has denied before, so this path
                    // opens the app's system settings page. Otherwise the system permission prompt
                    // is shown with request code 1.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(EmployeeInfoActivity.this, Manifest.permission.CALL_PHONE)) {
                        UIUtils.showToast("请授权！");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(EmployeeInfoActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();
                }
            }
        });
    }

    /**
     * Dials the colleague's phone directly with ACTION_CALL, which needs CALL_PHONE, hence the
     * check before it; a null phone gives the URI "tel:null".
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mStaffBean.getPhone()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .init();
    }
}
