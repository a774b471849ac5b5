/*
 * Shows a read-only summary of a submitted trial application. start packs an EnterpriseTrialBean
 * into the intent under the key enterprise. initData reads it back to fill the labels, colours
 * parts of two intro sentences and opens a ClockDialog. The go-back button refreshes the push cid,
 * shows the login toast and opens MainActivity. Replies to the cid request reach the empty
 * callbacks and are not acted on.
 */
package com.cynotor.app.enterprisetrial.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.enterprisetrial.model.EnterpriseTrialBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ClockDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class EnterpriseTrialSuccessActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.tv_firm_name)
    TextView tvFirmName;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.tv_administrator_name)
    TextView tvAdministratorName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_administrator_phone)
    TextView tvAdministratorPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.tv_intro_first_sentence)
    TextView tvIntroFirstSentence;
    @BindView(R.id.tv_intro_second_sentence)
    TextView tvIntroSecondSentence;
    @BindView(R.id.tv_intro_third_sentence)
    TextView tvIntroThirdSentence;
    @BindView(R.id.btn_go_back)
    Button btnGoBack;
    @BindView(R.id.tv_firm_simplename)
    TextView msimplename;
    private Context mContext;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen start from a Context that is not an Activity, such as
     * the application context.
     */
    public static void start(Context ctx, EnterpriseTrialBean etb) {
        Intent intent = new Intent(ctx, EnterpriseTrialSuccessActivity.class);
        intent.putExtra("enterprise", etb);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_trial_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mContext = this;
        txtTabTitle.setText("申请试用");
        // The bean must be in the intent under the key enterprise, as start puts it there. Without
        // it the cast yields null and the setText calls below throw.
        EnterpriseTrialBean etb = (EnterpriseTrialBean) getIntent().getSerializableExtra("enterprise");
        msimplename.setText(etb.getCompany_abbreviation());
        tvFirmName.setText(etb.getFirmName());
        tvIndustry.setText(etb.getIndustry());
        tvScale.setText(etb.getScale());
        tvAdministratorName.setText(etb.getAdministratorName());
        tvPosition.setText(etb.getPosition());
        tvAdministratorPhone.setText(etb.getAdministratorPhone());
        // The permission label is a fixed string and is not read from the bean.
        tvPermission.setText("管理员");
        setTextViewFirstSentenceStyle(tvIntroFirstSentence);
        setTextViewSecondSentenceStyle(tvIntroSecondSentence);
        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCid reads BaseApplication.token and cid, so both must already be set by the
                // time the button is tapped.
                setCid();
                UIUtils.showToast(R.string.login_success);
                toActivity(mContext, MainActivity.class);
                EnterpriseTrialSuccessActivity.this.finish();
            }
        });
        showDialog();
    }

    /**
     * 登录成功发送cid
     */
    private void setCid() {
        // Uses id 2 here, and the reply reaches only the empty onSuccess or onFailure below.
        OkHttpUtils
                .post()
                .id(2)
                .url("https://api.trial-portal.example/api/v1/refresh-cid")
                .addParams("token", BaseApplication.token)
                .addParams("cid", BaseApplication.cid)
                .addParams("type", "login")
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }
    /**
     * Span offsets are character indexes into the resource string, with an exclusive end. The
     * range 0..1 colours the first character with score_1, and 13..18 colours the five characters
     * at indexes 13 to 17 with color_72b. The string must be at least 18 characters long, or
     * setSpan throws.
     */
    private void setTextViewFirstSentenceStyle(TextView tv) {
        String str = getResources().getString(R.string.string_enterprise_intro_first);
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.score_1)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_72b)), 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    /**
     * Uses the same scheme with three spans: the first character, indexes 5 to 14 (ten characters)
     * and indexes 32 to 34 (three characters). The resource text needs at least 35 characters.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge.
     */
    private void setTextViewSecondSentenceStyle(TextView tv) {
        String str = getResources().getString(R.string.string_enterprise_intro_second);
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.score_1)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_72b)), 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_72b)), 32, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    private  void showDialog(){
        ClockDialog clockDialog = new ClockDialog(mContext,10);
        clockDialog.show();
    }

    @Override
    public void onFailure(int what, String url, String exception, BaseBean message) {

    }

    @Override
    public void onSuccess(int what, String response, BaseBean message) {

    }
}
