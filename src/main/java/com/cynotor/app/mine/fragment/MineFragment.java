/*
 * Profile screen: shows the cached user's avatar, nickname, position and company, and routes taps
 * on its menu rows to other screens or to a customer-service call. It is subscribed to EventBus
 * from loadData until onDestroyView. UpdateMyFragmentUi re-reads the cached user and adjusts the
 * admin row, while RefMineFragment fetches the user from the server; that result comes back
 * through the HttpReqCallBack methods and is written to the cache. The call path runs from a
 * snackbar or a dialog, through a CALL_PHONE permission check, to an ACTION_CALL intent.
 */
package com.cynotor.app.mine.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.FeedBackActivity;
import com.cynotor.app.controller.activity.UserManualActivity;
import com.cynotor.app.eventbus.RefMineFragment;
import com.cynotor.app.eventbus.UpdateMyFragmentUi;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.activity.BusinessAdministrationActivity;
import com.cynotor.app.mine.activity.CertificationStateActivity;
import com.cynotor.app.mine.activity.MyCollectionListActivity;
import com.cynotor.app.mine.activity.PeopleCertificationActivity;
import com.cynotor.app.mine.activity.SettingActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.shopping.activity.CourseClassListActivity;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyDialog;
import com.tencent.open.utils.Global;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:个人中心 <p>
 */
