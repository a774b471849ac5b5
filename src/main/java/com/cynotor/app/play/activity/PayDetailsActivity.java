/*
 * Shows an order for one course item and lets the user pay it through WeChat. onCreate binds the
 * views, registers with EventBus, reads the item passed by start, then posts its id with the
 * session token to the pay endpoint. onSuccess parses the reply into embaWeChatPayBean, fills the
 * order views and keeps the bean for the pay button. Tapping pay builds a PayReq from that bean
 * and hands it to the WeChat API. The outcome arrives later as EventBus events, which close the
 * loading dialog and either show a toast or open the completion screen and finish.
 */
package com.cynotor.app.play.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.ClosePayOrderView;
import com.cynotor.app.eventbus.OrderPayFailure;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.pay.activity.OrderCompletionActivity;
import com.cynotor.app.pay.model.OrderBean;
import com.cynotor.app.play.model.CancelPayEvenbus;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.play.model.EmbaWeChatPayBean;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.MyRadioGroup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {
    private MyLoadProgressDialog mDialog;
    @BindView(R.id.iv_cover)
    ImageView ivcover;
    @BindView(R.id.bt_pay)
    TextView bt_pay;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_handle_price)
    TextView tv_handle_price;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    /**
     * Item passed in by start under the "data" extra; its title fills the header and its id goes
     * into the order request.
     */
    private EMBAChildBean.DataDTO.DataDTO2 data;
    private IWXAPI api;
    /**
     * Set only in onSuccess for request id 0, so it stays null until that reply arrives;
     * onClickPayBt checks for that, and getCloseOrder reads the paid amount from it.
     */
    private EmbaWeChatPayBean embaWeChatPayBean;
    @BindView(R.id.my_radiogroup)
    MyRadioGroup myradiogroup;
    @BindView(R.id.ru_enterprise)
    RadioButton ruenterprise;
    @BindView(R.id.ru_wechat)
    RadioButton ruwechat;
    @BindView(R.id.ll_ru)
    LinearLayout llru;
    private Unbinder bind;

    /**
     * Puts the item in as a Serializable extra, which initView reads back with the same "data"
     * key.
     */
    public static void start(Context context, EMBAChildBean.DataDTO.DataDTO2 data) {
        Intent intent = new Intent(context, PayDetailsActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and initData, since both write to the bound views.
        bind = ButterKnife.bind(this);
        // Matched by unregister in onDestroy, so the pay-result subscribers below get events only
        // while this screen is alive.
        EventBus.getDefault().register(this);
        initView();
        // The dialog must exist before initData, because initPuyData shows it at once.
        initDiaLog();
        initData();
    }

    private void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        txtTabTitle.setText("订单详情");
        // Read without a null check, so the screen must be opened with the extra present, as start
        // does; otherwise the next line fails.
        data = (EMBAChildBean.DataDTO.DataDTO2) getIntent().getSerializableExtra("data");
        tv_course_name.setText(data.getTitle());
    }

    private void initData() {
        initPuyData();
        // The payment-choice row is hidden and WeChat is preselected, so the listener below only
        // shows a toast if the selection ever changes.
        llru.setVisibility(View.GONE);
        ruwechat.setChecked(true);
        myradiogroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == ruenterprise.getId()) {
                    //钱包
                    Toast.makeText(getApplicationContext(), "钱包", Toast.LENGTH_SHORT).show();
                } else if (checkedId == ruwechat.getId()) {
                    Toast.makeText(getApplicationContext(), "微信", Toast.LENGTH_SHORT).show();
                    //微信
                }
            }
        });
    }

    private void initDiaLog() {
        mDialog = new MyLoadProgressDialog(this);
    }

    /**
     * Request id 0 is what onSuccess switches on to parse the reply as an EmbaWeChatPayBean; both
     * onSuccess and onFailure close the dialog shown here.
     */
    private void initPuyData() {
        mDialog.show();
        OkHttpUtils
                .post()
                .url("https://api.service.example/api/v1/emba-wechat-pay")
                .addParams("token", BaseApplication.token)
                .addParams("emba_id", String.valueOf(data.getId()))
                .id(0)
                .build()
                .execute(new MyCallBack(this, this, new OrderBean()));
    }

    @OnClick(R.id.bt_pay)
    public void onClickPayBt() {
        // The button can be tapped before the order request returns, or after it failed, when
        // there is no prepay data to send.
        if (embaWeChatPayBean == null) {
            Toast.makeText(mContext, "获取订单信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isWxAppInstalledAndSupported() == false) {
            UIUtils.showToast("您未安装微信，不支持微信支付，请先安装微信客户端");
            mDialog.dismiss();
            return;
        }

        PayReq request = new PayReq();
        request.appId = embaWeChatPayBean.getData().getAppid();
        request.partnerId = embaWeChatPayBean.getData().getPartnerid();
        request.prepayId = embaWeChatPayBean.getData().getPrepayid();
        // Fixed package value for app payments; the other fields are copied unchanged from the
        // server reply, which carries the sign computed over them.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = embaWeChatPayBean.getData().getNoncestr();
        request.timeStamp = embaWeChatPayBean.getData().getTimestamp();
        request.sign = embaWeChatPayBean.getData().getSign();
        // sendReq only hands the request to the WeChat client; the result comes back through the
        // EventBus subscribers below, not here.
        api.sendReq(request);
    }

    /**
     * Returns only whether the WeChat client is installed, asked through a separate IWXAPI
     * instance.
     */
    private boolean isWxAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        return msgApi.isWXAppInstalled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and unregistering keeps EventBus handlers from reaching
        // a destroyed screen.
        if (bind != null) {
            bind.unbind();
        }
        EventBus.getDefault().unregister(this);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * A failed request only closes the dialog, so embaWeChatPayBean stays null and the pay button
     * keeps showing its failure toast.
     */
    @Override
    public void onFailure(int id, String error_code, String msg, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case 0:
                embaWeChatPayBean = new Gson().fromJson(response, EmbaWeChatPayBean.class);
                // Only code "1000" fills the views; any other code shows the server's info text
                // instead.
                if (embaWeChatPayBean.getCode().equals("1000")) {
                    GlideLoader.loadCustomImage(mContext, embaWeChatPayBean.getData().getOrder().getCover(), R.drawable.img_loading_2, ivcover);
                    tv_price.setText(embaWeChatPayBean.getData().getOrder().getOrder_money());
                    bt_pay.setText("确认支付");
                    // Price, total and handled amount all show the same order_money with a yuan
                    // sign, e.g. "99.00" becomes "¥99.00".
                    tv_price.setText("¥" + embaWeChatPayBean.getData().getOrder().getOrder_money());
                    tv_total_price.setText("¥" + embaWeChatPayBean.getData().getOrder().getOrder_money());
                    tv_handle_price.setText("¥" + embaWeChatPayBean.getData().getOrder().getOrder_money());
                    tv_no.setText("订单编号："+embaWeChatPayBean.getData().getOrder().getOrder_sn());
                    tv_number.setText(embaWeChatPayBean.getData().getOrder().getCreated_at());
                } else {
                    Toast.makeText(mContext, embaWeChatPayBean.getInfo(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for each OrderPayFailure event; it closes the dialog and shows a
     * failure toast, leaving the screen open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderPayFailure(OrderPayFailure event) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast("支付失败");
    }

    /**
     * On a ClosePayOrderView event, opens the completion screen with the method label and the
     * amount from embaWeChatPayBean, then finishes; it relies on that bean having been loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(ClosePayOrderView event) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        OrderCompletionActivity.start(mContext, "微信", "¥" + embaWeChatPayBean.getData().getOrder().getOrder_money());
        UIUtils.showToast("支付成功");
        finish();
    }

    /**
     * Same name as the method above but a different event type; EventBus routes by parameter type,
     * so a CancelPayEvenbus only shows the cancel toast and keeps the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(CancelPayEvenbus event) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        UIUtils.showToast("支付取消");
    }
}
