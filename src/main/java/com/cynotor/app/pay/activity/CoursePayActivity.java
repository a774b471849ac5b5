/*
 * Shows the order summary for one course and lets the user pay either from a company's course
 * allotment or through WeChat Pay. onCreate binds the views, registers with EventBus and reads the
 * course id and CourseVideoInfo from the Intent. initData then requests the order details (request
 * id 0) and picks the default payment method from the user's company id. The pay button routes on
 * checketype: the enterprise path posts request id 1 or hands off to
 * CourseAdministratorSelectActivity, while the WeChat path posts request id 2 and sends a PayReq
 * built from the reply. Every HTTP reply returns through onSuccess or onFailure keyed by request
 * id, and the WeChat outcome arrives later as EventBus events that close the loading dialog or
 * open OrderCompletionActivity.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.ClosePayOrderView;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.EventBusUtil;
import com.cynotor.app.eventbus.OrderPayFailure;
import com.cynotor.app.eventbus.RefreshDateEvents;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.mine.model.BuyCourseSuccessBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.pay.model.OrderBean;
import com.cynotor.app.pay.model.OrderbuyBean;
import com.cynotor.app.play.model.CancelPayEvenbus;
import com.cynotor.app.play.model.EmbaWeChatPayBean;
import com.cynotor.app.shopping.activity.CourseAdministratorSelectActivity;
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

public class CoursePayActivity extends BaseTitleActivity implements HttpReqCallBack {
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
    @BindView(R.id.my_radiogroup)
    MyRadioGroup myradiogroup;
    @BindView(R.id.ru_enterprise)
    RadioButton ruenterprise;
    @BindView(R.id.ru_wechat)
    RadioButton ruwechat;
    @BindView(R.id.ll_ru)
    LinearLayout llru;
    @BindView(R.id.tv_enterprise_balance)
    TextView tv_balance;
    /**
     * Unbinder returned by ButterKnife.bind; onDestroy releases it so the bound view fields are
     * nulled.
     */
    private Unbinder bind;
    private String id;
    private CourseVideoInfo data;
    private MyLoadProgressDialog mDialog;
    /**
     * Order details from the course/buy reply (request id 0). It stays null until that request
     * succeeds, so every reader checks it first, and the first course in its list supplies the
     * title, cover and price shown.
     */
    private OrderbuyBean datas;
    /**
     * WeChat API registered in initView and used by the request id 2 branch of onSuccess to send
     * the payment request.
     */
    private IWXAPI api;
    private EmbaWeChatPayBean embaWeChatPayBean;
    private ResUserInfo.UserInfo userInfo;
    /**
     * Selected payment method: 0 is the enterprise allotment and 1 is WeChat. initData and the
     * radio-group listener set it; onClickPayBt and the course/buy reply handler read it.
     */
    int checketype = 0;

    /**
     * Puts the course id under "id" and the course as a Serializable extra under "data", which
     * initView reads back.
     */
    public static void start(Context context, String data, CourseVideoInfo mCourseVideoInfo) {
        Intent intent = new Intent(context, CoursePayActivity.class);
        intent.putExtra("id", data);
        intent.putExtra("data", mCourseVideoInfo);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ButterKnife.bind(this);
        // Registered so the WeChat payment result events handled below reach this screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initView must run before initData because initData reads userInfo and data, which are
        // set there. initDiaLog must also precede initData, since CourseBuyData shows mDialog at
        // once.
        initView();
        initDiaLog();
        initData();
    }

    private void initView() {
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        api.registerApp("WECHAT_APP_ID");
        txtTabTitle.setText("订单详情");
        id = getIntent().getStringExtra("id");
        data = (CourseVideoInfo) getIntent().getSerializableExtra("data");
        userInfo = ResUserInfo.UserInfo.getUserInfo(this);

    }

    private void initData() {
        CourseBuyData();
        // A company id that is neither "0" nor empty means the user belongs to a company, so the
        // payment-method row is shown with enterprise preselected. Otherwise the row is hidden and
        // WeChat is the only method.
        if (!"0".equals(userInfo.getCompany_id()) && !CheckUtils.isEmpty(userInfo.getCompany_id())) {
            llru.setVisibility(View.VISIBLE);
            ruenterprise.setChecked(true);
            checketype = 0;
            // The button label follows the course flags: an admin flag of "1" buys directly,
            // is_buy_course "0" applies to buy, and any other value applies for allocation.
            if ("1".equals(data.getIs_admin())) {
                bt_pay.setText("企业购买");
            } else if ("0".equals(data.getIs_buy_course())) {
                bt_pay.setText("申请购买");
            } else {
                bt_pay.setText("申请分配");
            }
        } else {
            llru.setVisibility(View.GONE);
            ruwechat.setChecked(true);
            checketype = 1;
        }
        // The listener is attached after the initial setChecked above, so that first selection
        // does not run it. Later switches update the handling line and the button text; the WeChat
        // branch shows the price only once datas has loaded and otherwise leaves the old text.
        myradiogroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == ruenterprise.getId()) {
                    checketype = 0;
                    tv_handle_price.setText("1课");
                    if ("1".equals(data.getIs_admin())) {
                        bt_pay.setText("企业购买");
                    } else if ("0".equals(data.getIs_buy_course())) {
                        bt_pay.setText("申请购买");
                    } else {
                        bt_pay.setText("申请分配");
                    }
                } else if (checkedId == ruwechat.getId()) {
                    checketype = 1;
                    if (CheckUtils.isNotEmpty(datas) && CheckUtils.isNotEmpty(datas.getData())) {
                        tv_handle_price.setText("¥" + datas.getData().getCourses().get(0).getPrice());
                    }
                    bt_pay.setText("确认支付");
                }
            }
        });
    }

    /**
     * Fetches the order details for the course id. Request id 0 routes the reply to the first case
     * of onSuccess, which fills the summary views.
     */
    private void CourseBuyData() {
        mDialog.show();
        OkHttpUtils.get().url("https://api.learnapp.example/api/v1/course/buy")
                .addParams("token", BaseApplication.token)
                .addParams("course_list_id", id)
                .id(0)
                .build().execute(new MyCallBack(this, this, new OrderbuyBean()));
    }

    private void initDiaLog() {
        mDialog = new MyLoadProgressDialog(this);
    }

    /**
     * Asks the server for WeChat prepay parameters; request id 2 routes the reply to the case that
     * builds the PayReq.
     */
    private void initPuyData() {
        mDialog.show();
        OkHttpUtils.post().url("https://api.learnapp.example/api/v1/course/wechatPay")
                .addParams("token", BaseApplication.token)
                .addParams("course_list_id", id)
                .id(2)
                .build().execute(new MyCallBack(this, this, new OrderBean()));
    }

    /**
     * On the enterprise path, an admin flag of "1" buys at once, and every other case opens
     * administrator selection for the course id and closes this screen. On the WeChat path, the
     * client must be installed before payment is requested.
     */
    @OnClick(R.id.bt_pay)
    public void onClickPayBt() {
        if (checketype == 0) {
            if ("1".equals(data.getIs_admin())) {
                buyCourse();
            } else if ("1".equals(data.getIs_buy_course())) {
                CourseAdministratorSelectActivity.start(mContext, id);
                finish();
            } else {
                CourseAdministratorSelectActivity.start(mContext, id);
                finish();
            }
        } else {
            if (!isWxAppInstalledAndSupported()) {
                UIUtils.showToast("您未安装微信，不支持微信支付，请先安装微信客户端");
            } else {
                initPuyData();
            }
        }
    }

    /**
     * Buys the course from the company allotment as request id 1. A reply with non-empty info
     * opens OrderCompletionActivity showing "1课" charged to the enterprise account.
     */
    private void buyCourse() {
        OkHttpUtils.post().url("https://api.learnapp.example/api/v1/shop-course-buy")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", id)
                .id(1)
                .build().execute(new MyCallBack(mContext, this, new BuyCourseSuccessBean()));
    }

    /**
     * Uses a separate IWXAPI instance only to ask whether the WeChat client is installed; when it
     * returns false, onClickPayBt shows the install toast instead.
     */
    private boolean isWxAppInstalledAndSupported() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("WECHAT_APP_ID");
        return wxApi.isWXAppInstalled();
    }

    /**
     * Unbinds the views, stops event delivery and dismisses the dialog so it does not outlive the
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        EventBus.getDefault().unregister(this);
        mDialog.dismiss();
    }

    /**
     * Shared by all three requests: it hides the dialog and shows the server message whichever id
     * failed.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        mDialog.dismiss();
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        mDialog.dismiss();
        switch (id) {
            case 0:
                datas = (OrderbuyBean) result;
                if (CheckUtils.isNotEmpty(datas) && CheckUtils.isNotEmpty(datas.getData())) {
                    tv_course_name.setText(datas.getData().getCourses().get(0).getTitle());
                    GlideLoader.loadCustomImage(mContext, datas.getData().getCourses().get(0).getCover(), R.drawable.img_loading_2, ivcover);
                    tv_price.setText("¥" + datas.getData().getCourses().get(0).getPrice());
                    tv_total_price.setText("¥" + datas.getData().getCourses().get(0).getPrice());
                    // For an admin-flagged course, the balance line shows the company's remaining
                    // allotment count. Otherwise it shows only the label, and the handling line
                    // matches the currently selected method.
                    if (CheckUtils.isNotEmpty(data)) {
                        if ("1".equals(data.getIs_admin())) {
                            tv_handle_price.setText("1课");
                            tv_balance.setText("企业账户" + datas.getData().getCompany_allot_num() + "课");
                        } else {
                            if (checketype == 1) {
                                tv_handle_price.setText("¥" + datas.getData().getCourses().get(0).getPrice());
                            } else {
                                tv_handle_price.setText("1课");
                            }
                            tv_balance.setText("企业账户");
                        }
                    } else {
                        tv_balance.setText("企业账户");
                    }

                }
                break;
            case 1:
                BuyCourseSuccessBean sData = (BuyCourseSuccessBean) result;
                if (CheckUtils.isNotEmpty(sData) && CheckUtils.isNotEmpty(sData.getInfo())) {
                    OrderCompletionActivity.start(mContext, "企业账户", "1课");
                    UIUtils.showToast("支付成功");
                    finish();
                }
                break;
            case 2:
                // The reply is parsed again from the raw response text as EmbaWeChatPayBean, so
                // the OrderBean passed to MyCallBack is not what is read here.
                embaWeChatPayBean = new Gson().fromJson(response, EmbaWeChatPayBean.class);
                if (embaWeChatPayBean == null) {
                    Toast.makeText(mContext, "获取订单信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (embaWeChatPayBean.getCode().equals("1000")) {
                    mDialog.show();
                    final PayReq request = new PayReq();
                    request.appId = embaWeChatPayBean.getData().getAppid();
                    request.partnerId = embaWeChatPayBean.getData().getPartnerid();
                    request.prepayId = embaWeChatPayBean.getData().getPrepayid();
                    // packageValue is the fixed "Sign=WXPay"; every other PayReq field, including
                    // the signature, is copied from the server reply.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = embaWeChatPayBean.getData().getNoncestr();
                    request.timeStamp = embaWeChatPayBean.getData().getTimestamp();
                    request.sign = embaWeChatPayBean.getData().getSign();
                    // sendReq hands the request to the WeChat client. The result comes back later
                    // as one of the events handled below, not as a return value here.
                    api.sendReq(request);
                } else {
                    Toast.makeText(mContext, embaWeChatPayBean.getInfo(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderPayFailure(OrderPayFailure event) {
        mDialog.dismiss();
        UIUtils.showToast("支付失败");
    }

    /**
     * After a successful WeChat payment, other screens are told to refresh through
     * RefreshDateEvents and an Event with code 21. The completion screen then opens with the "微信"
     * label and the loaded price, or with an empty price if the order details never loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(ClosePayOrderView event) {
        mDialog.dismiss();
        EventBus.getDefault().post(new RefreshDateEvents());
        EventBusUtil.sendEvent(new Event<>(21, ""));
        String price = "";
        if (CheckUtils.isNotEmpty(datas) && CheckUtils.isNotEmpty(datas.getData())) {
            price = "¥" + datas.getData().getCourses().get(0).getPrice();
        }
        OrderCompletionActivity.start(mContext, "微信", price);
        UIUtils.showToast("支付成功");
        finish();
    }

    /**
     * A cancelled payment only closes the dialog, leaving the user on this screen to try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(CancelPayEvenbus event) {
        mDialog.dismiss();
    }
}
