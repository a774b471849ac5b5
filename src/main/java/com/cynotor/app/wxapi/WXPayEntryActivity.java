/*
 * The WeChat SDK passes the launch intent to handleIntent, which calls back onResp with the pay
 * result; onResp maps that result to one EventBus event. The activity finishes right after
 * handling its first intent, while onNewIntent handles any later intent the same way.
 */
package com.cynotor.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynotor.app.constant.Constant;
import com.cynotor.app.eventbus.ClosePayOrderView;
import com.cynotor.app.eventbus.OrderPayFailure;
import com.cynotor.app.play.model.CancelPayEvenbus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页（微信客户端支付完成后打开它）：把结果转成事件通知下单页面，然后关闭。
 * 成功 -> ClosePayOrderView，取消 -> CancelPayEvenbus，其他 -> OrderPayFailure。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.handleIntent(getIntent(), this);
        // Finishing here keeps no screen of its own on the stack; the result travels only through
        // EventBus.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent before that intent is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not pay results are ignored, so no event is posted for them.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ClosePayOrderView());
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            EventBus.getDefault().post(new CancelPayEvenbus());
        } else {
            EventBus.getDefault().post(new OrderPayFailure());
        }
    }
}
