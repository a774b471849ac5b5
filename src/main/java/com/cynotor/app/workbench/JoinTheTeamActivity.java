/*
 * Titled screen listing ways to join a team; its only handled tap opens ThroughTheTeamActivity,
 * and nothing is read or returned here.
 */
package com.cynotor.app.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;

/**
 * 加入团队：选择加入方式，目前为通过团队ID加入（ThroughTheTeamActivity），
 * 之后是申请加入、选择管理员、申请成功，成功页会把这一串页面关掉
 */
public class JoinTheTeamActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("加入团队");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_join_the_team;
    }

    @OnClick(R.id.rl_teamid)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_teamid:
                startActivity(new Intent(this, ThroughTheTeamActivity.class));
                break;
        }
    }
}
