/*
 * Shows the signed-in user's profile from the cached user record and lets the user edit their
 * name, change their avatar, open phone editing, reach account-cancellation support by phone, and
 * log out. Users whose company id is null or "0" see only a nickname, while others also see
 * position and email. Edits are sent as HTTP posts whose request id (0 for nickname, 1 for avatar,
 * 3 for the logout cid refresh) routes the shared onSuccess/onFailure callbacks. Those callbacks
 * update the view and the cache, then post a RefMineFragment event. Logout signs out of the IM
 * service, clears tokens, caches and preferences, and restarts at the login screen in a fresh
 * task.
 */
package com.cynotor.app.mine.activity;

import android.Manifest;
import android.app.NotificationManager;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.chat.business.LoginBusiness;
import com.cynotor.app.chat.service.TlsBusiness;
import com.cynotor.app.controller.activity.LoginActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.eventbus.RefMineFragment;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.model.UpLoadImg;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.CustomHelper;
import com.cynotor.app.utils.InterViewsSPUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.SPUserUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.SPVideoUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.PicturePopWindow;
import com.cynotor.app.view.wheelview.NameReviseEditDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 类:个人页面
 */

public class UserActivity extends TakePhotoActivity implements PicturePopWindow.OpenCameraListener, HttpReqCallBack {

    private Context mContext;
    private PicturePopWindow mCameraDialog;
    private CustomHelper mHelper;
    private MyLoadProgressDialog mDialog;
    /**
     * Held in a field so the confirm listener can read the text typed into the dialog it belongs
     * to.
     */
    private NameReviseEditDialog dialog;
    /**
     * Last submitted name; onSuccess for request 0 writes this value into the cache and the label,
     * so it must still hold what was sent.
     */
    private String editmsg;
    /**
     * Loaded lazily when logout is confirmed; separate from mUserInfo, which initData fills.
     */
    private ResUserInfo.UserInfo userInfo;
    /**
     * Kept so onRequestPermissionsResult can close the call dialog once CALL_PHONE is granted.
     */
    private MyDialog mCallDialog;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;//姓名
    @BindView(R.id.tv_position)
    TextView tvPosition;//职位
    @BindView(R.id.tv_email)
    TextView tvEmail;//邮箱
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;//电话
    @BindView(R.id.ll_staff)
    LinearLayout llstaff;
    @BindView(R.id.tv_nick_name)
    TextView tvnickname;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the CALL_PHONE result.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;


    @BindView(R.id.ll_personal_data)
    RelativeLayout llPersonalData;//头像

    /**
     * Read once in initData; onViewClick and onSuccess dereference it without a null check, so
     * they assume the cached record existed.
     */
    private ResUserInfo.UserInfo mUserInfo;//用户信息

