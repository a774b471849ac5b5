/*
 * Sends a web page or an image to WeChat and reports the outcome through one OnResponseListener.
 * setListener registers a broadcast receiver on the application context; the receiver reads the
 * Response from the broadcast, unregisters itself, then calls onSuccess, onCancel or onFail based
 * on errCode. Local failures (WeChat missing, no bitmap, sendReq refused) go through fail, which
 * shows a toast, unregisters and calls onFail. Call setListener before sharing, because a response
 * that arrives while no receiver is registered is not delivered here.
 */
package com.cynotor.app.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.cynotor.app.constant.Constant;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;

/**
 * 微信分享：把链接（课程 H5）或图片（海报）分享给好友（scene 0）或朋友圈（scene 1）。
 * 微信的回复由页面的 onResp 以广播 ACTION_SHARE_RESPONSE（extra "result" 为 Response）发回，这里转给 OnResponseListener。
 */
public class WXShare {

    public static final String ACTION_SHARE_RESPONSE = "action_wx_share_response";

    private final Context mContext;
    private final IWXAPI mApi;
    private OnResponseListener mListener;
    private BroadcastReceiver mReceiver;

    public WXShare(Activity activity) {
        // Uses the application context, so the receiver registration is not tied to the activity.
        mContext = activity.getApplicationContext();
        mApi = WXAPIFactory.createWXAPI(activity, Constant.APP_ID, true);
        mApi.registerApp(Constant.APP_ID);
    }

    public IWXAPI getApi() {
        return mApi;
    }

    /**
     * Registers the receiver only when none exists; a later call just swaps the listener. The
     * receiver is dropped after each response or failure, so setListener has to be called again
     * before the next share.
     */
    public WXShare setListener(OnResponseListener listener) {
        mListener = listener;
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Response response = (Response) intent.getSerializableExtra("result");
                    // Unregisters before dispatch, so the listener gets at most one callback for
                    // each registration.
                    unregister();
                    if (mListener == null || response == null) {
                        return;
                    }
                    if (response.errCode == BaseResp.ErrCode.ERR_OK) {
                        mListener.onSuccess();
                    } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        mListener.onCancel();
                    } else {
                        mListener.onFail(response.errStr);
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_SHARE_RESPONSE));
        }
        return this;
    }

    /**
     * 分享网页链接
     */
    public void shareUrl(int scene, Context context, String url, String title, String desc, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        // Goes through send, so a missing WeChat client is reported through fail here as well.
        send(msg, scene, "webpage");
    }

    /**
     * 分享图片
     */
    public void shareWeChat(Bitmap bitmap, int scene) {
        if (!mApi.isWXAppInstalled()) {
            fail("您还未安装微信客户端");
            return;
        }
        if (bitmap == null) {
            fail("图片生成失败");
            return;
        }
        send(new WXMediaMessage(new WXImageObject(bitmap)), scene, "img");
    }

    /**
     * The transaction is the type prefix followed by the current millis, e.g. "img" plus the time,
     * so requests made in different milliseconds get different tags; scene 1 selects the timeline
     * and any other value selects the chat session.
     */
    private void send(WXMediaMessage msg, int scene, String type) {
        if (!mApi.isWXAppInstalled()) {
            fail("您还未安装微信客户端");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // sendReq returning false means the request was not handed to WeChat, so fail reports it
        // at once.
        if (!mApi.sendReq(req)) {
            fail("分享失败");
        }
    }

    private void fail(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        unregister();
        if (mListener != null) {
            mListener.onFail(message);
        }
    }

    /**
     * The null check makes repeated calls harmless, e.g. when fail runs after the receiver has
     * already fired.
     */
    private void unregister() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 微信的分享回复，放进广播的 extra
     */
    public static class Response implements Serializable {
        /**
         * Plain copy of the SDK response, so it can be put into a broadcast extra as a
         * Serializable.
         */
        private static final long serialVersionUID = 1L;
        public int errCode;
        public String errStr;
        public String transaction;
        public String openId;

        public Response(BaseResp resp) {
            errCode = resp.errCode;
            errStr = resp.errStr;
            transaction = resp.transaction;
            openId = resp.openId;
        }
    }
}
