/*
 * Handles the phone login screen: it checks the phone number and the consent box, requests
 * verification codes, submits the login, and links to the disclaimer, privacy and other info
 * screens. Network calls go through OkHttpUtils with this activity as the HttpReqCallBack, and
 * each request carries one of the REQ_ ids so onSuccess and onFailure can tell them apart. A
 * successful login stores the token in the cached config and in BaseApplication, then refreshes
 * the cid before opening MainActivity. A progress dialog is shown before each request this screen
 * starts and is dismissed in both callbacks.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.enterprisetrial.activity.EnterpriseTrialActivity;
import com.cynotor.app.enterprisetrial.activity.LearningCardActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LoginBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.ToastUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.Validator;
import com.cynotor.app.view.ClearEditText;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.VerifyTextView;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 类描述：验证码登录
 */
public class LoginActivity extends BaseActivity implements HttpReqCallBack {

    /**
     * Request ids returned by onSuccess and onFailure; SET_CID has no case of its own in
     * onSuccess, so its success only dismisses the dialog.
     */
    private static final int REQ_VERIFY_CODE = 0;
    private static final int REQ_LOGIN = 1;
    private static final int SET_CID = 2;
    @BindView(R.id.cb_check)
    CheckBox mbcheck;
    @BindView(R.id.tv_read)
    TextView mread;
    @BindView(R.id.et_phone_number)
    ClearEditText mPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText mVerificationCode;
    @BindView(R.id.bu_verify_code)
    Button mverifycode;
    @BindView(R.id.tv_verify_code)
    VerifyTextView mVerifyCode;
    private Context mContext;
    private MyLoadProgressDialog mDialog;

    /**
     * A clickable part of the read-agreement text. With i equal to 0 it opens DisclaimerActivity
     * and with any other value PrivacyActivity, each with the push-left transition. Its text is
     * always drawn red.
     */
    private class TextClick extends ClickableSpan{
        int i = 0;

        public TextClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View widget) {
            if (i == 0) {
                startActivity(new Intent(mContext, DisclaimerActivity.class));
            } else {
                startActivity(new Intent(mContext, PrivacyActivity.class));
            }
            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initEvents();
    }

