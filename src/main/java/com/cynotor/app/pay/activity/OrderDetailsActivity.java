/*
 * Shows one offline-course order and drives its payment through WeChat. Launch extras choose the
 * entry: an id first posts a purchase request whose returned order number is then used to fetch
 * details, while an order number fetches details directly. The pay button posts the order number
 * for signed payment parameters, which are sent to the WeChat app as a PayReq. All three requests
 * report to onSuccess or onFailure, keyed by request id, and the payment outcome arrives later as
 * EventBus events handled on the main thread. orderSn is shared: it is set from the intent,
 * overwritten by setOrderInfo, and read by getPayInfo.
 */
package com.cynotor.app.pay.activity;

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

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.ClosePayOrderView;
import com.cynotor.app.eventbus.OrderPayFailure;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.pay.model.OrderBean;
import com.cynotor.app.pay.model.OrderDetailInfoBean;
import com.cynotor.app.pay.model.PayBean;
import com.cynotor.app.play.model.CancelPayEvenbus;
import com.cynotor.app.utils.CheckUtils;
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

public class OrderDetailsActivity extends BaseTitleActivity implements HttpReqCallBack{
    /**
     * Last detail response. It stays null until request 1 succeeds, and getCloseOrder reads it to
     * pass the paid price on.
     */
    private OrderDetailInfoBean orderDetailInfoBean;
    /**
     * SDK handle created in onCreate and used only by onSuccess case 2 to hand the payment request
     * to WeChat.
     */
    private IWXAPI api; // 微信支付
    /**
     * Created only in getOrderInfo, so it can be null. Every callback dismisses it when non-null,
     * and each getOrderInfo call replaces the reference with a new dialog.
     */
    private MyLoadProgressDialog mDialog;

    @BindView(R.id.tv_total_price) /** 订单总价... */
            TextView tv_total_price;
    @BindView(R.id.tv_handle_price) /** 待处理金额... */
            TextView tv_handle_price;
    @BindView(R.id.tv_no) /** 订单编号... */
            TextView tv_no;
    @BindView(R.id.tv_number) /** 创建时间... */
            TextView tv_number;
    @BindView(R.id.tv_price) /** 支付金额... */
            TextView tv_price;
    @BindView(R.id.tv_course_name) /** 课程名... */
            TextView tv_course_name;

    @BindView(R.id.bt_pay) /** 确认支付 */
            TextView bt_pay;

    @BindView(R.id.iv_cover) /** 封面图片 */
            ImageView ivcover;

    @BindView(R.id.my_radiogroup) /** 多按钮 */
            MyRadioGroup myradiogroup;
    @BindView(R.id.ru_wechat) /** 微信 */
            RadioButton ruwechat;
    @BindView(R.id.ru_enterprise) /** 钱包 */
            RadioButton ruenterprise;
    @BindView(R.id.ll_ru) /** 支付方式 */
            LinearLayout llru;


    // 订单id 与 订单编号
    private String orderId = "";
    /**
     * onCreate reassigns both fields from the intent. getStringExtra yields null when an extra is
     * absent, so these empty defaults do not survive that step.
     */
    private String orderSn = "";



