/*
 * Shows the signed-in user's company name and team invite code. onCreate binds the views, sets the
 * title and sends one GET request carrying the app-wide token. The reply comes back through
 * onSuccess or onFailure, because this activity is itself the HttpReqCallBack handed to
 * MyCallBack.
 */
package com.cynotor.app.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.mine.model.EnterpriseInfoModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 企业信息：企业名称和团队号（邀请码）
 */
public class EnterpriseInfoActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the two annotated TextViews here, so it must run before any reply
        // handler touches them.
        ButterKnife.bind(this);
        txtTabTitle.setText("企业信息");
        // The request does not block onCreate, and the views keep their layout text until a reply
        // arrives. MyCallBack gets this activity twice and an empty EnterpriseInfoModel, the type
        // that onSuccess later casts the result to.
        OkHttpUtils.get().url("https://api.app.example/api/v1/company-info")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(this, this, new EnterpriseInfoModel()));
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The cast relies on the result being of the model type passed to MyCallBack in onCreate.
        // Both checks must pass before either field is shown, so a reply without data leaves the
        // views unchanged.
        EnterpriseInfoModel model = (EnterpriseInfoModel) result;
        if (CheckUtils.isNotEmpty(model) && CheckUtils.isNotEmpty(model.getData())) {
            CynoTorUtils.showText(tvCompanyName, model.getData().getCompany_name());
            CynoTorUtils.showText(tvInviteCode, model.getData().getInvite_code());
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Only the message is shown; the code and result are ignored.
        UIUtils.showToast(msg);
    }
}
