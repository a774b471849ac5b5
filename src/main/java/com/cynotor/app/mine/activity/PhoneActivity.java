/*
 * Shows the user's phone number from the cached user info, and opens the edit-phone screen when
 * the button is tapped. The title and number are filled in onCreate, after the views are bound.
 */
package com.cynotor.app.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;

public class PhoneActivity extends BaseTitleActivity {

    @BindView(R.id.tv_phone)
    TextView tvphone;
    private ResUserInfo.UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initDate();
    }

    /**
     * userInfo starts null on a new instance, so it is loaded from the cached user data here. The
     * text is set only when both the record and its phone are non-empty; otherwise the layout's
     * text stays.
     */
    private void initDate() {
        txtTabTitle.setText("手机号");
        if (userInfo == null) {
            userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        }
        if (CheckUtils.isNotEmpty(userInfo) && CheckUtils.isNotEmpty(userInfo.getPhone())) {
            CynoTorUtils.showText(tvphone, "你的手机号:" + userInfo.getPhone());
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_phone;
    }

    @OnClick(R.id.bt_phone)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_phone:
                toActivity(this, EditPhoneActivity.class);
                break;
        }
    }
}
