/*
 * Shows the current user's company name, invite code and a QR image of that code. onCreate
 * requests the company info with the stored token. onSuccess fills the two labels and hands the
 * invite code to generate, which draws a 400 by 400 QR bitmap into the image view. A failed or
 * rejected reply is only toasted, so the labels and image keep their layout defaults.
 */
package com.cynotor.app.workbench;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.mine.model.EnterpriseInfoModel;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Description:我的企业二维码
 *
 */
public class EnterpriseQrCodeActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.tv_company_name)
    TextView tvcompanyname;
    @BindView(R.id.tv_company_code)
    TextView tvcompanycode;
    @BindView(R.id.iv_qr)
    ImageView ivqr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTabTitle.setText("企业二维码");
        getCompanyInfo();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_enterprise_qr_code;
    }

    //获取我的企业信息
    private void getCompanyInfo() {
        // The reply is parsed into an EnterpriseInfoModel by MyCallBack and delivered to onSuccess
        // or onFailure below.
        OkHttpUtils
                .get()
                .url("https://api.service.example/api/v1/company-info")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(mContext, this, new EnterpriseInfoModel()));
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        EnterpriseInfoModel infoModel = (EnterpriseInfoModel) result;
        // The data is checked before the code, so a reply without data never reaches the getters
        // below; only code "1000" fills the screen.
        if (!CheckUtils.isEmpty(infoModel.getData()) && infoModel.getCode().equals("1000")) {
            tvcompanyname.setText(infoModel.getData().getCompany_name());
            tvcompanycode.setText(infoModel.getData().getInvite_code());
            generate(infoModel.getData().getInvite_code());
        } else {
            Toast.makeText(this, infoModel.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    //生成二维码
    private void generate(String code) {
        // An empty invite code is reported with a toast instead of being encoded.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "团队号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Bitmap bitmap = null;
            // If encoding throws WriterException, bitmap stays null and the image view keeps
            // whatever it showed before.
            try {
                bitmap = CodeCreator.createQRCode(code, 400, 400, null);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                ivqr.setImageBitmap(bitmap);
            }
        }
    }
}
