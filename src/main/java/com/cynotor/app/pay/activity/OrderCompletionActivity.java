/*
 * Shows the confirmation screen after a course payment, displaying the payment-method label and
 * price passed in the Intent. start adds FLAG_ACTIVITY_NEW_TASK so the screen can be launched from
 * a context that is not an activity. Its buttons either post a RefreshDateEvent and close, post it
 * and open an order list chosen by the payment label, or finish all activities and open
 * MainActivity.
 */
package com.cynotor.app.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.AppManager;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.eventbus.RefreshDateEvent;
import com.cynotor.app.shopping.activity.CourseOrderListActivity;

import org.greenrobot.eventbus.EventBus;

public class OrderCompletionActivity extends BaseActivity {
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    String order_type, pay_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            order_type = getIntent().getStringExtra("order_type");
            pay_price = getIntent().getStringExtra("pay_price");
        }
        // If either extra is absent, its TextView receives null and shows empty text.
        tv_pay_price.setText(pay_price);
        tv_pay_type.setText(order_type);
    }

    public static void start(Context mContext, String order_type, String pay_price) {
        Intent intent = new Intent(mContext, OrderCompletionActivity.class);
        intent.putExtra("order_type", order_type);
        intent.putExtra("pay_price", pay_price);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_order_completion;
    }

    @OnClick({R.id.tv_notice, R.id.bt_look_order, R.id.bt_back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The notice button and the look-order button both post RefreshDateEvent before
            // leaving; the home button does not post it.
            case R.id.tv_notice:
                EventBus.getDefault().post(new RefreshDateEvent());
                finish();
                break;
            case R.id.bt_look_order:
                EventBus.getDefault().post(new RefreshDateEvent());
                gettype();
                break;
            case R.id.bt_back_home:
                AppManager.getAppManager().finishAllActivity();
                toActivity(mContext, MainActivity.class);
                break;
        }
    }

    /**
     * The label "微信", set by the WeChat success path, routes to PayActivity. Any other label, such
     * as the enterprise "企业账户", goes to CourseOrderListActivity, and either way this screen
     * closes.
     */
    private void gettype() {
        if ("微信".equals(order_type)) {
            PayActivity.start(mContext);
            finish();
        } else {
            CourseOrderListActivity.start(mContext);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