    /**
     * The two spans cover characters 10 to 16 and 17 to 23 of the trimmed label text, so the label
     * must be at least 23 characters long or setSpan throws. LinkMovementMethod is what makes the
     * spans react to taps.
     */
    private void initEvents() {
        SpannableStringBuilder style = new SpannableStringBuilder(mread.getText().toString().trim());
        style.setSpan(new TextClick(0), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextClick(1), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mread.setMovementMethod(LinkMovementMethod.getInstance());
        mread.setText(style);

        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at exactly 11 characters. For example, 10 digits or
                // 12 characters both keep it disabled with the grey background; the actual format
                // check comes later, in senderifyCode.
                if (s.toString().length()==11){
                    mverifycode.setEnabled(true);
                    mverifycode.setBackgroundResource(R.drawable.shape_login_button_radius);
                }else {
                    mverifycode.setEnabled(false);
                    mverifycode.setBackgroundResource(R.drawable.shape_login_button_grey_radius);
                }
            }
        });

    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
    }

    @OnClick({R.id.tv_disclaimer, R.id.tv_verify_code, R.id.btn_login,
            R.id.tv_about_us, R.id.bu_verify_code, R.id.tv_privacy, R.id.tv_case_of_clients,R.id.tv_learning_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_disclaimer:
                Intent intent = new Intent(mContext, DisclaimerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                Intent intent1 = new Intent(mContext, PrivacyActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_case_of_clients:
                Intent intentClient = new Intent(mContext, EnterpriseTrialActivity.class);
                startActivity(intentClient);
                break;
            case R.id.tv_verify_code://获取验证码
                reqVerifyCode();
                break;
            case R.id.btn_login:// 登录
                toLogin();
                break;
            case R.id.bu_verify_code://验证码
                senderifyCode();
                break;
            case R.id.tv_about_us:
                Intent intentus = new Intent(mContext, AboutUsActivity.class);
                startActivity(intentus);
                break;
            case R.id.tv_learning_login:
                LearningCardActivity.start(mContext);
                break;
            default:
                break;
        }
    }
    /**
     * Checks in order: empty number, then mobile format, then the consent checkbox. Only when all
     * three pass does it open VerifyloginActivity with the trimmed number; this path sends no
     * request from here.
     */
    private void senderifyCode(){
        String phoneNumber = mPhoneNumber.getText().toString().trim();
        mPhoneNumber.setNewFocus(true);
        if (CheckUtils.isEmpty(phoneNumber)) {
            UIUtils.showToast(R.string.phone_null);
            return;
        } else if (Validator.isNotMobile(phoneNumber)) {
            ToastUtils.makeText(this, R.string.phone_err, 0).show();
            return;
        }
        if (!mbcheck.isChecked()){
            Toast.makeText(this,"请阅读“隐私条款”并勾选同意后再登录",Toast.LENGTH_SHORT).show();
        }else{
            VerifyloginActivity.start(mContext, phoneNumber);
        }
    }


    /**
     * 点击验证码时，使验证码输入框立刻获取焦点,并打开输入法
     */
    private void editTextGetFocusable() {
        mVerificationCode.setFocusable(true);
        mVerificationCode.setFocusableInTouchMode(true);
        mVerificationCode.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        new EditText(mContext);
    }

    /**
     * 进行登录请求
     */
    private void toLogin() {
        String phoneNumber = mPhoneNumber.getText().toString().trim();
        String verificationCode = mVerificationCode.getText().toString().trim();
        if (CheckUtils.isEmpty(phoneNumber)) {
            UIUtils.showToast(R.string.phone_null);
            return;
        } else if (Validator.isNotMobile(phoneNumber)) {
            UIUtils.showToast(R.string.phone_err);
            return;
        } else if (CheckUtils.isEmpty(verificationCode)) {
            UIUtils.showToast("验证码不能为空");
            return;
        }
        mDialog.show();
        OkHttpUtils.post().url("https://api.learnhub.example/api/v1/login").addParams("phone", phoneNumber)
                .addParams("password", verificationCode).id(REQ_LOGIN).build().execute(new MyCallBack
                (mContext, this, new LoginBean()));
    }

    /**
     * Only the mobile format is checked here, so an empty number is rejected with the format
     * message. The code field is focused and the keyboard opened before the request goes out, so
     * the user can type as soon as the code arrives.
     */
    private void reqVerifyCode() {
        String phoneNumber = mPhoneNumber.getText().toString().trim();
        if (Validator.isNotMobile(phoneNumber)) {
            UIUtils.showToast(R.string.phone_err);
            return;
        }
        editTextGetFocusable();
        mDialog.show();
        OkHttpUtils.get().url("https://api.learnhub.example/api/v1/verifyCode").addParams("phone", phoneNumber).id(REQ_VERIFY_CODE).build().execute
                (new MyCallBack(mContext, this, new LoginBean()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        mDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        mDialog.dismiss();
        switch (id) {
            // Runs the VerifyTextView's own click-check routine and tells the user the code was
            // sent.
            case REQ_VERIFY_CODE:
                mVerifyCode.onClickCheckListener();
                UIUtils.showToast(R.string.verify_code_send);
                break;
            case REQ_LOGIN:// 登录接口
                LoginBean resLogin = (LoginBean) result;
                // Needs both a result and its data. If either is empty, the dialog is already gone
                // and the user stays on this screen with no message.
                if (CheckUtils.isNotEmpty(resLogin) && CheckUtils.isNotEmpty(resLogin.getData())) {
                    // 获取token,并保存
                    String token = resLogin.getData().getToken();
                    ConstantTools.putAcaCheConfigString(mContext, ConstantTools.TOKEN, token);
                    // 缓存用户数据
                    BaseApplication.token = token;
                    setCid();
                    UIUtils.showToast(R.string.login_success);

                    // Navigation does not wait for the cid refresh: the activity finishes while
                    // that request may still be running.
                    toActivity(mContext, MainActivity.class);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current token and BaseApplication.cid with type "login". The reply is parsed as a
     * ResponseBean and comes back under SET_CID.
     */
    private void setCid() {
        OkHttpUtils.post().id(SET_CID).url("https://api.learnhub.example/api/v1/refresh-cid").addParams("token", BaseApplication.token).addParams(
                "cid", BaseApplication.cid)
                .addParams("type", "login").build().execute(new MyCallBack(mContext, this, new ResponseBean()));
    }
}
