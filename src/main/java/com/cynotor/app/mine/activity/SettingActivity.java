/*
 * Settings screen that shows the cache size and app version, and routes taps to the profile
 * screen, the about page, cache clearing or logout. initData fills the labels and reads the stored
 * user once at creation. clearCache shows a progress dialog for one second and then wipes
 * application data. exitAccount asks for confirmation before it acts. After confirmation it drops
 * the push alias, starts an asynchronous IM logout, and clears the in-memory session and every
 * stored cache and preference. It then restarts the app at LoginActivity in a fresh task.
 */
package com.cynotor.app.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.chat.business.LoginBusiness;
import com.cynotor.app.chat.service.TlsBusiness;
import com.cynotor.app.controller.activity.LoginActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.update.utils.AppUpdateUtils;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.FileCacheUtils;
import com.cynotor.app.utils.InterViewsSPUtils;
import com.cynotor.app.utils.SPUtils;
import com.cynotor.app.utils.SPVideoUtils;
import com.cynotor.app.utils.XGPushUtils;
import com.cynotor.app.view.MyDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 设置界面
 */
public class SettingActivity extends BaseTitleActivity {

    @BindView(R.id.ll_personal_data)
    LinearLayout llPersonalData;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.cacheText)
    TextView cacheText;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_version_name)
    TextView tvVersionNumber;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    /**
     * Holds this activity, assigned in initData; click handlers and dialogs use it as their
     * Context.
     */
    private Context context;
    /**
     * Read from storage at creation; it can be null when no user is stored, so exitAccount reads
     * it again before use.
     */
    private ResUserInfo.UserInfo userInfo;
    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Last formatted size of getCacheDir(); it stays null if the first read throws, and the label
     * is then set from that null.
     */
    private String cacheSize;

    @Override
    public int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        context = SettingActivity.this;
        txtTabTitle.setText("设置");
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        try {
            cacheSize = FileCacheUtils.getCacheSize(getCacheDir());

        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheText.setText(cacheSize);
        userInfo = ResUserInfo.UserInfo.getUserInfo(this);

        String versionName = AppUpdateUtils.getVersionName(this);
        tvVersionNumber.setText(versionName);
    }

    /**
     * One handler serves all four views, and the clicked view's id picks the action.
     */
    @OnClick({R.id.ll_personal_data, R.id.ll_about_us, R.id.ll_clear_cache, R.id.tv_exit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_data:
                startActivity(new Intent(context, UserActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(context, NewAboutUsActivity.class));
                break;
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.tv_exit:
                exitAccount();
                break;
        }
    }

    /**
     * 清楚缓存
     */
    private void clearCache() {
        myLoadProgressDialog.show();
        // The Handler is created on the main thread, so after 1000 ms the Runnable runs there and
        // may touch the dialog and cacheText. The dialog is dismissed before the data is cleaned,
        // and the cleaning itself runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                myLoadProgressDialog.dismiss();
                FileCacheUtils.cleanApplicationData(context);
                try {
                    cacheSize = FileCacheUtils.getCacheSize(getCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The field is refreshed above, while the label is set to the fixed text 0M.
                cacheText.setText("0M");
            }
        }, 1000);
    }

    /**
     * 退出登录
     */
    private void exitAccount() {

        final MyDialog myDialog = new MyDialog(context, "确定退出登录吗", true, true);
        myDialog.show();
        // Only the positive button gets a listener here, and all logout work happens inside it.
        myDialog.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Covers the case where no user was stored when the screen was created.
                if (userInfo == null) {
                    userInfo = ResUserInfo.UserInfo.getUserInfo(context);
                }

                //解除信鸽推送别名
                if (userInfo != null && !CheckUtils.isEmpty(userInfo.getPhone())) {
                    XGPushUtils.unRegister(context, userInfo.getPhone());
                }

                //退出IM登录
                LoginBusiness.logout(new TIMCallBack() {
                    @Override
                    public void onError(int code,String desc) {
                        Toast.makeText(context, getResources().getString(R.string.setting_logout_fail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(context);
                        // The TLS logout for the user id runs only when user info can still be
                        // read and IM reports no logged-in user.
                        if(userInfo != null && TIMManager.getInstance().getLoginUser() == null){
                            TlsBusiness.logout(userInfo.getId());
                        }
                    }
                });

                // The static token and signature are nulled in memory first; the persisted copies
                // are then removed: cached user info, token, two endpoint-URL keys, search
                // history, signature and three preference stores.
                BaseApplication.token = null;
                BaseApplication.user_sig = null;
                ResUserInfo.UserInfo.clearAcaChe(context);
                ConstantTools.clearAcaChe(context, ConstantTools.TOKEN);
                ConstantTools.clearAcaChe(context, "http://api.cynotor.com/api/v1/home-company");
                ConstantTools.clearAcaChe(context, "http://api.cynotor.com/api/v1/organization");
                ConstantTools.clearAcaChe(context, "searchhistory");
                ConstantTools.clearAcaChe(context, ConstantTools.USER_SIG);
                SPUtils.clearSharePre(context);
                InterViewsSPUtils.clearSharePre(context);
                SPVideoUtils.clearSharePre(context);
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // Back cannot return to logged-in screens. MainActivity.instance is also finished
                // explicitly when set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if(MainActivity.instance != null){
                    MainActivity.instance.finish();
                }
                // The dialog is dismissed before finish() so its window is not left attached to a
                // finished activity.
                myDialog.dismiss();
                finish();
            }
        });

    }

}
