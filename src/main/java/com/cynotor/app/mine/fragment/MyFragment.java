/*
 * Renders the signed-in user's profile page. Cached user info fills the header, the local cache
 * size and app version fill the settings rows, and each menu row opens another screen or runs an
 * action. Requests sent through MyCallBack report back to onSuccess/onFailure with the integer id
 * set on the request: 0 is the profile, 1 the last course record, 2 the study statistics and 3 the
 * push-id refresh. The update check uses its own callback instead. EventBus events redraw the
 * header from the cache or refetch it, becoming visible refetches statistics, and logout clears
 * credentials and storage before opening the login screen in a new task.
 */
package com.cynotor.app.mine.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.chat.business.LoginBusiness;
import com.cynotor.app.chat.service.TlsBusiness;
import com.cynotor.app.controller.activity.AboutUsActivity;
import com.cynotor.app.controller.activity.CompanyTaskActivity;
import com.cynotor.app.controller.activity.FeedBackActivity;
import com.cynotor.app.controller.activity.LoginActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.controller.activity.UserManualActivity;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.RefMineFragment;
import com.cynotor.app.eventbus.UpdateMyFragmentUi;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.home.model.AppAuditBean;
import com.cynotor.app.mine.activity.BusinessAdministrationActivity;
import com.cynotor.app.mine.activity.CertificationStateActivity;
import com.cynotor.app.mine.activity.HelpAndSupportActivity;
import com.cynotor.app.mine.activity.LearningDataWebviewActivity;
import com.cynotor.app.mine.activity.LearningRecordActivity;
import com.cynotor.app.mine.activity.MyCollectionListActivity;
import com.cynotor.app.mine.activity.MyEvaluationActivity;
import com.cynotor.app.mine.activity.PeopleCertificationActivity;
import com.cynotor.app.mine.activity.QuestionsWebViewActivity;
import com.cynotor.app.mine.activity.UserActivity;
import com.cynotor.app.mine.activity.VersionListActivity;
import com.cynotor.app.mine.model.LearningData;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.pay.activity.PayActivity;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.shopping.activity.CourseClassListActivity;
import com.cynotor.app.study.activity.MyCoursesActivity;
import com.cynotor.app.update.utils.AppUpdateUtils;
import com.cynotor.app.utils.CheckPermission;
import com.cynotor.app.utils.CheckPermissionType;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.DownloadUtils;
import com.cynotor.app.utils.FileCacheUtils;
import com.cynotor.app.utils.InterViewsSPUtils;
import com.cynotor.app.utils.NetWorkStateUtils;
import com.cynotor.app.utils.PopWindowUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.SPUserUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.SPVideoUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.VersionUtils;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.work.model.WorkModel;
import com.cynotor.app.workbench.establish.WelcomeActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.open.utils.Global;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HttpReqCallBack so every MyCallBack built with this fragment delivers its result
 * here, and the request id tells the callers apart.
 */
