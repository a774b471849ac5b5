/*
 * Shows one consultation order, loaded by its order number, and lets the user either pay for it
 * through WeChat or open a chat with the lecturer. onCreate reads order_sn from the intent and
 * posts it to the order-info endpoint with request id 0. onSuccess keeps that reply in data and
 * fills the screen through setTeacherDetails. The action button's label, set from the order
 * status, decides in onViewClicked whether a click opens a chat or posts a pay request with id 4.
 * The reply to that request becomes a PayReq handed to the WeChat API. Payment outcomes arrive as
 * EventBus events, which open OrderPayStateActivity and close this screen.
 */
package com.cynotor.app.teacheronline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.ChatActivity;
import com.cynotor.app.eventbus.ClosePayOrderView;
import com.cynotor.app.eventbus.OrderPayFailure;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.teacheronline.bean.MyOrderDetailsInfo;
import com.cynotor.app.teacheronline.bean.OrderInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderDetailsActivity extends BaseTitleActivity implements HttpReqCallBack{

    private Context mContext;
    /**
     * Order number from the launching intent. Its empty default is what onCreate tests to close
     * the screen. It is sent with the details request and passed on to OrderPayStateActivity.
     */
    private String order_sn = "";
    /**
     * Last order-details response. It stays null until request 0 succeeds, and onViewClicked
     * checks for that before acting on a click.
     */
    private MyOrderDetailsInfo data = null;
    @BindView(R.id.tv_consultation_type)
    TextView mTvConsultationType;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_teacher_desc)
    TextView mTvTeacherDesc;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_district_money)
    TextView mTvDistrictMoney;
    @BindView(R.id.payment_money)
    TextView mPaymentMoney;
    @BindView(R.id.tv_with_preferential_amount)
    TextView mTvWithPreferentialAmount;
    @BindView(R.id.img_teacher_head)
    ImageView mImgTeacherHead;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.ly_one)
    LinearLayout mLyOne;
    @BindView(R.id.ly_two)
    LinearLayout mLyTwo;
    @BindView(R.id.ly_three)
    LinearLayout mLyThree;
    @BindView(R.id.tv_btn_type)
    TextView mTvBtnType;
    @BindView(R.id.tv_xiaoji)
    TextView mTvXiaoji;
    @BindView(R.id.view_line)
    View mViewLine;
    /**
     * WeChat API handle, created in onCreate before any request is sent; the id 4 branch of
     * onSuccess uses it to send the pay request.
     */
    private IWXAPI api;

    /**
     * Launches the screen for one order; FLAG_ACTIVITY_NEW_TASK lets the caller pass a
     * non-Activity context.
     */
    public static void start(Context context, String order_sn) {
        Intent intent = new Intent(context, MyOrderDetailsActivity.class);
        intent.putExtra("order_sn", order_sn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two payment-result handlers below
        // receive events only while this activity exists.
        EventBus.getDefault().register(this);
        initData();
        // Both getCloseOrder and getOrderPayFailure do nothing unless BaseApplication.mFlage is 1,
        // the value stored here.
        BaseApplication.mFlage = 1;
        Intent intent  = getIntent();
        if (intent != null ){
            order_sn = intent.getStringExtra("order_sn");
        }
        if ("".equals(order_sn)){
            finish();
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Request id 0; its reply comes back through the case 0 branches of onSuccess or
        // onFailure.
        requestData();
    }

    private void initData() {
        mContext = this;
    }

    @Override
    public int layoutId() {
        return R.layout.layout_had_pay;
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        UIUtils.showToast(msg);
        switch (id) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0:
                data = (MyOrderDetailsInfo)result;
                if(!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData()) ){
                    setTeacherDetails(data.getData());
                }
                break;
            // Reply to requestOrderData: the server-supplied signing fields are copied into a
            // PayReq and sent to the WeChat app, which carries out the payment.
            case 4:
                OrderInfo oInfo = (OrderInfo)result;
                if(!CheckUtils.isEmpty(oInfo) && !CheckUtils.isEmpty(oInfo.getData()) ){
                    //调起支付api
                    PayReq request = new PayReq();
                    request.appId = oInfo.getData().getAppid();
                    request.partnerId = oInfo.getData().getPartnerid();
                    request.prepayId= oInfo.getData().getPrepayid();
                    // Fixed package value expected by a WeChat app-pay request, not taken from the
                    // server.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr= oInfo.getData().getNoncestr();
                    request.timeStamp= oInfo.getData().getTimestamp();
                    request.sign= oInfo.getData().getSign();
                    api.sendReq(request);
                }
                break;
        }
    }





    /**
     * Maps order_status to the title and the action button, then fills the lecturer and price
     * fields. onViewClicked compares against the button label set here, so status "1" makes clicks
     * open a chat and status "0" makes them pay; any other status hides the button, the discount
     * line and the divider. An exception, such as one from a missing nested object, is logged and
     * skips the remaining fields, leaving the ones already set.
     */
    private void setTeacherDetails(MyOrderDetailsInfo.DataBean data) {
        try {
            // 0：未支付 1：已支付 2：已取消 其他：已过期
            if("0".equals(data.getOrder_info().getOrder_status())){
                txtTabTitle.setText("未支付");
                mTvBtnType.setBackground(getResources().getDrawable(R.drawable.all_new_lv_bg_shape));
                mTvBtnType.setText("确认支付");
            }else if("1".equals(data.getOrder_info().getOrder_status())){
                txtTabTitle.setText("已支付");
                mTvBtnType.setBackground(getResources().getDrawable(R.drawable.all_new_orange_bg_shape));
                mTvBtnType.setText("开始联系");
            }else if("2".equals(data.getOrder_info().getOrder_status())){
                txtTabTitle.setText("已取消");
                mTvBtnType.setVisibility(View.GONE);
                mTvWithPreferentialAmount.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }else{
                txtTabTitle.setText("已过期");
                mTvBtnType.setVisibility(View.GONE);
                mTvWithPreferentialAmount.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }
            if (!data.getLecturer().getCover().isEmpty()) {
                GlideLoader.loadUrlFixImage(mContext, data.getLecturer().getCover().get(0), mImgTeacherHead);
            }
            mTvConsultationType.setText(data.getConsult_way().getSku_title());
            mTvPayType.setText("微信支付");
            mTvTeacherName.setText(data.getLecturer().getName());
            mTvTeacherDesc.setText(data.getLecturer().getPosition());
            mTvOrderNum.setText(data.getOrder_info().getOrder_sn());
            mTvTime.setText(data.getOrder_info().getCreated_at());
            // Price lines use "￥ " with a space, so an order price of 99.00 shows "￥ 99.00", while
            // the subtotal in mTvXiaoji has no space.
            mTvMoney.setText("￥"+" "+data.getOrder_info().getOrder_price());
            mTvDistrictMoney.setText("￥"+" "+data.getOrder_info().getDistrict_money());
            mPaymentMoney.setText("￥"+" "+data.getOrder_info().getPayment_money());
            mTvWithPreferentialAmount.setText("已优惠 ￥"+data.getOrder_info().getDistrict_money());
            mTvXiaoji.setText("￥"+data.getOrder_info().getPayment_money());
            // Shows up to three lecturer type tags in list order. With two types, ly_one and
            // ly_two become visible and ly_three keeps its layout visibility; with five, only the
            // first three appear; with none, no branch runs.
            if(data.getLecturer().getLecturer_types().size() == 1){
                mLyOne.setVisibility(View.VISIBLE);
                mTvOne.setText(data.getLecturer().getLecturer_types().get(0).getName());
            }else if(data.getLecturer().getLecturer_types().size() == 2){
                mLyOne.setVisibility(View.VISIBLE);
                mTvOne.setText(data.getLecturer().getLecturer_types().get(0).getName());
                mLyTwo.setVisibility(View.VISIBLE);
                mTvTwo.setText(data.getLecturer().getLecturer_types().get(1).getName());
            }else if(data.getLecturer().getLecturer_types().size() >= 3){
                mLyOne.setVisibility(View.VISIBLE);
                mTvOne.setText(data.getLecturer().getLecturer_types().get(0).getName());
                mLyTwo.setVisibility(View.VISIBLE);
                mTvTwo.setText(data.getLecturer().getLecturer_types().get(1).getName());
                mLyThree.setVisibility(View.VISIBLE);
                mTvThree.setText(data.getLecturer().getLecturer_types().get(2).getName());
            }
        }catch (Exception ex){
            Log.e("MyOrderDetailsActivity", "setTeacherDetails", ex);
        }
    }

    /**
     *
     * 获取问题详情
     *
     */
    private void requestData() {

        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/problem-order-info")
                .addParams("token", BaseApplication.token)
                .addParams("order_sn",order_sn)
                .id(0)
                .build()
                .execute(new MyCallBack(mContext, this, new MyOrderDetailsInfo()));
    }


    /**
     * The action depends on the button's current label, not on the stored status. Clicks that come
     * before the details arrive are ignored.
     */
    @OnClick({R.id.tv_btn_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_type:
                if (data == null || data.getData() == null) {
                    break;
                }
                if("开始联系".equals(mTvBtnType.getText().toString().trim())){
                    // Opens a one-to-one chat with the lecturer, passing the first cover image, or
                    // an empty string when there is none.
                    ChatActivity.navToChat(mContext, data.getData().getLecturer().getId(),  TIMConversationType.C2C,
                            data.getData().getLecturer().getName(), data.getData().getLecturer().getCover().isEmpty() ? "" : data.getData().getLecturer().getCover().get(0));
                }else{
                    // setTeacherDetails gives any other visible label only to unpaid orders; this
                    // branch asks the server for payment parameters.
                    requestOrderData(data.getData().getOrder_info().getOrder_sn());
                }
                break;
        }
    }

    /**
     * Request id 4 routes the reply to the PayReq branch of onSuccess. The parameter shadows the
     * field and holds the order number taken from the loaded details.
     */
    private void requestOrderData(String order_sn) {
        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/problem-order-pay")
                .addParams("token", BaseApplication.token)
                .addParams("order_sn",order_sn)
                .id(4)
                .build()
                .execute(new MyCallBack(mContext, this, new OrderInfo()));
    }

    /**
     * On a ClosePayOrderView event, opens OrderPayStateActivity for this order with state "0" and
     * closes this screen; getOrderPayFailure does the same with "1". Both run on the main thread
     * because they start an activity and finish this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(ClosePayOrderView closePayOrderView) {
        if(BaseApplication.mFlage ==1){
            OrderPayStateActivity.start(mContext,order_sn,"0");
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderPayFailure(OrderPayFailure orderPayFailure) {
        if(BaseApplication.mFlage ==1){
            OrderPayStateActivity.start(mContext,order_sn,"1");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
