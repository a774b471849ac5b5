/*
 * Shows how an order payment turned out and then leads on to that order's details. start() passes
 * the order number and a type code as intent extras. onCreate chooses the success or failure icon
 * and label from the type code. The button closes this screen and opens the order details for the
 * same order number.
 */
package com.cynotor.app.teacheronline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;

public class OrderPayStateActivity extends BaseActivity {

    @BindView(R.id.img_state)
    ImageView mImgState;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_btn)
    TextView mTvBtn;
    private String order_sn = "";
    private String type = "";

    public static void start(Context context, String order_sn, String type) {
        Intent intent = new Intent(context, OrderPayStateActivity.class);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("type", type);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the
        // application, where startActivity would otherwise throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra returns null, which replaces the "" default, so a null order_sn can
            // reach MyOrderDetailsActivity.start later.
            order_sn = intent.getStringExtra("order_sn");
            type = intent.getStringExtra("type");
        }
        // Only the exact string "0" means success; any other value, null included, shows the
        // failure state.
        if ("0".equals(type)) {
            mImgState.setBackground(getResources().getDrawable(R.drawable.order_yes));
            mTvState.setText("支付成功");
        } else {
            mImgState.setBackground(getResources().getDrawable(R.drawable.order_no));
            mTvState.setText("支付失败");

        }
    }

    @Override
    public int layoutId() {
        return R.layout.layout_order_pay_state;
    }


    @OnClick(R.id.tv_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // finish only marks this screen for removal, so starting the details screen on the
                // next line still works and this screen drops out of the back stack.
                this.finish();
                MyOrderDetailsActivity.start(mContext, order_sn);
                break;
            default:
                break;
        }
    }
}
