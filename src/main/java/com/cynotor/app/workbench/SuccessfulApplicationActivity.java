/*
 * Screen shown after a join request succeeds. It hides the title and the back button and offers
 * only a confirm button. Confirming opens the main screen, asks the activity manager to close the
 * join-flow screens, then finishes itself.
 */
package com.cynotor.app.workbench;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.utils.ActivityManager;

/**
 * 申请成功
 */
public class SuccessfulApplicationActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_successful_application;
    }

    @OnClick(R.id.bt_confirm)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                toActivity(this, MainActivity.class);
                // Pops the apply, team-ID and join screens that led here from the activity
                // manager, so none of them stays in its stack after confirming.
                ActivityManager.getScreenManager().popActivity(ApplyToJoinActivity.class);
                ActivityManager.getScreenManager().popActivity(ThroughTheTeamActivity.class);
                ActivityManager.getScreenManager().popActivity(JoinTheTeamActivity.class);
                finish();
                break;
        }
    }
}
