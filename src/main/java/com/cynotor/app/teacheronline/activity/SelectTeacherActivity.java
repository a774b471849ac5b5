/*
 * Lists lecturers page by page with pull-to-refresh and load-more, and lets the user pick one. It
 * then shows that lecturer's study options in a bottom popup, creates a question order from them
 * and hands the returned payment parameters to WeChat. Every network call goes through MyCallBack
 * with a request id that routes the reply into onSuccess or onFailure: 0 is refresh, 1 is load
 * more, 2 is the option list, 3 is order creation and 4 is payment parameters. The steps must run
 * in that order, because each reply triggers the next call. The fields teacherben, sku_id and
 * order_sn carry the user's choices from one step to the next, and two EventBus events close the
 * screen and open the payment status page.
 */
package com.cynotor.app.teacheronline.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.ClosePayOrderView;
import com.cynotor.app.eventbus.OrderPayFailure;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.teacheronline.adapter.PopupAdapter;
import com.cynotor.app.teacheronline.adapter.SelectTeacherAdapter;
import com.cynotor.app.teacheronline.bean.LearningTypeInfo;
import com.cynotor.app.teacheronline.bean.OrderDetailsInfo;
import com.cynotor.app.teacheronline.bean.OrderInfo;
import com.cynotor.app.teacheronline.bean.TeacherInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ScreenUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, load-more and HTTP callback listener, so every request passes this as
 * the HttpReqCallBack and tells replies apart only by their id.
 */