    @Override
    public int layoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        mContext = this;
        mHelper = new CustomHelper();
        txtTabTitle.setVisibility(View.GONE);
        mUserInfo = ResUserInfo.UserInfo.getUserInfo(mContext);
        if (CheckUtils.isNotEmpty(mUserInfo)) {
            // A null company id or "0" means no company: the staff block is hidden and the name
            // row is labelled as a nickname; otherwise it is labelled as the real name, and
            // position and email are shown.
            if (mUserInfo.getCompany_id() == null || "0".equals(mUserInfo.getCompany_id())) {
                llstaff.setVisibility(View.GONE);
                tvnickname.setText("昵称");
                CynoTorUtils.showText(tvName, mUserInfo.getNickname());
            } else {
                llstaff.setVisibility(View.VISIBLE);
                tvnickname.setText("姓名");
                CynoTorUtils.showText(tvName, mUserInfo.getNickname());
                CynoTorUtils.showText(tvPosition, mUserInfo.getPosition());
                CynoTorUtils.showText(tvEmail, mUserInfo.getEmail());
            }
            // Phone and avatar are shown for both kinds of user.
            CynoTorUtils.showText(tvPhoneNumber, mUserInfo.getPhone());
            GlideLoader.loadAvatarImageUrl(ivAvatar, mUserInfo.getAvatar());
        }
        // Passing this as the listener routes the popup's camera and album choices to openCamera
        // and openAlbum.
        mCameraDialog = new PicturePopWindow(this, this);
    }


    @OnClick({R.id.ll_personal_data, R.id.tv_exit, R.id.ll_name_revise, R.id.editphone, R.id.tv_cancellation})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_data://头像
                shownackbar();
                break;
            case R.id.tv_exit://退出登录
                exitAccount();
                break;
            case R.id.ll_name_revise://姓名修改
                // Uses the same company-id test as initData, so the dialog title matches the row
                // label.
                if (mUserInfo.getCompany_id() == null || "0".equals(mUserInfo.getCompany_id())) {
                    namerevise("昵称", "请输入昵称");
                } else {
                    namerevise("姓名", "请输入姓名");
                }
                break;
            case R.id.editphone://电话修改
                toActivity(this, PhoneActivity.class);
                break;
            case R.id.tv_cancellation://注销
                shownackCallbar("权限说明：需要获取电话权限，来联系我们的客服");
                break;
            default:
                break;
        }
    }


    /**
     * Builds an indefinite, centred snackbar whose confirm action opens the call dialog. It is
     * shown only when the lower-cased manufacturer string matches one specific maker; every other
     * device goes straight to the call dialog.
     */
    private void shownackCallbar(String title) {
        Snackbar snackbar = Snackbar.make(this.findViewById(android.R.id.content),
                title,
                Snackbar.LENGTH_INDEFINITE);
        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        // Width and height are copied into FrameLayout params so a gravity can be set, which
        // assumes the snackbar sits in a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        params.gravity = Gravity.CENTER;
        snackBarView.setLayoutParams(params);

        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallPhoneDialog();
            }
        });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar sb) {
            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
            }
        });
        if ("huawei".equals(android.os.Build.MANUFACTURER.toLowerCase())) {
            snackbar.show();
        } else {
            showCallPhoneDialog();
        }
    }

    /**
     * 显示拨打电话的弹窗
     */
    private void showCallPhoneDialog() {
        // Stored in mCallDialog so a later permission grant can dismiss it.
        final MyDialog myDialog = new MyDialog(mContext, "400 000 0000", true, true, "注销账号在线客服电话");
        mCallDialog = myDialog;
        myDialog.show();
        myDialog.positive.setText("呼叫");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without CALL_PHONE, a rationale flag (set after an earlier denial) sends the
                // user to this app's settings page instead of asking again; otherwise the
                // permission is requested and onRequestPermissionsResult completes the call. With
                // the permission granted, it calls at once and closes the dialog.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(UserActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        UIUtils.showToast("请授权！");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI built from this app's own name targets its details page
                        // in system settings.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(UserActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void exitAccount() {
        final MyDialog myDialog = new MyDialog(this, "确定退出登录吗", true, true);
        myDialog.show();
        myDialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
                }
                if (userInfo != null && !CheckUtils.isEmpty(userInfo.getPhone())) {


                }
                // Logout runs asynchronously, and the steps below do not wait for it, so local
                // state is cleared even if the IM logout fails, in which case only a toast
                // appears.
                LoginBusiness.logout(new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        UIUtils.showToast(getResources().getString(R.string.setting_logout_fail));
                    }

                    @Override
                    public void onSuccess() {
                        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
                        // The TLS-level logout runs only when the IM SDK reports no logged-in
                        // user.
                        if (userInfo != null && TIMManager.getInstance().getLoginUser() == null) {
                            TlsBusiness.logout(userInfo.getId());
                        }
                    }
                });
                // setCid must run before the token is nulled, because it reads
                // BaseApplication.token and cid while building the request.
                setCid();
                clearNotification();
                BaseApplication.token = null;
                BaseApplication.user_sig = null;
                // Clears the cached user record, the token, two cached API responses, search
                // history and the user signature, then every preference store.
                ResUserInfo.UserInfo.clearAcaChe(getApplicationContext());
                ConstantTools.clearAcaChe(getApplicationContext(), ConstantTools.TOKEN);
                ConstantTools.clearAcaChe(getApplicationContext(), "http://api.cynotor.com/api/v1/home-company");
                ConstantTools.clearAcaChe(getApplicationContext(), "http://api.cynotor.com/api/v1/organization");
                ConstantTools.clearAcaChe(getApplicationContext(), "searchhistory");
                ConstantTools.clearAcaChe(getApplicationContext(), ConstantTools.USER_SIG);
                SPUtils.clearSharePre(getApplicationContext());
                SPUserUtils.clearSharePre(getApplicationContext());
                SPVideoUtils.clearSharePre(getApplicationContext());
                InterViewsSPUtils.clearSharePre(getApplicationContext());
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so Back cannot return to signed-in screens; MainActivity is also finished
                // explicitly if its static instance is set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                myDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 退出登录更新CID
     */
    private void setCid() {
        // Request id 3 has no case in onSuccess, so success is silent, while a failure still
        // reaches onFailure and shows a toast.
        OkHttpUtils.post().id(3).url("https://api.company.example/api/v1/refresh-cid")
                .addParams("token", BaseApplication.token)
                .addParams("cid", BaseApplication.cid)
                .addParams("type", "logout")
                .build().execute(new MyCallBack(this, this, new ResponseBean()));
    }

    /**
     * 更换头像
     */
    private void shownackbar() {
        // Explains the photo permission in a long snackbar pinned to the top. The picture popup
        // opens on all devices, and the snackbar is added only for the one matched maker.
        Snackbar snackbar = Snackbar.make(this.findViewById(android.R.id.content), "权限说明：需要获取图片/照片，来更新头像", Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        snackBarView.setLayoutParams(params);
        if ("huawei".equals(android.os.Build.MANUFACTURER.toLowerCase())) {
            mCameraDialog.show();
            snackbar.show();
        } else {
            mCameraDialog.show();
        }
    }

    /**
     * Cancels this app's notifications through the system manager, when available, and through the
     * push client's own store.
     */
    private void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        MiPushClient.clearNotification(this);
    }

    private void namerevise(final String title, String namehint) {//姓名修改
        dialog = new NameReviseEditDialog(this, "编辑" + title, namehint, true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_black3));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read before the dialog is dismissed; an empty string shows a toast,
                // while whitespace-only input is still sent.
                editmsg = dialog.getedit();
                dialog.dismiss();
                if ("".equals(editmsg)) {
                    UIUtils.showToast(title + "不能为空！");
                } else {
                    editnickname(editmsg);//昵称
                }
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 上传头像回调
     */
    @Override
    public void openCamera() {
        // takePhoto comes from the TakePhotoActivity base class; its result arrives in
        // takeSuccess.
        mHelper.openCamera(takePhoto);
    }

    @Override
    public void openAlbum() {
        mHelper.openAlbum(takePhoto);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The superclass runs first, then the picked images go to the upload.
        super.takeSuccess(result);
        upImageView(result.getImages());
    }

    //修改昵称请求
    private void editnickname(String editmsg) {
        // Request id 0 makes onSuccess store editmsg as the new nickname.
        OkHttpUtils.post()
                .url("https://api.company.example/api/v1/personal/edit/nickname")
                .addParams("token", BaseApplication.token)
                .addParams("nickname", editmsg)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * Shows a progress dialog that onSuccess or onFailure dismisses, then uploads the first
     * image's compressed file. This expects at least one image whose compressed path has an
     * extension: for "/x/img.jpg" the suffix is ".jpg", so the part is named "avatar.jpg".
     */
    private void upImageView(ArrayList<TImage> images) {
        mDialog = new MyLoadProgressDialog(mContext);
        mDialog.show();
        String compressPath = images.get(0).getCompressPath();
        String sName = compressPath.substring(compressPath.lastIndexOf("."));
        OkHttpUtils.post().url("https://api.company.example/api/v1/modify-avatar")
                .addParams("token", BaseApplication.token)
                .addFile("avatar", "avatar" + sName, new File(compressPath)).id(1).build()
                .execute(new MyCallBack(mContext, this, new UpLoadImg()));
    }

    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why the
        // CALL_PHONE check precedes each use.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for the call request code proceeds; a denial leaves the dialog open so the
        // user can try again.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
            if (mCallDialog != null) {
                mCallDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Dismisses the upload progress dialog for any request id, if one was ever created;
        // concatenating with "" turns a null message into the text "null".
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast("" + msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 0:
                UIUtils.showToast("修改昵称成功");
                // The cache and the label take editmsg, the value that was submitted, and the
                // event asks the Mine fragment to refresh.
                mUserInfo.setNickname(editmsg);
                ResUserInfo.UserInfo.putAcaChe(mUserInfo, mContext);
                tvName.setText(editmsg);
                EventBus.getDefault().post(new RefMineFragment());
                break;
            case 1:
                UpLoadImg data = (UpLoadImg) result;
                UIUtils.showToast("更换头像成功");
                // Only a response carrying data updates the avatar view and the cache; the toast
                // and the refresh event fire either way.
                if (CheckUtils.isNotEmpty(data) && CheckUtils.isNotEmpty(data.getData())) {
                    GlideLoader.loadAvatarImageUrl(ivAvatar, data.getData().getAvatar());
                    mUserInfo.setAvatar(data.getData().getAvatar());
                    ResUserInfo.UserInfo.putAcaChe(mUserInfo, mContext);
                }
                EventBus.getDefault().post(new RefMineFragment());
                break;
            default:
                break;
        }
    }

}