public class MyFragment extends BaseFragment implements HttpReqCallBack {
    /**
     * Request code sent with the CALL_PHONE permission request in showCallPhoneDialog.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;// 权限请求码
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;
    public static MyFragment newInstance() {
        return new MyFragment();
    }
    /**
     * Formatted cache size from FileCacheUtils; it stays null if reading the size throws, and
     * initData then leaves the label as it is.
     */
    private  String cacheSize;
    /**
     * Current user; loaded from the cache in loadData, replaced by getUpdateUi and by a successful
     * id 0 response, and reloaded lazily in exitAccount.
     */
    private ResUserInfo.UserInfo userInfo;
    /**
     * Created in loadData, so clearCache needs loadData to have run first.
     */
    private MyLoadProgressDialog mDialog;
    /**
     * These statistic labels are filled only by setLearningData from a successful id 2 response.
     */
    @BindView(R.id.tv_zongji)
    TextView tv_zongji;
    @BindView(R.id.tv_tianshu)
    TextView tv_tianshu;
    @BindView(R.id.tv_xueshi)
    TextView tv_xueshi;
    @BindView(R.id.tv_lianxu)
    TextView tv_lianxu;
    @BindView(R.id.tv_kecheng)
    TextView tv_kecheng;
    @BindView(R.id.tv_jinri)
    TextView tv_jinri;
    @BindView(R.id.tv_paihang)
    TextView tv_paihang;
    /**
     * Real-person certification row, visible only when the user has a company_id other than "0".
     */
    @BindView(R.id.ll_real_people_certification)
    RelativeLayout ll_real;
    /**
     * Administration row, whose visibility is decided by initAdministerAbout.
     */
    @BindView(R.id.ll_administer)
    LinearLayout llAdminister;
    @Override
    public int layoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void loadData() {
        // The dialog is built before anything else so clearCache can show it at any later time.
        mDialog = new MyLoadProgressDialog(mActivity);
        try {
            // Measured before initData runs, because initData reads cacheSize to fill the label.
            cacheSize = FileCacheUtils.getCacheSize(mActivity.getCacheDir());
        }catch (Exception e){

        }
        userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
        if(CheckUtils.isNotEmpty(userInfo)){
            showUserInfo(userInfo);
            // initAdministerAbout dereferences userInfo, so it is only called when a cached user
            // exists.
            initAdministerAbout();
        }
        initData();

        // A missing user or company_id "0" hides certification; for example company_id "12" shows
        // it.
        if (userInfo == null || "0".equals(userInfo.getCompany_id())){
            ll_real.setVisibility(View.GONE);
        }else {
            ll_real.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A single ButterKnife handler for every menu row, dispatched by view id.
     */
    @OnClick({R.id.tv_name,R.id.tv_more, R.id.ll_pay_order, R.id.ll_feedback, R.id.ll_about_us,R.id.tv_course_elevate,
            R.id.ll_clear_cache, R.id.tv_exit, R.id.ll_business_administration, R.id.ll_consult,R.id.ll_real_people_certification
            ,R.id.ll_my_collection,R.id.tv_my_evaluation,R.id.ll_xuexi,R.id.ll_version,R.id.ll_Praise,R.id.ll_course_mall,R.id.ll_help
    ,R.id.ll_service_manual,R.id.ll_service,R.id.ll_version_number})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_version_number:
                // On a network whose type name is "wifi" the check runs at once; otherwise
                // popNetWorkShow asks the user first and its callback runs the same check.
                if (NetWorkStateUtils.getNetworkTypeName(getActivity()).equals("wifi")){
                    checkAppVersion();
                }else {
                    PopWindowUtils.popNetWorkShow((AppCompatActivity) getActivity(), new DownloadUtils.OnClickListener() {
                        @Override
                        public void onClickCallback() {
                            checkAppVersion();
                        }
                    });
                }

                break;
            case R.id.ll_service:
                toActivity(mActivity,QuestionsWebViewActivity.class);
                break;
            case R.id.ll_service_manual:
                UserManualActivity.start(mActivity);
                break;
            case R.id.ll_help:
                HelpAndSupportActivity.start(mActivity);
                break;
            case R.id.ll_course_mall:
                CourseClassListActivity.start(mActivity);
                break;
            case R.id.ll_Praise:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    UIUtils.showToast("未找到应用市场");
                }
                break;
            case R.id.ll_version:
                toActivity(mActivity, VersionListActivity.class);
                break;
            case R.id.ll_xuexi:
                // learningData is only set by a successful id 2 response, so until statistics
                // arrive this row shows a network toast instead.
                if (learningData == null){
                    Toast.makeText(mActivity,"网络异常请稍后",Toast.LENGTH_SHORT).show();
                }else {
                    LearningRecordActivity.start(getActivity(),learningData);
                }
                break;
            case R.id.tv_my_evaluation:
                toActivity(mActivity, MyEvaluationActivity.class);
                break;
            case R.id.ll_my_collection:
                MyCollectionListActivity.start(mActivity);
                break;
            case R.id.ll_real_people_certification:
                // Reads the cache again rather than the field. A face_auth_status of "0" starts
                // certification and any other value opens the status screen; with no cached user
                // the tap does nothing.
                ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
                if (!CheckUtils.isEmpty(userInfo)){
                    if ("0".equals(userInfo.getFace_auth_status())){
                        PeopleCertificationActivity.start(mActivity);
                    }else {
                        CertificationStateActivity.start(mActivity);
                    }
                }

                break;
            case R.id.tv_course_elevate:
                toActivity(mActivity, MyCoursesActivity.class);
                break;
            case R.id.ll_consult:
                // The permission explanation text is handed on; shownackCallbar decides between a
                // snackbar and opening the call dialog directly.
                shownackCallbar("权限说明：需要获取电话权限，来联系我们的客服");
                break;
            case R.id.ll_business_administration:
                toActivity(mActivity, BusinessAdministrationActivity.class);
                break;
            case R.id.tv_exit:
                exitAccount();
                break;
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.ll_feedback:
                toActivity(mActivity, FeedBackActivity.class);
                break;
            case R.id.ll_pay_order:
                PayActivity.start(mActivity);
                break;
            case R.id.tv_more:
                LearningDataWebviewActivity.start(mActivity);
                break;
            case R.id.tv_name:
                startActivity(new Intent(mActivity, UserActivity.class));
                break;
        }
    }

    /**
     * Fills the cache label only when a size was measured, then always shows the version name from
     * AppUpdateUtils.
     */
    private void initData() {
        if (CheckUtils.isNotEmpty(cacheSize)){
            tvCacheSize.setText(cacheSize);
        }
        String versionName = AppUpdateUtils.getVersionName(mActivity);
        tvVersionNumber.setText(versionName);

    }

    /**
     * Fills the header from the given user and writes the same object back to the cache, so a user
     * received from the network is persisted by this call too.
     */
    public void showUserInfo(ResUserInfo.UserInfo data) {
        GlideLoader.loadAvatarImageUrl(ivAvatar, data.getAvatar());
        CynoTorUtils.showText(tvName, data.getNickname());
        // Position is only set when non-empty, so the layout's default text stays otherwise.
        if (CheckUtils.isNotEmpty(data.getPosition())) {
            tvPosition.setText(data.getPosition());
        }
        // Without a corporation name the company label becomes a link to WelcomeActivity, with
        // ivBack set to false.
        if (CheckUtils.isNotEmpty(data.getCorporation()) && CheckUtils.isNotEmpty(data.getCorporation().getName())) {
            tvCompany.setText(data.getCorporation().getName());
        }else {
            tvCompany.setText("还没有团队？立即 创建/加入");
            tvCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(),WelcomeActivity.class);
                    intent.putExtra("ivBack",false);
                    startActivity(intent);
                }
            });
        }
        ResUserInfo.UserInfo.putAcaChe(data, mActivity);

    }
    /**
     * 获取学习记录
     */
    private void getCourseRecord() {
        // Request id 1, with course_id read from the "vodPlayerLast" preference; onSuccess case 1
        // decides whether to open the player.
        OkHttpUtils.get()
                .url("https://api.learnapp.example/api/v1/home-work")
                .addParams("token", BaseApplication.token)
                .addParams("course_id", SPUtils.getStrSharePre(mActivity,"vodPlayerLast"))
                .id(1)
                .build()
                .execute(new MyCallBack(mActivity, this, new WorkModel()));
    }

    private void clearCache() {
        // Shows the progress dialog for a fixed 1000 ms before the data is wiped.
        mDialog.show();
        // A Handler built with no arguments uses the calling thread's Looper; this runs from a
        // click, so the Runnable also runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                mDialog.dismiss();
                FileCacheUtils.cleanApplicationData(mActivity);
                try {
                    cacheSize = FileCacheUtils.getCacheSize(mActivity.getCacheDir());
                }catch (Exception e){

                }
                // The label is set to "0M" directly rather than from the remeasured cacheSize.
                tvCacheSize.setText("0M");
            }
        }, 1000);
    }

    private void exitAccount() {
        // Nothing happens until the confirm button is tapped; all logout work lives in its
        // listener.
        final MyDialog myDialog = new MyDialog(mActivity, "确定退出登录吗", true, true);
        myDialog.show();
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    userInfo =  ResUserInfo.UserInfo.getUserInfo(mActivity);
                }
                if (userInfo != null && !CheckUtils.isEmpty(userInfo.getPhone())) {
                }
                // The IM logout is asynchronous and the steps below do not wait for it. On success
                // it reads the user from the cache at callback time, and logs out of TLS only when
                // TIMManager reports no logged-in user.
                LoginBusiness.logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        UIUtils.showToast(getResources().getString(R.string.setting_logout_fail));
                    }
                    @Override
                    public void onSuccess() {
                        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(mActivity);
                        if (userInfo != null) {
                            if (TIMManager.getInstance().getLoginUser() == null) {
                                TlsBusiness.logout(userInfo.getId());
                            }
                        }
                    }
                });
                // Must run before the token is nulled, because setCid reads BaseApplication.token
                // and cid while it builds the request.
                setCid();
                clearNotification();
                // Clears the in-memory credentials once the push-id request has been built.
                BaseApplication.token = null;
                BaseApplication.user_sig = null;
                ResUserInfo.UserInfo.clearAcaChe(mActivity);
                // 清除缓存
                ConstantTools.clearAcaChe(mActivity, ConstantTools.TOKEN);
                ConstantTools.clearAcaChe(mActivity, "http://api.learnapp.example/api/v1/home-company");
                ConstantTools.clearAcaChe(mActivity, "http://api.learnapp.example/api/v1/organization");
                ConstantTools.clearAcaChe(mActivity, "searchhistory");
                ConstantTools.clearAcaChe(mActivity, ConstantTools.USER_SIG);

                // 清除本地存储
                SPUtils.clearSharePre(mActivity);
                SPUserUtils.clearSharePre(mActivity);
                SPVideoUtils.clearSharePre(mActivity);
                InterViewsSPUtils.clearSharePre(mActivity);

                // 跳转登录页面,关闭主界面、当前加载页
                Intent intent = new Intent();
                intent.setClass(mActivity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the
                // signed-in screens; MainActivity is finished as well, and the host activity is
                // finished last.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                myDialog.dismiss();
                mActivity.finish();
            }
        });
    }

    /**
     * @param title
     *            权限弹窗
     */
    private void shownackCallbar(String title) {
        // An indefinite snackbar stays until the user acts or it is dismissed; its action opens
        // the call dialog.
        Snackbar snackbar = Snackbar.make(mActivity.findViewById(android.R.id.content), title,
                Snackbar.LENGTH_INDEFINITE);
        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        // Swaps in FrameLayout params with the same width and height so that gravity CENTER can
        // place the bar in the middle of the content view.
        FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        cl.gravity = Gravity.CENTER;
        snackBarView.setLayoutParams(cl);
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
        // 判断手机品牌
        if ("huawei".equals(android.os.Build.MANUFACTURER.toLowerCase())) {// 如果是华为
            snackbar.show();
        } else {// 不是华为
            showCallPhoneDialog();
        }
    }

    /***
     * 弹出拨打客服电话的对话框
     */
    private void showCallPhoneDialog() {
        // The confirm button is relabelled to call. Without CALL_PHONE the dialog stays open after
        // sending the user to settings or requesting permission, so they can tap again once it is
        // granted.
        final MyDialog myDialog = new MyDialog(mActivity, "400 555 0100", true, true, "在线客服电话");
        myDialog.show();
        myDialog.positive.setText("呼叫");
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检查拨打电话权限
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    // True after an earlier denial without "don't ask again"; in that case the
                    // user is sent to this app's details settings page instead of being asked
                    // again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE)) {
                        // 用户拒绝权限请求，但未选中“不再提示”选项
                        // 提示用户如何授权
                        UIUtils.showToast("请授权！");
                        // 跳转到应用设置界面
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name comes from Global.getPackageName and builds the
                        // package: URI for the settings screen.
                        Uri uri = Uri.fromParts("package", Global.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // 申请授权。
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    // 已经获得授权，可以打电话
                    callPhone();
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * 直接拨打客服电话
     *
     */
    private void callPhone() {
        // ACTION_CALL dials immediately rather than opening the dialer, which is why
        // showCallPhoneDialog checks CALL_PHONE before calling this.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "4005550100");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 局部更新被eventbus通知的个人中心
     * @param event 事件类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateUi(UpdateMyFragmentUi event) {
        // Runs on the main thread because it touches views; it only rereads the cache and makes no
        // network request.
        userInfo =  ResUserInfo.UserInfo.getUserInfo(mActivity);
        if (!CheckUtils.isEmpty(userInfo)){
            showUserInfo(userInfo);
            initAdministerAbout();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(RefMineFragment event) {
        // A RefMineFragment event refetches the profile from the server as request id 0.
        getNewWorkData();
    }


    /**
     * 获取最新的个人信息
     */
    public void getNewWorkData() {
        // Request id 0; on success onSuccess replaces the cached user and redraws the header.
        OkHttpUtils.get()
                .url("https://api.learnapp.example/api/v1/me")
                .addParams("token", BaseApplication.token)
                .id(0)
                .build()
                .execute(new MyCallBack(mActivity, this, new ResUserInfo()));
    }
    public void  getUserCensusData(){
        // Request id 2; on success the statistic labels are filled and learningData is stored for
        // ll_xuexi.
        OkHttpUtils.get()
                .url("https://api.learnapp.example/api/v1/user-census")
                .addParams("token", BaseApplication.token)
                .id(2)
                .build()
                .execute(new MyCallBack(mActivity, this, new LearningData()));
    }


    /**
     * Confirm opens certification; cancel still navigates, to CompanyTaskActivity, after closing
     * the dialog.
     */
    private void showFaceDialog(){
        MyDialog dialog = new MyDialog(mActivity, "您尚未进行天眼实人认证，是否立即认证？", true, true);
        dialog.positive.setText("确定");
        dialog.negative.setTextColor(getResources().getColor(R.color.text_hint));
        dialog.negative.setText("取消");
        dialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PeopleCertificationActivity.start(mActivity);
            }
        });
        dialog.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mActivity, CompanyTaskActivity.class));
            }
        });
        dialog.show();
    }
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only ids 1 and 2 show a toast; failures of ids 0 and 3 pass silently here.
        switch (id) {
            case 1:
                UIUtils.showToast("暂无学习记录");
                break;
            case 2:
                UIUtils.showToast("暂时无法获取个人数据");
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id){
            case 0:
                // The cast relies on MyCallBack parsing into the ResUserInfo instance passed with
                // request id 0.
                ResUserInfo myBean = (ResUserInfo) result;
                userInfo = myBean.getData();
                if (CheckUtils.isNotEmpty(userInfo)) {
                    // The old cached user is cleared before the new one is stored; showUserInfo
                    // then stores it once more.
                    ResUserInfo.UserInfo.clearAcaChe(mActivity);
                    ResUserInfo.UserInfo.putAcaChe(userInfo, mActivity);
                    showUserInfo(userInfo);
                }
                break;
            case 1:
                WorkModel workModel = (WorkModel) result;
                // Each link of the chain is checked, so only a study log that has a player title
                // counts as a record.
                if (!CheckUtils.isEmpty(workModel) && !CheckUtils.isEmpty(workModel.getData()) && !CheckUtils.isEmpty(workModel.getData().getStudy_log()) && !CheckUtils.isEmpty(workModel.getData().getStudy_log().getPlayer_title())){
                    // An int preference keyed by the course id; a value above zero opens the
                    // player, while zero or an unset value falls back to the no-record toast.
                    int sTime = SPUtils.getIntSharePre(mActivity, workModel.getData().getStudy_log().getCourse_id());
                    if (sTime > 0) {
                        WorkModel.DataBean.StudyLogBean studyLogBean = workModel.getData().getStudy_log();
                        CoursePlayActivity.start(mActivity, studyLogBean.getCourse_lists_id(), studyLogBean.getCourse_id());
                    }else {
                        UIUtils.showToast("您暂时还没有学习记录，快去学习课程吧");
                    }
                }else {
                    UIUtils.showToast("您暂时还没有学习记录，快去学习课程吧");
                }
                break;
            case 2:
                try{
                    // The response object is kept even when its data is empty, so ll_xuexi then
                    // opens the record screen; the labels are only filled when data is present.
                    learningData = (LearningData) result;
                    if (CheckUtils.isNotEmpty(learningData.getData())){
                        setLearningData(learningData.getData());
                    }
                }catch (Exception e){

                }
                break;

        }
    }
    /**
     * Null until the first successful id 2 response; ll_xuexi checks it before opening the record
     * screen.
     */
    private LearningData learningData;
    private void setLearningData(LearningData.DataBean data){
        tv_zongji.setText(data.getStudy_total_time());
        tv_tianshu.setText(data.getStudy_day());
        tv_xueshi.setText(data.getStudy_average_day());
        tv_lianxu.setText(data.getStudy_series_day());
        tv_kecheng.setText(data.getDistribute_course());
        tv_jinri.setText(data.getStudy_today_time());
        tv_paihang.setText(data.getStudy_rank());
    }
    @Override
    protected boolean isRegisterEventBus() {
        // Returns true for BaseFragment's isRegisterEventBus check; the @Subscribe handlers only
        // receive events while the fragment is registered with EventBus.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only event code 4 is handled. It reinitialises ImmersionBar with keyboard handling off
        // and a dark status bar font, passing 0.2f as the alpha argument.
        switch (event.getCode()) {
            case 4:
                ImmersionBar.with(this)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
        }
    }

    private void initAdministerAbout() {
        // 企业超过有效期 && 1 不显示
        if ("1".equals(userInfo.getIs_company_overdue())) {
            llAdminister.setVisibility(View.GONE);
        }else{
            if (CheckPermission.checkStatusPermission(CheckPermissionType.ADMIN, mActivity)) {
                llAdminister.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the statistics are requested again.
        if (isVisibleToUser){
            refData();
        }
    }
    public void  refData(){
        getUserCensusData();
    }
    // 推送服务
    private void setCid() {
        // Request id 3 sends the current cid with type "logout"; neither onSuccess nor onFailure
        // has a case for id 3.
        OkHttpUtils.post()
                .id(3)
                .url("https://api.learnapp.example/api/v1/refresh-cid")
                .addParams("token", BaseApplication.token)
                .addParams("cid", BaseApplication.cid)
                .addParams("type", "logout")
                .build()
                .execute(new MyCallBack(mActivity, this, new ResponseBean()));
    }

    private void clearNotification() {
        // Cancels every notification this app has posted, then clears the notifications of the
        // MiPush client as well.
        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        MiPushClient.clearNotification(mActivity);
    }

    private void checkAppVersion(){
        // Sends the platform and the current version to the audit endpoint and reacts to the
        // verdict it returns.
        String version = VersionUtils.getVersion(getActivity());
        OkHttpUtils
                .get()
                .url("https://api.learnapp.example/api/v1/app-audit")
                .addParams("type" , "android")
                .addParams("v" , version)
                .id(161)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // parseNetworkResponse runs off the main thread, so every UI step below is
                        // posted with runOnUiThread.
                        String string = response.body().string();
                        final AppAuditBean appAuditBean = new Gson().fromJson(string, AppAuditBean.class);
                        // Code "1000" means the verdict is valid. is_force "1" shows a forced
                        // update popup (true); otherwise is_prompt "1" shows an optional one
                        // (false); any other value shows the up-to-date toast.
                        if (appAuditBean.getCode().equals("1000")){
                            if (appAuditBean.getData().getIs_force().equals("1")){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PopWindowUtils.showUpdateApk((AppCompatActivity) getActivity(),appAuditBean,true);
                                    }
                                });
                            }else if (appAuditBean.getData().getIs_prompt().equals("1")){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PopWindowUtils.showUpdateApk((AppCompatActivity) getActivity(),appAuditBean,false);
                                    }
                                });
                            }else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),"已是最新版本",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),"数据异常,请稍后再试",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // Returning null means onResponse receives null, and it does nothing with
                        // it.
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UIUtils.showToast("数据异常,请稍后再试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                });
    }
}