public class SelectTeacherActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadmoreListener, HttpReqCallBack {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_buy)
    TextView tv_buy;

    private SelectTeacherAdapter mAdapter;
    private MyLoadProgressDialog mDialog;
    /**
     * maxPage comes from the server's last_page on each successful list fetch.
     */
    private int maxPage = 1;
    /**
     * Next page to request: reset to 1 on refresh and incremented only on a successful non-empty
     * fetch. For example, refresh with last_page "3" gives maxPage 3 and nowPage 2, two load-mores
     * move nowPage to 4, and the next load-more stops because 4 > 3.
     */
    private int nowPage = 1;
    private String typeId = "";//问题的类型id
    private String tyContent = "";//问题的内容
    /**
     * Starts as the sku passed in. The popup replaces it with the matched or tapped option id, and
     * an empty value blocks order submission.
     */
    private String sku_id = "";//问题的sku_id
    /**
     * Sent as a filter on every list request and used after a refresh to preselect the matching
     * row.
     */
    private String lecturer_id = "";//老师id
    private String title = "";
    private String problem_id = "";
    private Context mContext;
    private PopupWindow learningPopupWindow = null;
    private IWXAPI api;
    /**
     * Kept after order creation so the pay-result event handlers can pass it to the status page.
     */
    private String order_sn = "";
    /**
     * Currently selected lecturer. Null means nothing is chosen, and both the buy button and the
     * popup's submit refuse to continue until it is set.
     */
    private TeacherInfo.DataBeanX.DataBean teacherben = null;

    /**
     * Each extra key here must match the key read in onCreate. FLAG_ACTIVITY_NEW_TASK lets callers
     * start the screen from a non-Activity context.
     */
    public static void start(Context context, String type_id, String sku_id, String lecturer_id, String content, String title, String problem_id) {
        Intent intent = new Intent(context, SelectTeacherActivity.class);
        intent.putExtra("type_id", type_id);
        intent.putExtra("sku_id", sku_id);
        intent.putExtra("lecturer_id", lecturer_id);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("problem_id", problem_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    public int layoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is needed for the two @Subscribe handlers below and is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The pay-result handlers act only while this flag is still 0, so it is reset each time
        // this screen is created.
        BaseApplication.mFlage = 0;
        Intent intent = getIntent();
        if (intent != null) {
            typeId = intent.getStringExtra("type_id");
            tyContent = intent.getStringExtra("content");
            sku_id = intent.getStringExtra("sku_id");
            lecturer_id = intent.getStringExtra("lecturer_id");
            title = intent.getStringExtra("title");
            problem_id = intent.getStringExtra("problem_id");
            // The type id is added only when present. The list's toString is later sent as
            // type_ids, so a type id "5" is sent as "[5]".
            if (typeId != null && !"".equals(typeId)) {
                mLableList.add(typeId);
            }
        }
        // This instance is the one used to send the PayReq in onSuccess case 4.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mDialog = new MyLoadProgressDialog(this);
        initData();
    }

    /**
     * Initialised with the declaration, so it already exists when onCreate adds to it, even though
     * it is declared below onCreate.
     */
    private ArrayList<String> mLableList = new ArrayList<>();//标签集合

    private void initData() {
        mContext = this;
        txtTabTitle.setText("选择老师");
        mRefreshLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // The adapter starts with no data, and its rows come only from onSuccess ids 0 and 1.
        mAdapter = new SelectTeacherAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 2, R.color.text_gray));
        mRecyclerView.setAdapter(mAdapter);
        // The refresh listener is attached above, so this call runs onRefresh and loads page 1
        // straight away.
        mRefreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row only opens the lecturer's details; choosing a lecturer goes
                // through the follow listener below.
                TeacherInfo.DataBeanX.DataBean item = mAdapter.getItem(position);
                TeacherDetailsActivity.start(mContext, item.getId());
            }
        });
        mAdapter.setOnFollowListener(new SelectTeacherAdapter.OnFollowListener() {
            @Override
            public void onFollowClick(int position, TeacherInfo.DataBeanX.DataBean info) {
                // Records the choice and highlights that row; notifyDataSetChanged redraws so the
                // previous highlight clears.
                teacherben = mAdapter.getItem(position);
                mAdapter.setMposition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        // errorView is shown as the empty view when a refresh fails, and its button simply retries
        // the refresh.
        TextView tv_fresh = errorView.findViewById(R.id.tv_fresh);
        tv_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @OnClick({R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                if (teacherben == null) {
                    UIUtils.showToast("请选择老师");
                } else {
                    // WeChat is checked before the option list is fetched, because the flow ends
                    // in a WeChat payment.
                    if (!isWxAppInstalledAndSupported()) {
                        UIUtils.showToast("您未安装微信，不支持微信支付，请先安装微信客户端");
                    } else {
                        requestData(teacherben.getId());
                    }

                }
                break;
        }
    }

    //判断微信是否安装
    private boolean isWxAppInstalledAndSupported() {
        // A separate API object, with no app id, is created just for the installed check; payment
        // uses the api field.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将应用的appId注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        return msgApi.isWXAppInstalled();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Shows the loading view while page 1 loads and restarts paging from page 1.
        mAdapter.setEmptyView(loadingView);
        nowPage = 1;
        OkHttpUtils.get().url("https://api.learning.example/api/v1/lecturers")
                .addParams("token", BaseApplication.token)
                .addParams("page", String.valueOf(nowPage))//当前页码
                .addParams("pageSize", "20")//条数
                .addParams("type_id", typeId)
                .addParams("lecturer_id", lecturer_id)
                .id(0)
                .build().execute(new MyCallBack(mContext, this, new TeacherInfo()));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // nowPage above maxPage means every page has already been added, so no request is made.
        if (nowPage > maxPage) {
            mRefreshLayout.finishLoadmore();
            UIUtils.showToast(R.string.nomore);
        } else {
            // Asks for the current nowPage with id 1; the page counter moves on only in onSuccess.
            OkHttpUtils.get().url("https://api.learning.example/api/v1/lecturers")
                    .addParams("token", BaseApplication.token)
                    .addParams("page", String.valueOf(nowPage))//当前页码
                    .addParams("pageSize", "20")//条数
                    .addParams("type_id", typeId)
                    .addParams("lecturer_id", lecturer_id)
                    .id(1)
                    .build().execute(new MyCallBack(mContext, this, new TeacherInfo()));
        }

    }

    /**
     * Each id undoes its own progress UI. Refresh failure swaps in the retry view, and order and
     * payment failures also show the server message.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                mRefreshLayout.finishRefresh();
                mAdapter.setEmptyView(errorView);
                break;
            case 1:
                mRefreshLayout.finishLoadmore();
                break;
            // An option-list failure only closes the dialog and shows no message.
            case 2:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case 3:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                UIUtils.showToast(msg);
                break;
            case 4:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                UIUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        switch (id) {
            case 0://下啦刷新
            case 1://上拉加载更多
                // Both finish calls run for ids 0 and 1 alike, so whichever indicator is active is
                // stopped.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                TeacherInfo data = (TeacherInfo) result;
                // Any exception from the cast, the parsing or a missing field is caught and
                // ignored, which leaves the list as it was.
                try {
                    // A reply counts as empty if the bean or its data is missing, last_page is "0"
                    // or the row list is empty. A refresh then clears the list and shows
                    // notDataView, while a load-more only shows the no-more toast.
                    if (CheckUtils.isEmpty(data) ||
                            CheckUtils.isEmpty(data.getData()) ||
                            "0".equals(data.getData().getLast_page()) ||
                            CheckUtils.isEmpty(data.getData().getData())) {
                        switch (id) {
                            case 0:
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                                break;
                            default:
                                UIUtils.showToast(R.string.nomore);
                        }
                    } else {
                        // A non-numeric last_page throws here and, via the catch, leaves nowPage
                        // and the list unchanged.
                        maxPage = Integer.parseInt(data.getData().getLast_page());
                        nowPage++;
                        switch (id) {
                            case 0:
                                // On refresh, the lecturer passed in is preselected so buying
                                // works without a tap. The loop scans every row, so the last match
                                // would win.
                                if (!"".equals(lecturer_id)) {
                                    for (int i = 0; i < data.getData().getData().size(); i++) {
                                        if (lecturer_id.equals(data.getData().getData().get(i).getId())) {
                                            mAdapter.setMposition(i);
                                            teacherben = data.getData().getData().get(i);
                                        }
                                    }

                                }
                                // A refresh replaces the rows, while a load-more appends them in
                                // the default branch.
                                mAdapter.setNewData(data.getData().getData());
                                break;
                            default:
                                mAdapter.addData(data.getData().getData());
                                break;
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case 2:
                LearningTypeInfo learningTypeInfo = (LearningTypeInfo) result;
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The popup opens only when at least the data part of the reply is present.
                if (!CheckUtils.isEmpty(learningTypeInfo) && !CheckUtils.isEmpty(learningTypeInfo.getData())) {
                    show(learningTypeInfo);
                }
                break;
            case 3:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Once the order exists, the option popup is closed before payment starts.
                if (learningPopupWindow != null) {
                    learningPopupWindow.dismiss();
                }
                OrderDetailsInfo orderDetailsInfo = (OrderDetailsInfo) result;
                if (!CheckUtils.isEmpty(orderDetailsInfo) && !CheckUtils.isEmpty(orderDetailsInfo.getData())) {
                    // The order number is stored for the event handlers, then payment parameters
                    // are requested with it. No dialog is shown for that request.
                    order_sn = orderDetailsInfo.getData().getOrder_info().getOrder_sn();
                    requestOrderData(orderDetailsInfo.getData().getOrder_info().getOrder_sn());
                }
                break;
            case 4:
                OrderInfo orderInfo = (OrderInfo) result;
                if (!CheckUtils.isEmpty(orderInfo) && !CheckUtils.isEmpty(orderInfo.getData())) {
                    // Every field is copied from the server reply except packageValue, which the
                    // WeChat SDK expects to be the fixed "Sign=WXPay" for app payments.
                    PayReq request = new PayReq();
                    request.appId = orderInfo.getData().getAppid();
                    request.partnerId = orderInfo.getData().getPartnerid();
                    request.prepayId = orderInfo.getData().getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = orderInfo.getData().getNoncestr();
                    request.timeStamp = orderInfo.getData().getTimestamp();
                    request.sign = orderInfo.getData().getSign();
                    api.sendReq(request);
                }
                break;
        }
    }

    /**
     * Last option tapped in the popup; sku_id holds its id.
     */
    LearningTypeInfo.DataBean newlearningTypeInfo = null;

    /**
     * Builds a fresh popup on every call: any earlier one is dismissed and nulled first, so the
     * creation branch below always runs.
     */
    public void show(LearningTypeInfo info) {
        if (learningPopupWindow != null) {
            learningPopupWindow.dismiss();
            learningPopupWindow = null;
        }
        // Dims the activity to half opacity while the popup is open; the dismiss listener set
        // below is passed this activity.
        ScreenUtils.backgroundAlpha(0.5f, SelectTeacherActivity.this);
        if (learningPopupWindow == null) {
            View showPupView = LayoutInflater.from(mContext).inflate(
                    R.layout.popupdialog, null);
            learningPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background together with setOutsideTouchable is what lets a tap outside
            // the popup dismiss it.
            learningPopupWindow.setBackgroundDrawable(new BitmapDrawable());//设置一个透明的背景
            learningPopupWindow.setOutsideTouchable(true);
            learningPopupWindow.setTouchable(true);
            learningPopupWindow.setFocusable(true);
            learningPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            learningPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(this));
            RecyclerView mRecyclerView = showPupView.findViewById(R.id.rl_recyclerview);
            TextView tv_sumint = showPupView.findViewById(R.id.tv_questions);
            ImageView img_view = showPupView.findViewById(R.id.img_close);
            img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    learningPopupWindow.dismiss();
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            final PopupAdapter popupAdapter = new PopupAdapter(info.getData());
            // Preselects the option matching the incoming sku_id. For example, sku "12" at index 2
            // highlights row 2 and keeps "12". If nothing matches, sku_id becomes "" and the user
            // must tap an option.
            if (!"".equals(sku_id)) {
                String matchedId = "";
                for (int i = 0; i < info.getData().size(); i++) {
                    if (sku_id.equals(info.getData().get(i).getId())) {
                        matchedId = info.getData().get(i).getId();
                        popupAdapter.setMposition(i);
                    }

                }
                sku_id = matchedId;
            }
            mRecyclerView.setAdapter(popupAdapter);
            popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap moves the highlight and sets sku_id only when the adapter returns an
                    // item.
                    newlearningTypeInfo = popupAdapter.getItem(position);
                    if (CheckUtils.isNotEmpty(newlearningTypeInfo)) {
                        popupAdapter.setMposition(position);
                        popupAdapter.notifyDataSetChanged();
                        sku_id = newlearningTypeInfo.getId();
                    }
                }
            });
            tv_sumint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission needs both a lecturer and a study option; only then is the order
                    // created (id 3).
                    if (teacherben == null) {
                        UIUtils.showToast("请选择老师");
                    } else {
                        if ("".equals(sku_id)) {
                            UIUtils.showToast("请选择学习方式");
                        } else {
                            problemCreate();
                        }
                    }
                }
            });
        }
        // Anchored to the content view and aligned to the bottom of the window.
        learningPopupWindow.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        learningPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    //讲师sku接口
    private void requestData(String id) {
        // The dialog shown here is closed by onSuccess or onFailure for id 2.
        if (mDialog != null) {
            mDialog.show();
        }
        OkHttpUtils.post().url("https://api.learning.example/api/v1/lecturer-sku-lists")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", id)
                .id(2).build().execute(new MyCallBack(mContext, this, new LearningTypeInfo()));

    }

    //订单创建接口
    private void problemCreate() {
        if (mDialog != null) {
            mDialog.show();
        }
        // Sends the selected lecturer, the type list as its toString form, the question text from
        // the intent and the chosen sku; the reply is handled as id 3.
        PostFormBuilder build = OkHttpUtils.post().url("https://api.learning.example/api/v1/problem-create")
                .addParams("token", BaseApplication.token)
                .addParams("lecturer_id", teacherben.getId())
                .addParams("type_ids", mLableList.toString())
                .addParams("title", title)
                .addParams("content", tyContent)
                .addParams("lecturer_sku_id", sku_id)
                .addParams("problem_id", problem_id)
                .id(3);
        build.build().execute(new MyCallBack(mContext, this, new OrderDetailsInfo()));

    }

    //订单支付接口
    private void requestOrderData(String order_sn) {
        // A successful reply (id 4) becomes the WeChat PayReq, and a failure closes the dialog and
        // shows the message.
        OkHttpUtils.post().url("https://api.learning.example/api/v1/problem-order-pay")
                .addParams("token", BaseApplication.token)
                .addParams("order_sn", order_sn)
                .id(4)
                .build().execute(new MyCallBack(mContext, this, new OrderInfo()));
    }

    /**
     * On this event, while the flag is still 0, the screen closes and the status page opens with
     * the saved order number and state "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(ClosePayOrderView event) {
        if (BaseApplication.mFlage == 0) {
            finish();
            OrderPayStateActivity.start(mContext, order_sn, "0");
        }
    }

    /**
     * Same as above but passes state "1" for a failed payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderPayFailure(OrderPayFailure event) {
        if (BaseApplication.mFlage == 0) {
            finish();
            OrderPayStateActivity.start(mContext, order_sn, "1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
