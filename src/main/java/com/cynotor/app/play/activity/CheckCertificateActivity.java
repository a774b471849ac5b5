/*
 * Shows the certificate H5 page in a ProgressWebView and gives it a JavaScript bridge named
 * "MobileWebView". The record and the isCheck flag come through start() as extras. The bridge
 * hands over the session token only while the last URL in the WebView history has the certificate
 * page's host and scheme; with no recorded URL it gives an empty string. It also gives the record
 * id and the isCheck flag. The page can ask it to post PayStateRefresh and close, or to download
 * an image and save it to the gallery.
 */
package com.cynotor.app.play.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.play.model.PayStateRefresh;
import com.cynotor.app.utils.CommonUtil;
import com.cynotor.app.view.progresswebview.ProgressWebView;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class CheckCertificateActivity extends BaseTitleActivity {

    /**
     * Loaded first, and also the reference whose host and scheme isCertificateHost compares
     * against.
     */
    private static final String CERTIFICATE_URL = "https://h5.courseapp.example/CrowdFunding/certificate.html";

    private ProgressWebView mPweb;
    /**
     * Written by doUpdateVisitedHistory on the UI thread and read by bridge methods on the
     * WebView's JavaScript thread, hence volatile.
     */
    private volatile String mCurrentUrl;
    private EMBAChildBean.DataDTO.DataDTO2 mData;
    /**
     * The "0" default is replaced in initView by the extra, which is null when the caller did not
     * put one.
     */
    private String isCheck = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initTitle();
        initWebView();
    }

    private void initView() {
        mPweb = findViewById(R.id.pweb_chaeck_cer);
        mData = (EMBAChildBean.DataDTO.DataDTO2) getIntent().getSerializableExtra("data");
        isCheck = getIntent().getStringExtra("isCheck");
    }

    public static void start(Context context, EMBAChildBean.DataDTO.DataDTO2 data, String isCheck) {
        Intent intent = new Intent(context, CheckCertificateActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("isCheck", isCheck);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_check_certificate;
    }

    private void initTitle() {
        txtTabTitle.setText("我的证书");
    }

    private void initWebView() {
        // Registered before loadUrl so the bridge object is there when the certificate page's
        // script runs.
        mPweb.addJavascriptInterface(new MobileWebView(), "MobileWebView");
        mPweb.loadUrl(CERTIFICATE_URL);
        mPweb.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Keeps the last URL the WebView put in its history; getTokenData checks this
                // value.
                mCurrentUrl = url;
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of being handed to another
                // app, and returning true stops the default handling.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private boolean isCertificateHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(CERTIFICATE_URL).getHost())
                && Uri.parse(CERTIFICATE_URL).getScheme().equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class MobileWebView {
        @JavascriptInterface
        public String getTokenData() {
            // The token goes out only after a host and scheme check on mCurrentUrl; any other
            // page, or no recorded URL yet, gets "".
            if (!isCertificateHost(mCurrentUrl)) {
                return "";
            }
            return BaseApplication.token;
        }

        @JavascriptInterface
        public String getId() {

            // Reads the record passed in as the "data" extra and turns its id into a string by
            // concatenation.
            return mData.getId() + "";
        }

        @JavascriptInterface
        public String isCheck() {

            return isCheck;
        }

        @JavascriptInterface
        public void setState() {

            // Posts PayStateRefresh on the default EventBus first, so subscribers hear of the
            // change before this screen closes.
            EventBus.getDefault().post(new PayStateRefresh());
            finish();
        }

        @JavascriptInterface
        public void setSave(String imgUrl) {

            try {
                // get() blocks until Glide has decoded the image at 640x960, on the calling
                // JavaScript thread. Interrupted or failed loads are printed and no toast is
                // shown.
                Bitmap bitmap = Glide.with(CheckCertificateActivity.this).load(imgUrl).asBitmap().into(640, 960).get();
                CommonUtil.saveBitmap2file(bitmap, getApplicationContext());

                Toast.makeText(mContext, "保存到相册成功", Toast.LENGTH_SHORT).show();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }


        /**
         * base64转为bitmap
         */
        private Bitmap base64toBitmap(String base64Data) {

            // NO_WRAP decoding expects the Base64 text without line breaks.
            byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);

            return Bytes2Bimap(bytes);
        }

        private Bitmap Bytes2Bimap(byte[] b) {

            // Treats the bytes as an NV21 frame of 1080x1920, compresses the rectangle from (0,0)
            // to (20,20) to JPEG and decodes that JPEG into the Bitmap returned.
            YuvImage yuvimage = new YuvImage(
                    b,
                    ImageFormat.NV21,
                    1080,
                    1920,
                    null);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            yuvimage.compressToJpeg(new Rect(0, 0, 20, 20), 80, baos);// 80--JPG图片的质量[0-100],100最高
            byte[] jdata = baos.toByteArray();

            return BitmapFactory.decodeByteArray(jdata, 0, jdata.length);
        }
    }
}
