/*
 * Logs a user in with a phone number and an SMS code. onCreate reads the number passed by start,
 * asks the server for a code straight away, and when the code view reports all digits entered it
 * stores them and posts the login. Every request reports back to onSuccess or onFailure, told
 * apart by request id: 0 for the code request, 1 for login, 2 for the push id refresh and 3 for
 * user info. A successful login stores the token both persistently and in BaseApplication.token,
 * which setCid and getNewWorkData then read, so the token must be set before those requests are
 * built.
 */
package com.cynotor.app.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LoginBean;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.ActivityManager;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.SPUserUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.Validator;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.VerificationCodeView;
import com.cynotor.app.view.VerifyTextView;
import com.cynotor.app.workbench.establish.WelcomeActivity;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 验证码登录
 */
public class VerifyloginActivity extends BaseTitleActivity implements HttpReqCallBack {


    /**
     * Digit entry view; its completion listener, set in onCreate, is what triggers the login
     * request.
     */
    @BindView(R.id.ed_verificationCodeView)
    VerificationCodeView verificationCode;

    /**
     * Resend control: after a code request succeeds its own check handler is invoked, and after
     * one fails its text becomes the resend prompt.
     */
    @BindView(R.id.tv_verify_code)
    VerifyTextView mVerifyCode;
    @BindView(R.id.tv_number)
    TextView tv_number;

    /**
     * Latest completed code from the entry view, sent as the "password" parameter of the login
     * request.
     */
    private String message;
    /**
     * Filled from the "phoneNumber" extra; if the extra is missing this is null, and reqVerifyCode
     * and toLogin then only show the empty-number toast.
     */
    String  phoneNumber;

