/*
 * Hosts an H5 editing page in a WebView and connects it to native image capture and upload. The
 * page calls the bridge's call() with an uploadId, which is stored in the id field and opens the
 * camera/album popup. The chosen image arrives in takeSuccess and is posted to the upload
 * endpoint. onSuccess then hands the returned image data and the stored uploadId back to the page
 * through Tools._uploadCallback. When the page calls releaseSuccess, two EventBus events are
 * posted and the activity finishes.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.cynotor.app.eventbus.RefStaffPresenceActivity;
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

public class StaffStyleWebActivity extends TakePhotoActivity implements PicturePopWindow.OpenCameraListener, HttpReqCallBack {

    private static final String TAG = "StaffStyleWebActivity";
    @BindView(R.id.webView)
    ProgressWebView mWebView;
    private Context context;
    private CustomHelper customHelper;
    private PicturePopWindow mCameraDialog;
    /**
     * Upload slot id set by the page through call(). It stays null until then and is echoed back
     * as uploadId in createJSONObject.
     */
    private String id;
    private MyLoadProgressDialog myLoadProgressDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. The id extra is read
     * back in initData.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, StaffStyleWebActivity.class);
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
        // The translucent status flag is added to the window before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        // Both branches install the WebViewClient. Only a recreated activity restores the saved
        // WebView history and page state.
        if (savedInstanceState != null) {
            initWebView();
            mWebView.restoreState(savedInstanceState);
        } else {
            initWebView();
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initData() {
        context = this;
        // This local id is the intent extra and is used only in the page URL. The id field is left
        // untouched here and is filled later by the page.
        String id = getIntent().getStringExtra("id");
        customHelper = new CustomHelper();
        txtTabTitle.setText("编辑风采");
        mCameraDialog = new PicturePopWindow(this, this);
        // Exposes the bridge to page scripts as window.AndroidWebView. Only its
        // @JavascriptInterface methods are callable from JavaScript.
        mWebView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");
        String staffStyleUrl = "https://api.company.example/api/v1/staff-style?token=" + BaseApplication.token + "&id=" + id;
        mWebView.loadUrl("https://app-h5.company.example/focal-edit.html?token=" + BaseApplication.token + "&id=" + id);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void openCamera() {
        customHelper.openCameraAndNotCrop(takePhoto);
    }

    @Override
    public void openAlbum() {
        customHelper.openAlbumAndNotCrop(takePhoto);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        upImageView(result.getImages());
    }

    //上传图片请求
    private void upImageView(ArrayList<TImage> images) {
        myLoadProgressDialog = new MyLoadProgressDialog(this);
        myLoadProgressDialog.show();
        // Only the first image is uploaded. The extension runs from the last dot inclusive, so
        // /x/pic.jpg gives .jpg and the part is named images.jpg. A path with no dot makes
        // substring(-1) throw.
        String compressPath = images.get(0).getCompressPath();
        String sname = compressPath.substring(compressPath.lastIndexOf("."));
        OkHttpUtils
                .post()
                .url("https://api.company.example/api/v1/upload-images")
                .addParams("token", BaseApplication.token)
                .addFile("images", "images" + sname, new File(compressPath))
                .build()
                .execute(new MyCallBack(context, this, new UpLoadImg()));
    }

    /**
     * A failed upload only dismisses the progress dialog. The page is not notified.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        Log.i(TAG, "onSuccess: " + response);
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UpLoadImg upLoadImg = (UpLoadImg) result;

        if (upLoadImg != null && upLoadImg.getData() != null) {
            // The JavaScript call is posted to the WebView's thread because evaluateJavascript
            // must run on the UI thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Passes the JSON text as a single-quoted string argument, for example
                    // {"src":...,"uploadId":"7"}. The toast appears once the script returns.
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

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {

        @JavascriptInterface
        public void call(String json) {
            // An empty payload is ignored. Otherwise uploadId is stored in the id field before the
            // picker popup opens, so the later upload reply carries it.
            if (!json.isEmpty()) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                id = jsonObject.getString("uploadId");
                showDialog();
            }

        }

        @JavascriptInterface
        public void releaseSuccess() {
            // Posts both events first, then finishes this activity on the UI thread.
            EventBus.getDefault().post(new CloseWebView());
            EventBus.getDefault().post(new RefStaffPresenceActivity());
            closeActivity();
        }

    }

    private void showDialog() {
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
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                StaffStyleWebActivity.this.finish();
            }
        });
    }

    /**
     * Builds the payload for Tools._uploadCallback from the returned images value and the uploadId
     * last stored by call().
     */
    private String createJSONObject(UpLoadImg upLoadImg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("src", upLoadImg.getData().getImages());
        jsonObject.put("uploadId", id);
        return jsonObject.toString();
    }

}