    /**
     * The extra keys "orderId" and "order_sn" must match the keys onCreate reads. NEW_TASK lets
     * callers start this screen from a non-activity context.
     */
    public static void start(Context context, String order_id, String order_sn) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", order_id);
        intent.putExtra("order_sn", order_sn);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration enables the three @Subscribe handlers below; it is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);


        /**
         * 有orderId时先生成订单；有order_sn时直接获取订单详情
         * */
        Intent intent = getIntent();
        if (intent != null) {
            orderId = getIntent().getStringExtra("orderId");
            // Null or empty skips the purchase request. The order_sn check below runs
            // independently, so whichever extras are present each trigger their own request.
            if (!("").equals(orderId) && orderId != null) {
                generateOrder();
            }

            orderSn = getIntent().getStringExtra("order_sn");
            if (!("").equals(orderSn) && orderSn != null) {
                getOrderInfo(orderSn);
            }
        }


        // Builds the handle that onSuccess uses for sendReq; registering the app id binds the
        // handle to this application.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");


        initTitle();
        initData();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_order_details;
    }

    private void initTitle() {
        txtTabTitle.setText("订单详情");
    }

    private void initData() {
        // Each click posts the current orderSn for fresh payment parameters; the reply is handled
        // in onSuccess case 2.
        bt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayInfo();
            }
        });

        // 隐藏支付方式选择
        llru.setVisibility(View.GONE);
        // 支付方式初始化,默认微信支付
        ruwechat.setChecked(true);
        // 切换支付方式时提示所选方式
        myradiogroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == ruenterprise.getId()) {
                    Toast.makeText(getApplicationContext(), "钱包", Toast.LENGTH_SHORT).show();
                } else if (checkedId == ruwechat.getId()) {
                    Toast.makeText(getApplicationContext(), "微信", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Failure only dismisses the dialog; the screen keeps whatever it last showed and no
        // message is displayed.
        if(mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if(mDialog != null)
            mDialog.dismiss();

        // Ids match the .id() values set on the requests: 0 is generateOrder, 1 is getOrderInfo
        // and 2 is getPayInfo. Any other id is ignored.
        switch (id) {
            case 0:
                OrderBean data = (OrderBean) result;
                if (CheckUtils.isEmpty(data)) return;
                if (CheckUtils.isEmpty(data.getData())) return;
                // Chains the purchase reply into the detail fetch; the new order number becomes
                // the order_sn parameter.
                getOrderInfo(data.getData().getOrder_sn());
                break;
            case 1:
                // Stored before the emptiness checks, so even an empty response replaces an
                // earlier value.
                orderDetailInfoBean = (OrderDetailInfoBean) result;
                if (CheckUtils.isEmpty(orderDetailInfoBean)) return;
                if (CheckUtils.isEmpty(orderDetailInfoBean.getData())) return;
                setOrderInfo(orderDetailInfoBean);
                break;
            case 2:
                PayBean payBean = (PayBean) result;
                if (CheckUtils.isEmpty(payBean)) return;
                if (CheckUtils.isEmpty(payBean.getData())) return;

                // Checked before building the request; without the app installed the method stops
                // after a toast.
                if (! isWxAppInstalledAndSupported()) {
                    UIUtils.showToast("您未安装微信，不支持微信支付，请先安装微信客户端");
                    return;
                }

                PayReq request = new PayReq();
                request.appId = payBean.getData().getAppid();
                request.partnerId = payBean.getData().getPartnerid();
                request.prepayId= payBean.getData().getPrepayid();
                // A constant rather than a server value; every other field is copied from the pay
                // response.
                request.packageValue = "Sign=WXPay";
                request.nonceStr= payBean.getData().getNoncestr();
                request.timeStamp= payBean.getData().getTimestamp();
                request.sign= payBean.getData().getSign();
                // Nothing comes back from this call; the result reaches this screen only through
                // the EventBus handlers below.
                api.sendReq(request);
                break;
        }
    }

    // 判断是否安装微信客户端
    private boolean isWxAppInstalledAndSupported() {
        // Uses a separate handle with a null app id just for the install check; the field api is
        // not touched.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        return api.isWXAppInstalled();
    }


    private void setOrderInfo(OrderDetailInfoBean orderDetailInfoBean) {
        // Takes the order number from the server, so a flow started with only orderId still has
        // the number getPayInfo needs.
        orderSn = orderDetailInfoBean.getData().getOrder_sn();
        GlideLoader.loadCustomImage(mContext,
                orderDetailInfoBean.getData().getOffline().getCover(),
                R.drawable.img_loading_2,
                ivcover);

        bt_pay.setText("确认支付");

        // The same offline price fills three fields, each prefixed with ¥; a price of 199 shows as
        // "¥199".
        tv_price.setText("¥" + orderDetailInfoBean.getData().getOffline().getPrice());
        tv_total_price.setText("¥" + orderDetailInfoBean.getData().getOffline().getPrice());
        tv_handle_price.setText("¥" + orderDetailInfoBean.getData().getOffline().getPrice());
        tv_no.setText("订单编号：" + orderDetailInfoBean.getData().getOrder_sn());
        tv_number.setText(orderDetailInfoBean.getData().getCreated_at());
        tv_course_name.setText(orderDetailInfoBean.getData().getOffline().getTitle());

        /* order_status 为 "0" 时显示支付按钮，否则隐藏 */
        if ("0".equals(orderDetailInfoBean.getData().getOrder_status())) {
            bt_pay.setVisibility(View.VISIBLE);
        } else {
            bt_pay.setVisibility(View.GONE);
        }
    }



    /**
     * 生成订单 --> OrderBean
     */
    public void generateOrder() {
        // No dialog is shown for this request; one appears when its reply triggers getOrderInfo.
        OkHttpUtils.post()
                .url("https://api.coursehub.example/api/v1/offline-course-buy")
                .addParams("token", BaseApplication.token)
                .addParams("offline_id", orderId)
                .id(0).build()
                .execute(new MyCallBack(this, this, new OrderBean()));
    }


    /**
     * 获取线下课订单详情 ---> OrderDetailInfoBean
     */
    public void getOrderInfo(String orderNumber) {
        // A new dialog is built on every call; the reply to request 1 dismisses it.
        mDialog = new MyLoadProgressDialog(this);
        mDialog.show();
        OkHttpUtils.post()
                .url("https://api.coursehub.example/api/v1/offline-order-details")
                .addParams("token", BaseApplication.token)
                .addParams("order_sn", orderNumber)
                .id(1).build()
                .execute(new MyCallBack(this, this, new OrderDetailInfoBean()));
    }


    /**
     * 支付 --> PayBean   调取微信支付
     */
    public void getPayInfo() {
        // Sends whatever orderSn holds at click time, normally the value setOrderInfo stored.
        OkHttpUtils.post()
                .url("https://api.coursehub.example/api/v1/offline-course-pay")
                .addParams("token", BaseApplication.token)
                .addParams("order_sn", orderSn)
                .id(2).build()
                .execute(new MyCallBack(this, this, new PayBean()));
    }


    /**
     * 微信支付失败时候通知
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderPayFailure(OrderPayFailure event) {
        // The activity stays open and the pay button keeps its state, so the user can try again.
        if(mDialog != null)
            mDialog.dismiss();
        UIUtils.showToast("支付失败");
    }


    /**
     * 微信支付成功的时候通知 关闭订单
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(ClosePayOrderView event) {
        if(mDialog != null)
            mDialog.dismiss();

        // Price stays empty if details never loaded; otherwise it gets the same ¥ prefix used on
        // screen.
        String price = "";
        if (orderDetailInfoBean != null && orderDetailInfoBean.getData() != null
                && orderDetailInfoBean.getData().getOffline() != null) {
            price = "¥" + orderDetailInfoBean.getData().getOffline().getPrice();
        }
        // "微信" is passed as the payment-method label for the completion screen.
        OrderCompletionActivity.start(mContext, "微信", price);
        UIUtils.showToast("支付成功");
        // Closes this screen after the completion screen is launched, so going back does not
        // return to a paid order.
        finish();
    }


    /**
     * 点击取消微信支付的时候通知
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(CancelPayEvenbus event) {
        // Cancelling only dismisses the dialog and informs the user; the order and pay button
        // remain.
        if(mDialog != null)
            mDialog.dismiss();

        UIUtils.showToast("支付取消");
    }


}