    private MyLoadProgressDialog mDialog;
    private Context mContext;
    /**
     * Filled only by a successful id 3 response.
     */
    private ResUserInfo.UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run before reqVerifyCode, which shows mDialog and passes mContext to the callback.
        initData();
        initTitle();
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        tv_number.setText("已发送至手机" + phoneNumber);
        // A code is requested as soon as the screen opens, without a tap.
        reqVerifyCode();
        editTextGetFocusable();
        verificationCode.setOnVerificationCodeCompleteListener(new VerificationCodeView.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeIncomplete(String verificationCode) {

            }

            @Override
            public void verificationCodeComplete(String verificationCode) {
                message = verificationCode;
                // Login fires as soon as the last digit is entered; there is no separate confirm
                // step.
                toLogin();
            }
        });
    }

    private void initTitle() {
        txtTabTitle.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Callers must pass the number to send the code to; it travels as the "phoneNumber" extra read
     * in onCreate.
     */
    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, VerifyloginActivity.class);
        intent.putExtra("phoneNumber",phoneNumber);
        context.startActivity(intent);
    }

    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_verifylogin;
    }

    /**
     * Manual resend goes through the same validation and request as the automatic one.
     */
    @OnClick({R.id.tv_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_code:
                reqVerifyCode();
                break;
        }
    }

    /**
     * Checks run in order: empty number, then invalid mobile format, each ending with a toast;
     * only a valid number sends the id 0 request.
     */
    private void reqVerifyCode() {
        if (CheckUtils.isEmpty(phoneNumber)) {
            UIUtils.showToast(R.string.phone_null);
        } else {
            if (Validator.isNotMobile(phoneNumber)) {
                UIUtils.showToast(R.string.phone_err);
            } else {
                // Shown here and dismissed in both onSuccess and onFailure, so each outcome closes
                // it.
                mDialog.show();
                OkHttpUtils
                    .get()
                    .url("https://api.app.example/api/v1/verifyCode")
                    .addParams("phone", phoneNumber)
                    .id(0)
                    .build()
                    .execute(new MyCallBack(mContext, this, new LoginBean()));

            }
        }
    }

    /**
     * The window's soft input mode is set to always visible so the keyboard opens with the screen;
     * the EditText built here is not attached to any layout.
     */
    private void editTextGetFocusable() {
        EditText temp = new EditText(mContext);
        temp.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        temp.setCursorVisible(false);
        temp.setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置获得焦点的属性
        temp.setFocusable(true);
        temp.setFocusableInTouchMode(true);
        temp.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Runs for every request id; only a failed code request (id 0) also resets the resend control,
     * and every failure shows the server's message.
     */
    @Override
    public void onFailure(int reqId, String errCode, String errmsg, BaseBean t) {
        mDialog.dismiss();
        switch (reqId) {
            case 0:
                mVerifyCode.setTextColor(getResources().getColor(R.color.color_1));
                mVerifyCode.setText("重新发送");
                break;
        }
        UIUtils.showToast(errmsg);

    }

    /**
     * Dispatches on the id given when the request was built; any id without a case only dismisses
     * the dialog.
     */
    @Override
    public void onSuccess(int reqId, String result, BaseBean t) {
        mDialog.dismiss();
        switch (reqId) {
            case 0:
                mVerifyCode.onClickCheckListener();
                UIUtils.showToast(R.string.verify_code_send);
                break;
            case 1:
                LoginBean loginBean = (LoginBean) t;

                // If the bean or its data is missing nothing more happens and the screen stays
                // open for another try.
                if (CheckUtils.isNotEmpty(loginBean) && CheckUtils.isNotEmpty(loginBean.getData())){
                    String token = loginBean.getData().getToken();

//                    获取token
                    ConstantTools.putAcaCheConfigString(mContext, ConstantTools.TOKEN, token);
                    // Set before setCid, which reads BaseApplication.token when building its
                    // request.
                    BaseApplication.token = token;
                    setCid();
                    UIUtils.showToast(R.string.login_success);
                    String isNewUser = loginBean.getData().getIsNewUser();
                    // Only the exact string "true" routes to the welcome screen; null, "false" or
                    // any other value goes to MainActivity.
                    if ("true".equals(isNewUser) && CheckUtils.isNotNull(isNewUser)) {
//                        跳到引导页
                        toActivity(mContext, WelcomeActivity.class);
                    } else {
//                        进入首页
                        toActivity(mContext, MainActivity.class);
                    }

                    // Removes the login screen from the activity stack and finishes this one, so
                    // back from the next screen does not return to either.
                    ActivityManager.getScreenManager().popActivity(LoginActivity.class);
                    finish();
                }

                break;

            // Only getNewWorkData sends id 3; stored user preferences are cleared before the new
            // data is kept in userInfo.
            case 3:
                ResUserInfo myBean = (ResUserInfo) t;
                if (!CheckUtils.isEmpty(myBean) && !CheckUtils.isEmpty(myBean.getData())) {
                    SPUserUtils.clearSharePre(mContext);
                    userInfo = myBean.getData();
                }
                break;
        }

    }

    /**
     * 获取用户数据
     */
    public void getNewWorkData() {
        // Sends the in-memory token plus a fixed source header; the reply arrives in onSuccess
        // case 3.
        mDialog.show();
        OkHttpUtils
            .get()
            .url("https://api.app.example/api/v1/me")
            .addHeader("source", "dichan")
            .addParams("token", BaseApplication.token)
            .id(3)
            .build()
            .execute(new MyCallBack(mContext, this, new ResUserInfo()));
    }

    /**
     * 设置cid,用于推送
     */
    private void setCid() {
        // Uses id 2, which has no case in onSuccess, so a success changes nothing here while a
        // failure still reaches onFailure and shows its message.
        OkHttpUtils.post().id(2).url("https://api.app.example/api/v1/refresh-cid")
            .addParams("token", BaseApplication.token)
            .addParams("cid", BaseApplication.cid)
            .addParams("type", "login")
            .build()
            .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    /**
     * 手机登录请求
     */
    private void toLogin() {
        // Same number checks as reqVerifyCode, plus a check that a code was entered.
        if (CheckUtils.isEmpty(phoneNumber)) {
            UIUtils.showToast(R.string.phone_null);
        } else {
            if (Validator.isNotMobile(phoneNumber)) {
                UIUtils.showToast(R.string.phone_err);
            } else if (CheckUtils.isEmpty(message)) {
                UIUtils.showToast("验证码不能为空");
            } else {

                mDialog.show();

                // Posts the number and code with id 1; the reply is parsed as LoginBean and
                // handled in onSuccess case 1.
                OkHttpUtils
                    .post()
                    .url("https://api.app.example/api/v1/login")
                    .addParams("phone", phoneNumber)
                    .addParams("password", message)
                    .id(1)
                    .build()
                    .execute(new MyCallBack(mContext, this, new LoginBean()));

            }
        }

    }

}
