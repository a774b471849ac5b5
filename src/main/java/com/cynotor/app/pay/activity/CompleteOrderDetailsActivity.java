/*
 * Shows the details of one finished order. The launching intent carries an order id and an order
 * type. onCreate binds the views, reads those extras and wires the click handlers, then requests
 * the order from the server. The reply comes back through the HttpReqCallBack methods, and
 * onSuccess stores it in the shared data field and fills the views from it. The copy and
 * navigation handlers read that same field, so they do nothing until a successful reply has
 * arrived. Offline orders also show a start time and a class location that can be handed to an
 * installed map app.
 */
package com.cynotor.app.pay.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.pay.model.OrderInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.view.RoundImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class CompleteOrderDetailsActivity extends BaseTitleActivity implements HttpReqCallBack {
    @BindView(R.id.iv_cover)RoundImageView ivcover;
    @BindView(R.id.tv_title)TextView tvtitle;//课程标题
    @BindView(R.id.tv_courses_price)TextView tvcoursesprice;//课程价格
    @BindView(R.id.tv_Paid_in_price)TextView tvPaidinprice;//实付出价格
    @BindView(R.id.tv_order_number)TextView tvordernumber;//订单编号
    @BindView(R.id.tv_copy_order)TextView tvcopyorder;//复制订单编号
    @BindView(R.id.tv_pay_type)TextView tvpaytype;//支付方式
    @BindView(R.id.tv_date)TextView tvdate;//订单创建日期
    @BindView(R.id.tv_pay_date)TextView tvpaydate;//支付日期
    @BindView(R.id.tv_start_time)TextView tvStarttime;//上课时间
    @BindView(R.id.tv_location)TextView tvLocation;//上课的地址
    @BindView(R.id.tv_navigation)TextView tvNvigation;//导航
    @BindView(R.id.ly_location)LinearLayout lyLocation;//上课的地址的LayoutView

    private Context mContext;
    /**
     * Holds the last successful reply, and stays null until onSuccess runs, which is why both
     * click handlers check it before use.
     */
    private OrderInfo data;
    /**
     * orderId and orderType are overwritten in initData from the intent extras and are sent as the
     * order_id and type request parameters.
     */
    private String orderId = "";
    private String orderType = "";

    /**
     * Puts in the two extras that initData reads back; NEW_TASK lets a non-activity context such
     * as the application start this screen.
     */
    public static void start(Context context, String order_id, String order_type) {
        Intent intent = new Intent(context, CompleteOrderDetailsActivity.class);
        intent.putExtra("orderId", order_id);
        intent.putExtra("order_type", order_type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, because initTitle touches lyLocation and sets
        // listeners on bound views.
        ButterKnife.bind(this);
        initData();
        // Runs after initData so that orderId and orderType are already set when the request
        // parameters are built.
        getOrderDetails();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_complete_order_details;
    }

    private void initData() {
        mContext = this;
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("order_type");
        initTitle();
    }

    private void initTitle() {
        // Only the exact value "offline" shows the address row; any other type, including a
        // missing one, hides it.
        if ("offline".equals(orderType) && CheckUtils.isNotEmpty(orderType)){
            lyLocation.setVisibility(View.VISIBLE);
        }else {
            lyLocation.setVisibility(View.GONE);
        }
        //  设置标题
        txtTabTitle.setText("订单详情");
        tvcopyorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())){
                    copyText(data.getData().getOrder_no(),mContext);
                    Toast.makeText(mContext, "复制成功!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvNvigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())){
                    return;
                }
                // The three map apps are tried in a fixed order and the first installed one wins;
                // each gets its own URI scheme built from the order's latitude, longitude and
                // location name.
                if (appIsInstalled(mContext,"com.autonavi.minimap")){//高德地图
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat="+data.getData().getLat()+"&dlon="+data.getData().getLng()+"&dname="+data.getData().getLocation()+"&dev=0&t=0");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }else if (appIsInstalled(mContext,"com.baidu.BaiduMap")){//百度地图
                    Uri uri = Uri.parse("baidumap://map/marker?location="+data.getData().getLat()+","+ data.getData().getLng()+"&title="+data.getData().getLocation() +"&content=&traffic=on");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }else if (appIsInstalled(mContext,"com.tencent.map")){//腾讯地图
                    Uri uri = Uri.parse("qqmap://map/routeplan?type=walk&to="+data.getData().getLocation() +"&tocoord="+data.getData().getLat()+","+data.getData().getLng()+"&referer=呼唤");
                    Intent intent = new Intent();
                    intent.setData(uri);
                    startActivity(intent);
                }else {
                    // Reached when none of the three package names is found, so no map intent is
                    // started.
                    Toast.makeText(mContext,"暂未安装地图",Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    //判断软件是否安装
    public boolean appIsInstalled(Context context, String packageName) {
        // Scans the whole installed package list, fetched with flags 0, and compares package names
        // exactly; a null list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 复制文本
     */
    public static void copyText(String content, Context context) {
        // Puts the trimmed text on the system clipboard as plain text, replacing whatever was
        // there.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }
    private void getOrderDetails() {
        // MyCallBack gets this activity as the callback and a fresh OrderInfo as the result
        // object; the outcome arrives in onSuccess or onFailure with request id 1.
        OkHttpUtils.get()
                .url("https://api.courses.example/api/v1/personal/order/info")
                .addParams("token", BaseApplication.token)
                .addParams("order_id",orderId)
                .addParams("type",orderType)
                .id(1).build().execute(new MyCallBack(this,
                this, new OrderInfo()));

    }

    /**
     * On failure data stays null and the views keep their layout defaults.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {

    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The result is cast to OrderInfo, and the views are filled only when both it and its
        // inner data are non-empty.
        data =(OrderInfo) result;
        if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())){
            getPayOrder(data);
        }
    }

    /**
     * Cover, title and price all come from the first course in the list; the same price fills both
     * the course price and the paid price views.
     */
    private void getPayOrder(OrderInfo data) {
        GlideLoader.loadCustomImage(mContext,data.getData().getCourses().get(0).getCover(),R.drawable.img_loading_2,ivcover);
        tvtitle.setText(data.getData().getCourses().get(0).getTitle());
        tvcoursesprice.setText(data.getData().getCourses().get(0).getPrice());
        tvPaidinprice.setText(data.getData().getCourses().get(0).getPrice());
        tvordernumber.setText(data.getData().getOrder_no());
        tvpaytype.setText(data.getData().getPay_type());
        tvdate.setText(data.getData().getCreated_at());
        tvpaydate.setText(data.getData().getPayed_at());
        // Start time and location are filled only for offline orders, which matches the row made
        // visible in initTitle.
        if ("offline".equals(orderType)){
            tvStarttime.setText(data.getData().getStart_time());
            tvLocation.setText(data.getData().getLocation());
        }
    }
}
