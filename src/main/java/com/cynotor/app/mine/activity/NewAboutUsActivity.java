/*
 * Shows the about page: the installed version name and four rows that each open another screen
 * (version list, function introduction, feedback and about us). All navigation goes through one
 * click handler keyed by view id.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.controller.activity.AboutUsActivity;
import com.cynotor.app.controller.activity.FeedBackActivity;
import com.cynotor.app.update.utils.AppUpdateUtils;

public class NewAboutUsActivity extends BaseTitleActivity {


    @BindView(R.id.ll_version_name)
    LinearLayout llVersionName;
    @BindView(R.id.ll_function_information)
    LinearLayout llFunctionInformation;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    private Context context;

    @Override
    public int layoutId() {
        return R.layout.activity_new_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * context is set here before any row can be clicked, so onViewClick can use it.
     */
    private void initData() {

        this.context = this;
        txtTabTitle.setText("关于知行");
        // The displayed version is whatever AppUpdateUtils.getVersionName returns for this
        // activity.
        String versionName = AppUpdateUtils.getVersionName(this);
        tvVersionName.setText(versionName);
    }

    @OnClick({R.id.ll_version_name, R.id.ll_function_information, R.id.ll_feedback, R.id.ll_about})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_version_name://版本名称
                Intent intent = new Intent(context,VersionListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_function_information://功能介绍
                Intent intents = new Intent(context, FunctionalIntroductionActivity.class);
                startActivity(intents);
                break;
            case R.id.ll_feedback://意见反馈
                Intent intentss = new Intent(context, FeedBackActivity.class);
                startActivity(intentss);
                break;
            case R.id.ll_about://关于我们
                Intent intentsss = new Intent(context, AboutUsActivity.class);
                startActivity(intentsss);
                break;
        }

    }
}
