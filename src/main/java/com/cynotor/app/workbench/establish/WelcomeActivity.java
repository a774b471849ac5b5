/*
 * Start screen for choosing how to begin. One row opens the organization registration form and
 * another opens the join-team screen. The notice text in the title bar skips both, goes to the
 * main screen and closes this one.
 */
package com.cynotor.app.workbench.establish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.view.CustomClickListener;
import com.cynotor.app.workbench.JoinTheTeamActivity;

public class WelcomeActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        // The back icon is hidden unless the caller passes ivBack as false; with no extra, the
        // default true hides it.
        boolean back = getIntent().getBooleanExtra("ivBack", true);
        if (back) {

            ivBack.setVisibility(View.GONE);
        }

        tvNotice.setVisibility(View.VISIBLE);
        txtTabTitle.setVisibility(View.GONE);
        tvNotice.setText("个人学习");
        // Only onSingleClick navigates; onFastClick is left empty, so a click it receives does
        // nothing.
        tvNotice.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                // 个人学习-->直接跳转到首页
                toActivity(mContext, MainActivity.class);
                finish();
            }

            @Override
            protected void onFastClick() {
            }

        });

    }

    @Override
    public int layoutId() {
        return R.layout.activity_welcome;
    }


    @OnClick({R.id.rl_estavlis, R.id.rl_join})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_estavlis:
                // This screen stays on the stack, so pressing back from the form returns here.
                startActivity(new Intent(this, PerfectInformationActivity.class));
                break;
            case R.id.rl_join:
                startActivity(new Intent(this, JoinTheTeamActivity.class));
                break;

        }
    }
}
