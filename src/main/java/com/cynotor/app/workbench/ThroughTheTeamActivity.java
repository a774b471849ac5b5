/*
 * Screen where the user types a team ID and looks up that company before applying to join. The
 * button handler rejects blank input, and getCompanyInfo sends a GET with the session token and
 * the ID. The reply comes back through onSuccess or onFailure of HttpReqCallBack. A found company
 * opens ApplyToJoinActivity with its invite code, ID and name; any other outcome shows a toast
 * with the server's message.
 */
package com.cynotor.app.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.mine.model.EnterpriseInfoModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 通过团队id加入团队
 */
public class ThroughTheTeamActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.et_teamid)
    EditText tteamid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setVisibility(View.GONE);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_throughtheteam;
    }

    @OnClick(R.id.bt_jointeam)
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.bt_jointeam:
                // The text is trimmed, so input made only of spaces counts as empty and no request
                // is sent.
                String teamid = tteamid.getText().toString().trim();
                if (CheckUtils.isEmpty(teamid)){
                    UIUtils.showToast("团队ID不能为空！");
                }else {
                    getCompanyInfo(teamid);
                }

                break;
        }
    }
    /**
     * 根据公司id获取公司信息
     */
    private void getCompanyInfo(String companyid) {
        String url = "https://api.teamhub.example/api/v1/company-info";
        // MyCallBack receives an empty EnterpriseInfoModel and this activity. onSuccess casts the
        // result back to EnterpriseInfoModel, so these two types must stay the same.
        OkHttpUtils.get().url(url).addParams("token", BaseApplication.token)
                .addParams("company_id",companyid)
                .build()
                .execute(new MyCallBack(mContext,this,new EnterpriseInfoModel()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
       Toast.makeText(ThroughTheTeamActivity.this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        EnterpriseInfoModel infoModel = (EnterpriseInfoModel) result;
        // Both a data object and the server code "1000" are required. A reply carrying any other
        // code, for example "1001", falls to the else branch and shows the server's info text.
        if (!CheckUtils.isEmpty(infoModel.getData())&&infoModel.getCode().equals("1000")){
            Intent intent  = new Intent();
            intent.setClass(this,ApplyToJoinActivity.class);
            intent.putExtra("invitecode",infoModel.getData().getInvite_code());
            intent.putExtra("companyid",infoModel.getData().getCompany_id());
            intent.putExtra("companyname",infoModel.getData().getCompany_name());
            startActivity(intent);
        }else {
            Toast.makeText(ThroughTheTeamActivity.this,infoModel.getInfo(),Toast.LENGTH_SHORT).show();
        }
    }
}
