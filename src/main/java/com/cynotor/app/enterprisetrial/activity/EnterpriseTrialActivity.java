/*
 * Drives a trial-application form where the user enters company and administrator details, picks
 * an industry and a company scale from server-fed pickers, requests an SMS code and submits. Every
 * request goes through OkHttpUtils with a MyCallBack that reports to this activity's onSuccess or
 * onFailure. The request id picks the branch there: 0 industry, 1 scale, 2 code, 3 apply, 4 cid
 * refresh. The lists are fetched once and cached, and the chosen picker indexes are kept until
 * submit. A successful application saves the returned token, refreshes the push cid and opens the
 * main screen after two seconds.
 */
package com.cynotor.app.enterprisetrial.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.enterprisetrial.model.EnterpriseTrialBean;
import com.cynotor.app.enterprisetrial.model.IndustryListBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LoginBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.model.ScaleListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ConstantTools;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.Validator;
import com.cynotor.app.view.ClockDialog;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.VerifyTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EnterpriseTrialActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.et_firm_name)
    EditText etFirmName;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;

    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.et_administrator_name)
    EditText etAdministratorName;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.et_administrator_phone)
    EditText etAdministratorPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_industry)
    LinearLayout llIndustry;
    @BindView(R.id.ll_scale)
    LinearLayout llScale;
    @BindView(R.id.tv_get_code)
    VerifyTextView tvGetCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    /**
     * Holds the industry records as the server returned them. Entry i here matches entry i of
     * mIndustryItems because both lists are filled in the same loop, so one picker index serves
     * both.
     */
    private List<IndustryListBean.DataBean> mIndustryList = new ArrayList<>();
    private List<String> mIndustryItems = new ArrayList<>();
    /**
     * -9999 means no industry has been chosen yet. checkCommitData blocks submission until the
     * picker stores a real index, and submit then uses that index to read mIndustryList.
     */
    private int mIndustryPosition = -9999;
    /**
     * Holds the scale records and their labels as a parallel pair, in the same way as the industry
     * lists.
     */
    private List<ScaleListBean.DataBean> mScaleList = new ArrayList<>();
    private List<String> mScaleItems = new ArrayList<>();
    private int mScalePosition = -9999;
    /**
     * The loading dialog is shown before each list, code and apply request, and it is dismissed in
     * both onSuccess and onFailure.
     */
    private MyLoadProgressDialog mDialog;
    private Context mContext;

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_trial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs once from onCreate after ButterKnife.bind, so the bound views and the inherited title
     * views are ready to use. The dialog is created here because it needs the activity as its
     * context.
     */
    private void initData() {
        mContext = this;
        tvNotice.setText("提交");
        tvNotice.setVisibility(View.VISIBLE);
        txtTabTitle.setText("申请试用");
        mDialog = new MyLoadProgressDialog(mContext);
    }

    void onViewClick() {
        if (checkCommitData()) {
            submit();
        }
    }

    @Override
    public void onFailure(int what, String url, String exception, BaseBean message) {
        UIUtils.showToast(exception);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int what, String response, BaseBean message) {
        // The dialog is dismissed first for every id. That includes the cid refresh (id 4), which
        // has no case below and so does nothing further.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (what) {
            case 0://行业
                // The cast holds because getIndustryList passed an IndustryListBean for id 0.
                // Records are appended and the picker opens at once, so the first tap on the row
                // both loads the list and shows it. A missing or empty data list leaves the picker
                // closed.
                IndustryListBean bean = (IndustryListBean) message;
                if (!CheckUtils.isEmpty(bean) && !CheckUtils.isEmpty(bean.getData())) {
                    mIndustryList.addAll(bean.getData());
                    for (IndustryListBean.DataBean data : bean.getData()) {
                        mIndustryItems.add(data.getIndustry_name());
                    }
                    alertIndustryDialog();
                }
                break;
            case 1://公司规模
                // Mirrors case 0 for id 1, using each record's size as the label shown in the
                // picker.
                ScaleListBean scaleListBean = (ScaleListBean) message;
                if (!CheckUtils.isEmpty(scaleListBean) && !CheckUtils.isEmpty(scaleListBean.getData())) {
                    mScaleList.addAll(scaleListBean.getData());
                    for (ScaleListBean.DataBean data : scaleListBean.getData()) {
                        mScaleItems.add(data.getSize());
                    }
                    alertScaleDialog();
                }
                break;
            case 2://验证码
                // Runs only after the server accepts the code request, so the code view reacts to
                // a sent code rather than to the tap.
                tvGetCode.onClickCheckListener();
                UIUtils.showToast(R.string.verify_code_send);
                break;
            case 3://获取试用
                UIUtils.showToast("申请成功");
                tvGetCode.onStop();
                // The token comes from parsing the raw response with Gson, not from message. It is
                // stored in persistent config and in BaseApplication.token before setCid runs,
                // because setCid reads the static field.
                LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                if (CheckUtils.isNotEmpty(loginBean) && CheckUtils.isNotEmpty(loginBean.getData())) {
                    String token = loginBean.getData().getToken();
                    ConstantTools.putAcaCheConfigString(mContext, ConstantTools.TOKEN, token);
                    BaseApplication.token = token;
                }
                setCid();
                showDialog();
                // After the ClockDialog appears, a Timer waits 2000 ms and then opens MainActivity
                // and finishes this screen.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        toActivity(mContext, MainActivity.class);
                        EnterpriseTrialActivity.this.finish();
                    }
                }, 2000);
                break;
        }
    }
    private  void showDialog(){
        ClockDialog clockDialog = new ClockDialog(mContext,10);
        clockDialog.show();
    }

    public void setBtnCommit() {
        if (checkCommitData()) {
            submit();
        }
    }

    /**
     * 登录成功发送cid
     */
    private void setCid() {
        // Posts the saved token and the push cid from BaseApplication under id 4. Its reply only
        // passes through onSuccess to dismiss the dialog, and the success flow continues without
        // waiting for it.
        OkHttpUtils
                .post()
                .id(4)
                .url("https://api.trial-portal.example/api/v1/refresh-cid")
                .addParams("token", BaseApplication.token)
                .addParams("cid", BaseApplication.cid)
                .addParams("type", "login")
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    //获取行业列表
    private void getIndustryList() {
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils
                .get()
                .url("https://api.trial-portal.example/api/v1/company-industry")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new IndustryListBean()));
    }

    /**
     * 行业选择框
     */
    private void alertIndustryDialog() {
        // The picker is rebuilt on every call and fed mIndustryItems. The selection callback uses
        // only options1, the first-column index.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Storing options1 ties the visible label to its record. For example, picking the
                // third entry stores 2, and submit later sends
                // mIndustryList.get(2).getIndustry_id().
                mIndustryPosition = options1;
                tvIndustry.setText(mIndustryItems.get(options1));
            }
        })
                .setSubCalSize(20)
                .setSubmitColor(getResources().getColor(R.color.color_green_one))
                .setCancelColor(getResources().getColor(R.color.color_bb))
                .setTextColorCenter(Color.BLACK)
                .build();
        pvOptions.setPicker(mIndustryItems);
        pvOptions.show();
    }

    //获取公司规模列表
    private void getScaleList() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Follows the same flow as getIndustryList, but id 1 routes the reply to the scale branch
        // of onSuccess.
        OkHttpUtils
                .get()
                .url("https://api.trial-portal.example/api/v1/company-scale")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ScaleListBean()));
    }

    /**
     * 公司规模选择框
     */
    private void alertScaleDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // As with industry, the stored index later selects mScaleList.get(index).getId()
                // for the scale parameter.
                mScalePosition = options1;
                tvScale.setText(mScaleItems.get(options1));
            }
        })
                .setSubCalSize(20)
                .setSubmitColor(getResources().getColor(R.color.color_green_one))
                .setCancelColor(getResources().getColor(R.color.color_bb))
                .setTextColorCenter(Color.BLACK)
                .build();
        pvOptions.setPicker(mScaleItems);
        pvOptions.show();
    }


    /**
     * Checks run in a fixed order and only the first failure is reported, as a toast. For example,
     * an empty company name with nothing picked shows only the name prompt. The method returns
     * true only when every check passes, which guarantees both picker indexes are set before
     * submit reads them.
     */
    private boolean checkCommitData() {
        boolean isOk = false;
        // Each checkDataNotNull call that returns true shows the prompt for its field. The short
        // company name is the last text field checked.
        if (CynoTorUtils.checkDataNotNull(etFirmName)) {
            UIUtils.showToast("请输入企业名称");
        } else if (mIndustryPosition == -9999) {
            UIUtils.showToast("请选择所属行业");
        } else if (mScalePosition == -9999) {
            UIUtils.showToast("请选择公司规模");
        } else if (CynoTorUtils.checkDataNotNull(etAdministratorName)) {
            UIUtils.showToast("请输入企业管理员姓名");
        } else if (CynoTorUtils.checkDataNotNull(etPosition)) {
            UIUtils.showToast("请输入企业管理员职位");
        } else if (CynoTorUtils.checkDataNotNull(etAdministratorPhone)) {
            UIUtils.showToast("请输入企业管理员手机号码");
        } else if (CynoTorUtils.checkDataNotNull(etVerificationCode)) {
            UIUtils.showToast("请输入验证码");
        }else if (CynoTorUtils.checkDataNotNull(etsimpleName)) {
            UIUtils.showToast("请输入企业简称");
        }
        else if (!CheckUtils.isMobile(etAdministratorPhone.getText().toString())) {
            UIUtils.showToast("请输入正确的手机号码");
        }
        else {
            isOk = true;
        }
        return isOk;
    }
    @BindView(R.id.et_firm_simplename)
    EditText etsimpleName;

    @OnClick({R.id.txt_back, R.id.ll_industry, R.id.ll_scale, R.id.tv_get_code, R.id.btn_commit})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.ll_industry:
                // A list is fetched only while its cache is empty. Once a reply has filled the
                // cache, later taps reopen the picker with no network call.
                if (mIndustryList.size() <= 0) {
                    getIndustryList();
                } else {
                    alertIndustryDialog();
                }
                break;
            case R.id.ll_scale:
                if (mScaleList.size() <= 0) {
                    getScaleList();
                } else {
                    alertScaleDialog();
                }
                break;
            case R.id.tv_get_code:
                reqVerifyCode();
                break;
            case R.id.btn_commit:
                if (checkCommitData()) {
                    submit();
                }
                break;
        }


    }

    /**
     * 获取验证码
     */
    private void reqVerifyCode() {
        // The trimmed phone is validated before any request is made. An invalid number shows
        // phone_err and nothing is sent.
        String phone = etAdministratorPhone.getText().toString().trim();
        if (Validator.isNotMobile(phone)) {
            UIUtils.showToast(R.string.phone_err);
        } else {
            mDialog.show();
            // The request is sent with type register and id 2, so a success triggers the code-view
            // update and toast in onSuccess case 2.
            OkHttpUtils.get()
                    .url("https://api.trial-portal.example/api/v1/sendVerifyCode")
                    .addParams("phone", phone)
                    .addParams("type", "register")
                    .id(2)
                    .build()
                    .execute(new MyCallBack(mContext, this, new LoginBean()));
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Validates the trimmed phone again at this point. On failure it shows phone_err and
        // nothing is posted.
        if (Validator.isNotMobile(etAdministratorPhone.getText().toString().trim())) {
            UIUtils.showToast(R.string.phone_err);

        }
        else{
            mDialog.show();
            // Posts the form as id 3. Industry and scale are sent as the ids of the records at the
            // stored indexes, and email is always empty. The short name is sent untrimmed, while
            // the other text fields are trimmed.
            OkHttpUtils.post()
                    .url("https://api.trial-portal.example/api/v1/company-apply-reg")
                    .addParams("company_name", etFirmName.getText().toString().trim())
                    .addParams("industry_id", mIndustryList.get(mIndustryPosition).getIndustry_id())
                    .addParams("scale", mScaleList.get(mScalePosition).getId())
                    .addParams("contact", etAdministratorName.getText().toString().trim())
                    .addParams("verify_code", etVerificationCode.getText().toString().trim())
                    .addParams("email", "")
                    .addParams("position", etPosition.getText().toString().trim())
                    .addParams("mobile", etAdministratorPhone.getText().toString().trim())
                    .addParams("company_abbreviation",etsimpleName.getText().toString())
                    .id(3)
                    .build()
                    .execute(new MyCallBack(mContext, this, new LoginBean()));
        }
}

    private EnterpriseTrialBean getInfo() {
        EnterpriseTrialBean etb = new EnterpriseTrialBean();
        etb.setFirmName(etFirmName.getText().toString().trim());
        etb.setIndustry(mIndustryList.get(mIndustryPosition).getIndustry_name());
        etb.setScale(mScaleList.get(mScalePosition).getSize());
        etb.setAdministratorName(etAdministratorName.getText().toString().trim());
        etb.setPosition(etPosition.getText().toString().trim());
        etb.setAdministratorPhone(etAdministratorPhone.getText().toString().trim());
        etb.setEmail("");
        etb.setCompany_abbreviation(etsimpleName.getText().toString());
        return etb;
    }
}