@Deprecated
public class MineFragment extends BaseFragment implements HttpReqCallBack {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.ll_administer)
    LinearLayout llAdminister;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.ll_usermanual)
    LinearLayout llUsermanual;
    /**
     * Last user read from the cache or the server; it is replaced on every update event and on
     * every successful fetch.
     */
    private ResUserInfo.UserInfo userInfo;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * ButterKnife routes taps on these eight rows here, and the switch dispatches on the view id.
     */
    @OnClick({R.id.ll_feedback, R.id.ll_business_administration, R.id.ll_real_people_certification
            ,R.id.ll_usermanual,R.id.ll_consult,R.id.ll_collection,R.id.ll_couse_shopping,R.id.ll_setting})
    void onViewClick(View view) {
        switch (view.getId()){
            case R.id.ll_feedback:
                toActivity(mActivity, FeedBackActivity.class);
                break;
            case R.id.ll_business_administration:
                toActivity(mActivity, BusinessAdministrationActivity.class);
                break;
            case R.id.ll_couse_shopping: {

                CourseClassListActivity.start(mActivity, "", "");
            }
                break;
                case R.id.ll_collection: {
                MyCollectionListActivity.start(mActivity);
            }
                break;
                // The consult row passes text explaining why the phone permission is needed;
                // shownackCallbar decides whether that text is actually shown.
                case R.id.ll_consult: {
                //弹窗提示
               shownackCallbar("权限说明：需要获取电话权限，来联系我们的客服");
            }
                break;
                case R.id.ll_real_people_certification: {
                ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
                // Nothing happens without a cached user. Otherwise a face_auth_status of "0" opens
                // the certification flow, and any other value, null included, opens the status
                // screen.
                if (!CheckUtils.isEmpty(userInfo)) {
                    if ("0".equals(userInfo.getFace_auth_status())) {
                        PeopleCertificationActivity.start(mActivity);
                    } else {
                        CertificationStateActivity.start(mActivity);
                    }
                }
            }
                break;
                case R.id.ll_usermanual:
                startActivity(new Intent(mActivity, UserManualActivity.class));
                break;
                case R.id.ll_setting:
                toActivity(mActivity,SettingActivity.class);
                break;
        }


    }

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void loadData() {
        // This pairs with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so loadData must not run again before that unregister.
        EventBus.getDefault().register(this);
        // Fills the screen from the cache at once, with no network request at this point.
        userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        if (CheckUtils.isNotEmpty(userInfo)) {
            showUserInfo(userInfo);
        }
    }

    /**
     * 显示用户信息
     *
     * @param data
     */
    public void showUserInfo(ResUserInfo.UserInfo data) {

        GlideLoader.loadAvatarImage(mActivity, data.getAvatar(), ivAvatar);
        CynoTorUtils.showText(tvName, data.getNickname());
        // Position and company are written only when non-empty, so an earlier value stays on
        // screen when the new one is empty.
        if (CheckUtils.isNotEmpty(data.getPosition()))
            tvPosition.setText(data.getPosition());
        if (CheckUtils.isNotEmpty(data.getCorporation()) && CheckUtils.isNotEmpty(data.getCorporation().getName()))
            tvCompanyName.setText(data.getCorporation().getName());
        // Writes the displayed user back to the cache, so every display also refreshes the stored
        // copy.
        ResUserInfo.UserInfo.putAcaChe(data, mActivity);
    }

    /**
     * 更新数据
     *
     * @param event UpdateMyFragmentUi
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateUi(UpdateMyFragmentUi event) {
        userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        if (!CheckUtils.isEmpty(userInfo)) {

            showUserInfo(userInfo);
            // An is_company_overdue of "1" hides the enterprise-management row. Otherwise the row
            // is shown only to holders of the ADMIN permission, and for everyone else its current
            // visibility is left unchanged.
            if ("1".equals(userInfo.getIs_company_overdue())) {
               // 企业管理 (业务运营)
               llAdminister.setVisibility(View.GONE);
            } else {
                if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)) {
                    // 企业管理 (业务运营)
                    llAdminister.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param event RefMineFragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(RefMineFragment event) {
        // This event triggers a server fetch instead of a cache read.
        getNewWorkData();
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Failures of request id 0 are ignored, so the screen keeps its cached data.
        switch (id) {
            case 0:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Id 0 is the request from getNewWorkData, whose MyCallBack was given a ResUserInfo to
        // parse into; that is why the cast below matches.
        switch (id) {
            case 0: {
                ResUserInfo myBean = (ResUserInfo) result;
                userInfo = myBean.getData();
                if (CheckUtils.isNotEmpty(userInfo)) {
                    // The cache is cleared before the fresh user is stored, so no field of the
                    // previous user survives; showUserInfo then stores the same user once more.
                    ResUserInfo.UserInfo.clearAcaChe(mActivity);
                    ResUserInfo.UserInfo.putAcaChe(userInfo, mActivity);

                    showUserInfo(userInfo);
                }
            }
            break;
        }
    }


    /**
     * 获取数据
     */
    public void getNewWorkData() {
        // id(0) is the tag that onSuccess and onFailure switch on to recognise this request.
        OkHttpUtils.get().url("https://api.learning-platform.example/api/v1/me")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build().execute(new MyCallBack(mActivity, this, new ResUserInfo()));
    }

    //弹窗提示
    private void shownackCallbar(String title) {
        // LENGTH_INDEFINITE keeps the notice up until the user acts on it or it is dismissed.
        Snackbar snackbar = Snackbar.make(mActivity.findViewById(android.R.id.content), title, Snackbar.LENGTH_INDEFINITE);
        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        // Copies the bar's width and height into FrameLayout params with CENTER gravity, which
        // moves it from the bottom to the middle of the content view.
        FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        cl.gravity = Gravity.CENTER;
        snackBarView.setLayoutParams(cl);
        // "确定"--点击监听
        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog();
            }
        });
        //设置弹框消失的监听回调
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }
        });

        String ddManufacturer1 = "huawei";
        // The manufacturer is lower-cased before comparing, so any capitalisation matches. Only a
        // match shows the snackbar, whose action opens the dialog; every other device goes
        // straight to the call dialog.
        if (ddManufacturer1.equals(Build.MANUFACTURER.toLowerCase())) {
            snackbar.show();
        } else {
            callPhoneDialog();
        }
    }

    private void callPhoneDialog() {
        //拨打电话
        MyDialog myDialog = new MyDialog(mActivity, "4001234567", true, true);
        myDialog.show();
        myDialog.positive.setText("呼叫");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without CALL_PHONE the dialog stays open. If the user has denied before, a toast
                // appears and the app's settings page opens; otherwise the system prompt appears
                // with request code 1. Only when the permission is granted does the call start and
                // the dialog close.
                if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, android.Manifest.permission.CALL_PHONE)) {
                        UIUtils.showToast("请授权！");
                        //跳转到应用设置界面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a package: URI so that the settings intent opens this app's
                        // detail page.
                        Uri uri = Uri.fromParts("package", Global.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();
                    myDialog.dismiss();
                }
            }
        });
    }

    private final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * 直接播打电话
     */
    private void callPhone() {
        // ACTION_CALL dials without a confirmation screen, so this is reached only after
        // CALL_PHONE has been granted.
        Intent intent = new Intent();
        //用于指定该Intent组件动作名称
        intent.setAction(Intent.ACTION_CALL);
        //用于指定该Intent组件待操作数据
        intent.setData(Uri.parse("tel:" + "4001234567"));
        //Intent对象调用startActivity发送该intent
        startActivity(intent);
    }

}
