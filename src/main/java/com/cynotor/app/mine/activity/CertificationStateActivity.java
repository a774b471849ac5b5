/*
 * Shows the user's face-authentication result, read from the locally stored user info. It also
 * offers a link to the service agreement and a button that simply closes the screen. Other code
 * opens it through start.
 */
package com.cynotor.app.mine.activity;

import android.content.Context;
import android.content.Intent;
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

/**
 * 天眼认证结果查询
 */
public class CertificationStateActivity extends BaseTitleActivity {

    /**
     * Text comes from the cached face_auth_status in setViewData.
     */
    @BindView(R.id.tv_attestation_state)
    TextView tvAttestationState;

    private Context mContext;

    @OnClick({R.id.tv_service_agreement, R.id.tv_send})
    void onViewClick(View v) {
        switch (v.getId()) {
            // 服务协议
            case R.id.tv_service_agreement:
                ServiceAgreementActivity.start(mContext);
                break;
            // 好的,发送
            case R.id.tv_send:
                // Only closes this screen; nothing is sent from here.
                finish();
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CertificationStateActivity.class);
        // NEW_TASK lets callers pass a non-Activity context, which Android requires when
        // startActivity is called from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_certification_state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        initTitle();
        setViewData();
    }

    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        txtTabTitle.setText("天眼系统");
    }

    private void setViewData() {
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(getApplicationContext());
        // With no cached user info the label keeps whatever text the layout gives it.
        if (!CheckUtils.isEmpty(userInfo)) {
            // "2" 表示认证成功，其余视为认证中
            if ("2".equals(userInfo.getFace_auth_status())) {
                tvAttestationState.setText(getString(R.string.string_certification_state_success));
            } else {
                tvAttestationState.setText(getString(R.string.string_certification_state_underway));
            }
        }
    }
}
