/*
 * Registers a company for a study card. The form collects the company, its industry and size, the
 * administrator's details, an SMS code and the card password, then sends them to the server in two
 * steps. Each request goes through OkHttpUtils with a MyCallBack that reports back to this
 * activity's onSuccess or onFailure. The request id picks the branch that handles each reply: 0
 * industry list, 1 size list, 2 SMS code, 3 card check and 4 final submit. Commit validates the
 * form and checks the card password, a confirmation dialog then revalidates and submits, and the
 * activity closes on success.
 */
package com.cynotor.app.enterprisetrial.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.enterprisetrial.model.IndustryListBean;
import com.cynotor.app.enterprisetrial.model.StudyCardBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LoginBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.model.ScaleListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.Validator;
import com.cynotor.app.view.CheckDialog;
import com.cynotor.app.view.CustomClickListener;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.VerifyTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own HttpReqCallBack, so the single progress dialog is shown before each request and
 * dismissed in both callbacks.
 */
public class LearningCardActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.et_firm_name)
    EditText etFirmName;
    @BindView(R.id.ll_industry)
    LinearLayout llIndustry;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.ll_scale)
    LinearLayout llScale;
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
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_get_code)
    VerifyTextView tvGetCode;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private static final String TAG = "LearningCardActivity";
    private Context mContext;
    private MyLoadProgressDialog mDialog;
    /**
     * Industry beans and their display names are kept in the same order, so a picker index into
     * mIndustryItems also selects the matching bean here; for example, with three industries
     * returned, picking index 1 shows the second name and later submits the second bean's industry
     * id.
     */
    private List<IndustryListBean.DataBean> mIndustryList = new ArrayList<>();
    private List<String> mIndustryItems = new ArrayList<>();
    /**
     * -9999 marks that no industry has been picked; checkCommitData rejects the form while it
     * holds this value, which keeps submit from indexing mIndustryList with it.
     */
    private int mIndustryPosition = -9999;
    private List<ScaleListBean.DataBean> mScaleList = new ArrayList<>();
    private List<String> mScaleItems = new ArrayList<>();
    /**
     * Same sentinel as mIndustryPosition, for the company size picker.
     */
    private int mScalePosition = -9999;

    /**
     * 开启Activity的方法，最后启动该Activity使用
     *
     */
    public static void start(Context context) {
        // NEW_TASK lets callers start this screen from a context that is not an Activity.
        Intent starter = new Intent(context, LearningCardActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_learning_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, which sets the title and a listener on btnCommit.
        ButterKnife.bind(this);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mContext = this;
        mDialog = new MyLoadProgressDialog(mContext);

        txtTabTitle.setText("学习卡注册");
        // CustomClickListener splits taps into single and too-fast clicks; only a single click
        // validates the form and starts the card password check, while fast repeats only show a
        // toast and send no request.
        btnCommit.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                if (checkCommitData()) {
                    checkStudyCard();
                }
            }

            @Override
            protected void onFastClick() {
                UIUtils.showToast("您点击的太过频繁");
            }
        });
    }

    /**
     * Handles a failure for every request id the same way: the progress dialog is closed and the
     * server message is shown, with no field or selection changed.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The id given to each request in this class selects how its parsed result is handled
        // here.
        switch (id) {
            case 0: // 获得行业列表
                IndustryListBean bean = (IndustryListBean) result;
                if (CheckUtils.isNotEmpty(bean)) {
                    mIndustryList = bean.getData();
                    for (IndustryListBean.DataBean dataBean : mIndustryList) {
                        mIndustryItems.add(dataBean.getIndustry_name());
                    }
                }
                // The picker opens right after the fetch, so the first tap on the industry row
                // both loads and shows the options.
                alertIndustryDialog();

                break;
            case 1: // 获取公司规模列表
                ScaleListBean scaleListBean = (ScaleListBean) result;
                if (CheckUtils.isNotEmpty(scaleListBean)) {
                    mScaleList = scaleListBean.getData();
                    for (ScaleListBean.DataBean dataBean : mScaleList) {
                        mScaleItems.add(dataBean.getSize());
                    }
                }
                alertScaleDialog();
                break;
            case 2: //短信验证码返回
                // Reached only in this success branch, so a failed send goes to onFailure and
                // leaves the code button untouched.
                tvGetCode.onClickCheckListener();// 控制验证码按钮的状态
                UIUtils.showToast(R.string.verify_code_send);
                break;
            case 3: //学习卡号和密码校验返回
                StudyCardBean studyCardBean = (StudyCardBean) result;
                // The confirmation dialog appears only when both the result and its data are
                // non-empty; otherwise the flow stops here and nothing is submitted.
                if (CheckUtils.isNotEmpty(studyCardBean)) {
                    if (CheckUtils.isNotEmpty(studyCardBean.getData())) {
                        showDialog(studyCardBean.getData().getContent());
                    }
                }
                break;
            case 4:
                // 提交返回后的操作
                UIUtils.showToast("申请成功！");
                // Finishing closes the form after the final submit with id 4, ending the two-step
                // flow.
                finish();
                break;
        }
    }

    private void showDialog(String content) {
        final CheckDialog dialog = new CheckDialog(mContext);
        dialog.setForceControl();
        if (CheckUtils.isNotEmpty(content)) {
            dialog.setTvContentText(content);
        }
        // Confirming reruns checkCommitData, so fields edited after the card check are validated
        // again before submit is sent.
        dialog.setClickListener(new CheckDialog.ClickListenerInterface() {

            @Override
            public void forConfirm() {
                dialog.dismiss();
                if (checkCommitData()) {
                    submit();
                }
            }
        });
        dialog.show();
    }

    // 布局的点击事件
    @OnClick({R.id.tv_get_code, R.id.ll_industry, R.id.ll_scale})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_industry: // 选择所属行业
                // An empty list means the options have not been loaded yet; once fetched they are
                // reused without another request.
                if (mIndustryList.size() <= 0) {
                    getIndustryList();
                } else {
                    alertIndustryDialog();
                }
                break;
            case R.id.ll_scale: // 选择公司规模
                if (mScaleList.size() <= 0) {
                    getScaleList();
                } else {
                    alertScaleDialog();
                }
                break;
            case R.id.tv_get_code: // 获取验证码
                reqVerifyCode();
                break;
        }
    }

    /**
     * 获取行业列表
     */
    private void getIndustryList() {
        if (mDialog != null) {
            mDialog.show();
        }

        // Request id 0 routes the reply to the industry branch of onSuccess, where the bean's data
        // replaces mIndustryList.
        OkHttpUtils.get()
                .url("https://api.studyplatform.example/api/v1/company-industry")
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new IndustryListBean()));
    }

    /**
     * 弹出选择行业 选择Dialog
     */
    private void alertIndustryDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mIndustryPosition = options1;
                // Only options1 is used, since the picker gets a single flat list; the index is
                // stored for submit and the matching name is shown in the form.
                tvIndustry.setText(mIndustryItems.get(options1));
            }
        }).setSubCalSize(20)
                .setSubmitColor(getResources().getColor(R.color.color_green_one))            //确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_bb))//取消按钮文字颜色
                .setTextColorCenter(0xff000000)
                .build();
        pvOptions.setPicker(mIndustryItems);
        pvOptions.show();
    }

    /**
     * 获取公司规模列表
     */
    private void getScaleList() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Request id 1 routes the reply to the size branch of onSuccess, which fills mScaleList
        // and opens the size picker.
        OkHttpUtils.get()
                .url("https://api.studyplatform.example/api/v1/company-scale")
                .id(1)
                .build()
                .execute(new MyCallBack(mContext, this, new ScaleListBean()));
    }

    /**
     * 弹出选择公司规模 选择Dialog
     */
    private void alertScaleDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mScalePosition = options1;
                tvScale.setText(mScaleItems.get(options1));
            }
        }).setSubCalSize(20)
                .setSubmitColor(getResources().getColor(R.color.color_green_one))            //确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_bb))//取消按钮文字颜色
                .setTextColorCenter(0xff000000)
                .build();
        pvOptions.setPicker(mScaleItems);
        pvOptions.show();
    }

    /**
     * 获取验证码
     */
    private void reqVerifyCode() {
        String phoneNumber = etAdministratorPhone.getText().toString().trim();
        // An invalid number stops here with a toast, so no request is sent and the code button
        // keeps its state.
        if (Validator.isNotMobile(phoneNumber)) {//正则验证结果
            UIUtils.showToast(R.string.phone_err);
        } else {
            if (mDialog != null) {
                mDialog.show();
            }
            // Focus moves to the code field before the reply arrives, so the user can type the
            // code as soon as the SMS comes in.
            editTextGetFocusable();//得到Focusable
            OkHttpUtils.get().url("https://api.studyplatform.example/api/v1/sendVerifyCode")
                    .addParams("phone", phoneNumber)
                    .id(2)
                    .build()
                    .execute(new MyCallBack(mContext, this, new LoginBean()));// LoginBean类可以通用
        }
    }

    /**
     * 让验证码输入框获得焦点并弹出软键盘
     */
    private void editTextGetFocusable() {
        etVerificationCode.setFocusable(true);
        etVerificationCode.setFocusableInTouchMode(true);
        etVerificationCode.requestFocus();
        // Asks the window to keep the soft keyboard shown for the focused code field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 校验提交数据是否完整合法
     *
     * @return 没问题返回true 否则返回false
     */
    private boolean checkCommitData() {
        // Checks run in order and the first failure shows its toast and returns false; a true
        // result from CynoTorUtils.checkDataNotNull is treated as missing input. The email field
        // is not checked.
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
        } else if (!CheckUtils.isMobile(etAdministratorPhone.getText().toString())) {
            UIUtils.showToast("请输入正确的手机号码");
        } else if (CynoTorUtils.checkDataLength(etPwd, 12)) {
            UIUtils.showToast("请输12位的学习卡密码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 校验学习卡密码信息
     * 密码验证成功后进入提交过程
     */
    private void checkStudyCard() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Only the card password is sent here; id 3 routes the reply to the branch that opens the
        // confirmation dialog.
        OkHttpUtils.post()
                .url("https://api.studyplatform.example/api/v1/study-card-check")
                .addParams("card_pass", etPwd.getText().toString().trim())
                .id(3)
                .build()
                .execute(new MyCallBack(mContext, this, new StudyCardBean()));
    }

    /**
     * 提交 具体的提交操作
     */
    private void submit() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Industry and size ids are read by picker position from the cached lists, which relies on
        // checkCommitData having confirmed both positions were chosen; id 4 routes the reply to
        // the branch that finishes the activity.
        OkHttpUtils.post()
                .url("https://api.studyplatform.example/api/v1/company-apply-card")  //  提交数据
                .addParams("company_name", etFirmName.getText().toString().trim())
                .addParams("industry_id", mIndustryList.get(mIndustryPosition).getIndustry_id())
                .addParams("scale", mScaleList.get(mScalePosition).getId())
                .addParams("contact", etAdministratorName.getText().toString().trim())
                .addParams("verify_code", etVerificationCode.getText().toString().trim())
                .addParams("email", etEmail.getText().toString().trim())
                .addParams("position", etPosition.getText().toString().trim())
                .addParams("mobile", etAdministratorPhone.getText().toString().trim())
                .addParams("card_pass", etPwd.getText().toString().trim())
                .id(4)
                .build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));

    }
}
