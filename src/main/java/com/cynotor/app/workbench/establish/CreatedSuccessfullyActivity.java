/*
 * Shows a creation-success screen whose only button returns the user to a new MainActivity.
 */
package com.cynotor.app.workbench.establish;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.utils.ActivityManager;

/**
 *   ===========================================================================
 *      创建成功
 *   ==========================================================================
 */
public class CreatedSuccessfullyActivity extends BaseActivity {

    @BindView(R.id.bt_create)
    Button bt_create;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_created_successfully;
    }

    @OnClick({R.id.bt_create})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //创建成功按钮
            case R.id.bt_create:
                // MainActivity is popped from ActivityManager first, so the one opened by
                // toActivity does not stack on an old copy; finish then removes this screen.
                ActivityManager.getScreenManager().popActivity(MainActivity.class);
                toActivity(this, MainActivity.class);
                finish();
                break;
        }
    }
}
