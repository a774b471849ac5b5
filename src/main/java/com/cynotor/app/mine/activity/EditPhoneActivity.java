/*
 * Screen for changing the account phone number, with one click handler serving both the code
 * button and submit. Both paths validate the number first; the code request uses request id 0 and
 * the change request id 1, and onSuccess branches on that id. After a successful change the cached
 * user info gets the new number, a RefMineFragment event is posted so the profile screen can
 * refresh, and the screen closes.
 */
package com.cynotor.app.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.RefMineFragment;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.Validator;
import com.cynotor.app.view.VerifyTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号：新手机号收到的验证码校验通过后换绑，并更新缓存的用户信息
 */
public class EditPhoneActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_get_code)
    VerifyTextView tvGetCode;
    /**
     * Number captured at the last click; onSuccess writes this value to the cache, so a later
     * click replaces what will be saved.
     */
    private String phone;

    @Override
    public int layoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("更换手机号");
    }

    @OnClick({R.id.tv_get_code, R.id.bt_submit})
    void onViewClick(View view) {
        // The number is read and checked on every click, so an invalid number blocks both sending
        // a code and submitting.
        phone = etPhone.getText().toString().trim();
        if (Validator.isNotMobile(phone)) {
            UIUtils.showToast(R.string.phone_err);
        } else if (view.getId() == R.id.tv_get_code) {
            // Request id 0 marks the code request, which onSuccess answers by notifying tvGetCode
            // and showing the sent toast.
            OkHttpUtils.get().url("https://api.app.example/api/v1/verifyCode")
                    .addParams("phone", phone)
                    .id(0).build()
                    .execute(new MyCallBack(this, this, new ResponseBean()));
        } else if (CheckUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
            UIUtils.showToast("请输入验证码");
        } else {
            // Request id 1 submits the token, new number and code; a failure only shows the
            // server's message.
            OkHttpUtils.post().url("https://api.app.example/api/v1/personal/edit/phone")
                    .addParams("token", BaseApplication.token)
                    .addParams("phone", phone)
                    .addParams("verify_code", etVerificationCode.getText().toString().trim())
                    .id(1).build()
                    .execute(new MyCallBack(this, this, new ResponseBean()));
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (id == 0) {
            // tvGetCode is told of the send only here, after the server has accepted the request.
            tvGetCode.onClickCheckListener();
            UIUtils.showToast(R.string.verify_code_send);
            return;
        }
        // The cached user info is updated only when present; a missing cache still ends in the
        // success toast and finish.
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(this);
        if (userInfo != null) {
            userInfo.setPhone(phone);
            ResUserInfo.UserInfo.putAcaChe(userInfo, this);
        }
        UIUtils.showToast("手机号修改成功");
        // Posted before finish so the mine screen can reload with the new number.
        EventBus.getDefault().post(new RefMineFragment());
        finish();
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        tvGetCode.onStop();
        super.onDestroy();
    }
}
