/*
 * Loads an editable web page for either a mien entry or a notice, and connects that page to native
 * photo picking and upload. The page calls AndroidWebView.call with JSON carrying an uploadId,
 * which is stored in the id field before the picture pop-up opens. Choosing camera or album leads
 * to takeSuccess, which uploads the first image. onSuccess then passes the returned image data and
 * the stored uploadId back into the page through Tools._uploadCallback. The title bar button runs
 * the page's own submit function; when the page reports releaseSuccess, two EventBus events are
 * posted and the activity finishes.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.CloseWebView;
import com.cynotor.app.eventbus.RefCompanyNewsActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.UpLoadImg;
import com.cynotor.app.utils.CustomHelper;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.PicturePopWindow;
import com.cynotor.app.view.progresswebview.ProgressWebView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CompanyMienEditActivity extends TakePhotoActivity implements PicturePopWindow.OpenCameraListener, HttpReqCallBack {
    private final static String TAG = "CompanyMienEditActivity";
    private Context mContext;
    /**
     * Holds the uploadId most recently sent by the page through call. It is written on the
     * JavaScript bridge thread and read by createJSONObject when an upload returns, so a response
     * is tagged with whichever id the page sent last.
     */
    private String id;
    private PicturePopWindow mCameraDialog;
    private MyLoadProgressDialog mDialog;
    private CustomHelper customHelper;
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    /**
     * NEW_TASK lets a non-Activity context start this screen. The title extra also decides which
     * page initData loads.
     */
    public static void start(Context context, String id,String title) {
        Intent intent = new Intent(context, CompanyMienEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        //在activity旋转时，恢复webview的数据
        initWebView();
        // Runs only when the activity is recreated, after initData has already requested its URL,
        // so the saved WebView state is applied on top of that load.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initData() {
        mContext = this;
        // This local id is read from the intent and used only to build the page URL. The field of
        // the same name is not touched here and is filled later by the page's call.
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        customHelper = new CustomHelper();
        // The title is also the mode switch below. Exactly "风采" selects the mien editor, and any
        // other value selects the notice editor. A missing title extra leaves title null, and
        // equals then throws.
        txtTabTitle.setText(title);
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("提交");
        mDialog = new MyLoadProgressDialog(mContext);
        mCameraDialog = new PicturePopWindow(this, this);
        // Registered under the name AndroidWebView, so page scripts reach call and releaseSuccess
        // through that object.
        mWebView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");
        if (title.equals("风采")) {
            //公司风采
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fbSubmit();
                }
            });
            // The session token and the intent id go into the query string as they are, and source
            // is fixed to qike.
            mWebView.loadUrl("https://h5.app.example/views/mien/mien-edit.html?token=" + BaseApplication.token
                    + "&source=qike&mien_id=" + id);
        } else {
            //公告
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gbSubmit();
                }
            });
            mWebView.loadUrl("https://h5.app.example/views/release/release-edit.html?token=" + BaseApplication.token
                    + "&source=qike&id=" + id);
        }
    }


    /**
     * 公司风采提交
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void fbSubmit() {
        // Loading a javascript: URL runs the page's fbSubmit. Completion is reported back only
        // when the page invokes releaseSuccess.
        mWebView.loadUrl("javascript:fbSubmit()");
    }

    /**
     * 公告提交
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void gbSubmit() {
        mWebView.loadUrl("javascript:gbSubmit()");
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link is loaded again inside this same WebView. Returning true marks the URL
                // as handled, so no other app is opened.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void openCamera() {
        // Both the camera and album paths skip cropping, and their result arrives in takeSuccess.
        customHelper.openCameraAndNotCrop(takePhoto);
    }

    @Override
    public void openAlbum() {
        customHelper.openAlbumAndNotCrop(takePhoto);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first picked image is uploaded, even if the result holds more.
        upImageView(result.getImages());
    }

    private void upImageView(ArrayList<TImage> bitmap) {
        if (mDialog != null) {
            mDialog.show();
        }
        String compressPath = bitmap.get(0).getCompressPath();
        // The suffix keeps the dot, so "/x/a.jpg" gives ".jpg" and the multipart file name becomes
        // "images.jpg". A path without any dot makes lastIndexOf return -1, and substring then
        // throws.
        String houZhui = compressPath.substring(compressPath.lastIndexOf("."));
        OkHttpUtils
                .post()
                .url("https://api.app.example/api/v1/upload-images")
                .addParams(
                        "token",
                        BaseApplication.token)
                .addFile("images", "images" + houZhui, new File(
                        compressPath))
                .build()
                .execute(new MyCallBack(mContext,
                        this, new UpLoadImg()));
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Failure only closes the progress dialog; the page receives no callback.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, final BaseBean result) {
        Log.i(TAG, "onSuccess: " + response);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        final UpLoadImg upLoadImg  = (UpLoadImg) result;
        if (upLoadImg != null && upLoadImg.getData() != null) {

            // post queues the script on the WebView's UI thread, where evaluateJavascript has to
            // run.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // JSON 作为转义后的 JS 字符串字面量传入
                    mWebView.evaluateJavascript("Tools._uploadCallback(" + JSONObject.toJSONString(createJSONObject(upLoadImg)) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The toast appears whatever value the script returns.
                            UIUtils.showToast("成功");
                        }
                    });
                }
            });
        }
    }

    /**
     * 显示图片选择窗口
     */
    private void showDialog() {
        // call reaches this method on the JavaScript bridge thread, so showing the pop-up is
        // posted to the UI thread through the decor view.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (mCameraDialog != null) {
                    mCameraDialog.show();
                }
            }
        });
    }

    /**
     * 关闭activity
     */
    private void closeActivity() {
        // Posted for the same reason: releaseSuccess runs on the bridge thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }


    private String createJSONObject(UpLoadImg upLoadImg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("src", upLoadImg.getData().getImages());
        // Echoes the uploadId set by the most recent call so the page can match the image to its
        // slot. It is null if the page never called call.
        jsonObject.put("uploadId", id);
        return jsonObject.toString();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {

        @JavascriptInterface
        public void call(String json) {
            // An empty string is ignored; a null json would throw here.
            if (!json.isEmpty()) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                // The id has to be stored before the pop-up opens, because the upload response
                // reads it later.
                id = jsonObject.getString("uploadId");
                showDialog();
            }
        }

        @JavascriptInterface
        public void releaseSuccess() {
            // CloseWebView finishes CompanyMienInfoActivity, and RefCompanyNewsActivity makes
            // CompanyMienListActivity reload, when those screens are registered.
            EventBus.getDefault().post(new CloseWebView());
            EventBus.getDefault().post(new RefCompanyNewsActivity());
            closeActivity();
        }


    }

}
