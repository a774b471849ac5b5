/*
 * Hosts a web page for editing a company news item and connects it to native photo upload. The
 * page loads with the app token and the intent's id. Its script calls the AndroidWebView bridge:
 * call() stores an upload id and opens a camera or album picker. upImageView then uploads the
 * picked image, and onSuccess sends the returned image source and the stored upload id back to the
 * page through Tools._uploadCallback. releaseSuccess() posts two EventBus events and closes the
 * screen.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

public class CompanyNewsWebActivity extends TakePhotoActivity implements PicturePopWindow.OpenCameraListener, HttpReqCallBack {

    @BindView(R.id.webView)
    ProgressWebView mWebView;
    private static final String TAG = "CompanyNewsWebActivity";
    private static final String NEWS_EDIT_URL = "https://app-h5.newsapp.example/news-edit.html";
    private MyLoadProgressDialog myLoadProgressDialog;
    private Context context;
    private CustomHelper customHelper;
    private PicturePopWindow mCameraDialog;
    private String id;

    /**
     * NEW_TASK lets callers start this from a non-Activity context; the id extra is read in
     * initData and sent to the page as a query parameter.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CompanyNewsWebActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//沉浸式状态栏
        super.onCreate(savedInstanceState);
        // Binding must come before initData and initWebView, because both use mWebView.
        ButterKnife.bind(this);
        initData();
        initWebView();
        if (savedInstanceState != null) {//恢复WebView状态
            mWebView.restoreState(savedInstanceState);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initData() {
        context = this;
        String id = getIntent().getStringExtra("id");
        customHelper = new CustomHelper();
        txtTabTitle.setText("编辑新闻");
        mCameraDialog = new PicturePopWindow(this, this);
        // Page scripts reach the inner AndroidWebView object under this name.
        mWebView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");
        mWebView.loadUrl(NEWS_EDIT_URL + "?token=" + BaseApplication.token + "&id=" + id);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never loads a URL on its own.
                // Same-origin URLs are loaded here explicitly and any other URL is handed to
                // another app.
                if (isNewsEditOrigin(url)) {
                    //使用WebView加载显示url
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                //返回true
                return true;
            }
        });
    }

    /**
     * Compares scheme and host ignoring case, and port exactly. Uri.getPort gives -1 when no port
     * is written, so a URL naming port 443 explicitly does not match the portless base. A URL
     * without scheme or host yields null there, and equalsIgnoreCase(null) returns false.
     */
    private boolean isNewsEditOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(NEWS_EDIT_URL);
        Uri target = Uri.parse(url);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Called from PicturePopWindow; takePhoto comes from TakePhotoActivity, and the chosen image
     * arrives in takeSuccess.
     */
    @Override
    public void openCamera() {
        //拍照不裁剪
        customHelper.openCameraAndNotCrop(takePhoto);
    }

    @Override
    public void openAlbum() {
        //相册选择，不裁剪
        customHelper.openAlbumAndNotCrop(takePhoto);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        upImageView(result.getImages());

    }

    /**
     * Expects a non-empty list and a compressed path that contains a dot. The text from the last
     * '.' onward names the form part, so '/cache/IMG_01.jpg' gives 'images.jpg'. The reply comes
     * back through this activity's onSuccess or onFailure, which both dismiss the dialog shown
     * here.
     */
    private void upImageView(ArrayList<TImage> bitmap) {
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        myLoadProgressDialog.show();
        String compressPath = bitmap.get(0).getCompressPath();
        String s_name = compressPath.substring(compressPath.lastIndexOf("."));
        OkHttpUtils
                .post()
                .url("https://api.newsapp.example/api/v1/upload-images")
                .addParams("token", BaseApplication.token)
                .addFile("images", "images" + s_name, new File(compressPath))
                .build()
                .execute(new MyCallBack(context, this, new UpLoadImg()));
    }

    /**
     * Only closes the upload dialog; the page is not told about the failure.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(final int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        final UpLoadImg upLoadImg = (UpLoadImg) result;
        if (upLoadImg != null && upLoadImg.getData() != null) {
            // Posting to the WebView keeps evaluateJavascript on the UI thread. The toast shows
            // once the script has run, whatever it returns.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript("Tools._uploadCallback('" + createJSONObject(upLoadImg) + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            UIUtils.showToast("成功");
                        }
                    });
                }
            });
        }
    }

    private void showDialog() {
        // JavascriptInterface methods run on a WebView background thread, so the picker is shown
        // through the decor view's UI-thread queue.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (mCameraDialog != null) {
                    mCameraDialog.show();
                }
            }
        });
    }

    private void closeActivity() {
        // Posted for the same reason as showDialog, since releaseSuccess calls this from the
        // bridge thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
               finish();
            }
        });
    }

    /**
     * Builds the payload for Tools._uploadCallback, e.g. {"src": <images from the reply>,
     * "uploadId": "7"} if the page last called call() with uploadId 7.
     */
    private String createJSONObject(UpLoadImg upLoadImg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("src", upLoadImg.getData().getImages());
        jsonObject.put("uploadId", id);
        return jsonObject.toString();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {
        @JavascriptInterface
        public void call(String json) {
            // An empty string is ignored. Otherwise the uploadId is kept before the picker opens,
            // so the later upload reply carries it back to the page.
            if (!json.isEmpty()) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                id = jsonObject.getString("uploadId");
                showDialog();
            }
        }

        @JavascriptInterface
        public void releaseSuccess() {
            EventBus.getDefault().post(new CloseWebView());
            EventBus.getDefault().post(new RefCompanyNewsActivity());
            closeActivity();
        }
    }
}
