/*
 * About screen that shows the app version, opens the disclaimer and privacy pages, and lets the
 * user phone customer service. Tapping the phone number goes through shownackCallbar. On Huawei
 * devices it first shows a centred, indefinite Snackbar explaining the call permission, and its
 * action opens the call dialog. Other devices go straight to that dialog. The dialog's call button
 * checks CALL_PHONE. If granted, it dials. If not, it either opens the app's settings page or
 * requests the permission, and onRequestPermissionsResult dials once the permission is granted.
 */
package com.cynotor.app.controller.activity;

import android.Manifest;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.update.utils.AppUpdateUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyDialog;

public class AboutUsActivity extends BaseTitleActivity {
    @BindView(R.id.tv_phone)
    TextView tvphone;
    @BindView(R.id.tv_version_code)
    TextView tvversioncode;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    public int layoutId() {
        return R.layout.activity_aboutuss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initData, which uses tvversioncode and tvphone. Without it those
        // fields are still null.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        txtTabTitle.setText("关于我们");
        String versionName = AppUpdateUtils.getVersionName(this);
        // No separator is added, so a version name of 1.2.0 displays as "Version1.2.0".
        tvversioncode.setText("Version" + versionName);
        tvphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownackCallbar("权限说明：需要获取电话权限，来联系我们的客服");
            }
        });
    }

    /**
     * 说明: 拨打电话 对话框
     */
    private void showCallPhoneDialog() {
        // The number shown here and the one dialled in callPhone are separate literals, so
        // changing the hotline means editing both.
        final MyDialog myDialog = new MyDialog(this, "400 000 0000", true, true, "在线客服电话");
        myDialog.show();
        myDialog.positive.setText("呼叫");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(AboutUsActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//先进行动态权限的检查
                    //不是第一次请求授权 权限弹窗
                    if (ActivityCompat.shouldShowRequestPermissionRationale(AboutUsActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        // When the system reports that a rationale should be shown, the permission
                        // was denied before. In that case the user gets a toast and is sent to
                        // this app's details page in system settings instead of a new prompt.
                        UIUtils.showToast("请授权！");

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(AboutUsActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {//已授权
                    //直接拨打电话
                    callPhone();
                    // The dialog is dismissed only on this branch. After a request or a trip to
                    // settings it stays open, so the user can tap call again.
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * 说明: 打电话
     */
    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly without the dialer's confirmation, which is why
        // CALL_PHONE must be granted first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request delivers empty result arrays, so the length is checked before
        // reading the first entry. The dialog is not dismissed on this path.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

    private void shownackCallbar(String content) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), content, Snackbar.LENGTH_INDEFINITE);
        //获取snackbar的view
        View snackBarView = snackbar.getView();
        //修改snackbar布局
        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        // Builds FrameLayout params with the bar's current width and height so gravity can be set
        // to CENTER. This moves the bar from the bottom to the middle of the screen.
        FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        cl.gravity = Gravity.CENTER;

        snackBarView.setLayoutParams(cl);

        // LENGTH_INDEFINITE keeps the bar up until this action or another dismissal. Only the
        // action leads on to the call dialog.
        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The manufacturer is lower-cased, so "HUAWEI" and "Huawei" both match. Only those devices
        // see the explanation first.
        if ("huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            snackbar.show();
        } else {
            showCallPhoneDialog();
        }
    }

    @OnClick({R.id.read_exemption, R.id.read_privacy})
    public void onViewClicked(View view) {
        // Each listed view id opens its own static page. Any other id does nothing.
        switch (view.getId()) {
            case R.id.read_exemption:
                startActivity(new Intent(mContext, DisclaimerActivity.class));
                break;
            case R.id.read_privacy:
                startActivity(new Intent(mContext, PrivacyActivity.class));
                break;
            default:
                break;
        }
    }
}
