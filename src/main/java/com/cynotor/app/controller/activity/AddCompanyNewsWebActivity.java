/*
 * Hosts an H5 page for publishing company news and connects it to native image picking and upload.
 * The page calls AndroidWebView.call with JSON holding an uploadId, which is stored before the
 * camera/album popup opens. The picked image reaches takeSuccess and is uploaded with the session
 * token. onSuccess then hands the returned image data plus the stored uploadId back to the page
 * through Tools._uploadCallback. When the page calls releaseSuccess, a RefCompanyNewsActivity
 * event goes out on EventBus and the activity finishes.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.cynotor.app.eventbus.RefCompanyNewsActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.UpLoadImg;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CustomHelper;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.PicturePopWindow;
import com.cynotor.app.view.progresswebview.ProgressWebView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddCompanyNewsWebActivity extends TakePhotoActivity implements PicturePopWindow.OpenCameraListener, HttpReqCallBack {

    @BindView(R.id.webView)
    ProgressWebView mWebView;
    private static final String TAG = "StaffStyleWebActivity";
    private Context context;
    private PicturePopWindow mCameraDialog;
    /**
     * Written by the page's call and read in createJSONObject. Only the latest uploadId is kept,
     * so a second call before an upload returns replaces the id the first image is reported with.
     */
    private String id;
    private CustomHelper customHelper;
    /**
     * A new dialog is created for each upload and dismissed in both onSuccess and onFailure.
     */
    private MyLoadProgressDialog mDialog;

    @Override
    public int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //android 4.4版本才有此功能透明功能
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which registers the bridge on mWebView and loads the
        // page.
        ButterKnife.bind(this);
        initData();
        initWebView();
        if (savedInstanceState != null) {
            // Runs only when the activity is recreated with a saved bundle.
            mWebView.restoreState(savedInstanceState);
        }

    }

    @SuppressLint("AddJavascriptInterface")
    private void initData() {
        context = this;
        customHelper = new CustomHelper();
        txtTabTitle.setText("发布新闻");
        mCameraDialog = new PicturePopWindow(this, this);
        // "AndroidWebView" is the global name the page's script calls. It is registered before
        // loadUrl so the object is present when the page loads.
        mWebView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");
        // The page receives the session token as its token query parameter.
        mWebView.loadUrl("https://app-h5.example/news-release.html" + "?token=" + BaseApplication.token);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView. Returning true tells the WebView the
                // app has handled the navigation.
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
        // Only the first image of the result is used.
        super.takeSuccess(result);//如果没有相机和相册的回调 可以不需要
        // 这里 bitmap 就是我们需要的图片
        ArrayList<TImage> bitmap = result.getImages();
        upImageView(bitmap);
    }

    private void upImageView(final ArrayList<TImage> bitmap) {
        mDialog = new MyLoadProgressDialog(context);
        mDialog.show();
        // Only index 0 is uploaded, so the list must not be empty.
        String compressPath = bitmap.get(0).getCompressPath();
        // Takes the extension from the last dot, e.g. /x/IMG_01.jpg gives ".jpg" and a part named
        // images.jpg. The path must contain a dot, or substring(-1) throws.
        String sname = compressPath.substring(compressPath.lastIndexOf("."));
        OkHttpUtils.post()
                .url("https://api.example/api/v1/upload-images")//上传单文件+文件参数
                .addParams("token", BaseApplication.token)
                .addFile("images", "images"+sname, new File(compressPath))
                .build()
                .execute(new MyCallBack(context, this, new UpLoadImg()));
    }


    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // A failed upload only closes the progress dialog; the page gets no callback.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The cast relies on the result being the UpLoadImg handed to MyCallBack in upImageView.
        // createJSONObject needs getData to be non-empty.
        final UpLoadImg upLoadImg = (UpLoadImg) result;
        if (CheckUtils.isNotEmpty(upLoadImg) && CheckUtils.isNotEmpty(upLoadImg.getData())) {
            // Posting runs evaluateJavascript on the WebView's UI thread, whatever thread
            // delivered the callback.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The JSON is escaped so it fits inside the single-quoted JS literal, e.g.
                    // {"src":…} becomes {\"src\":…}. The toast shows once the script has run,
                    // whatever value it returns.
                    mWebView.evaluateJavascript("Tools._uploadCallback('" + escapeJsString(createJSONObject(upLoadImg)) + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            UIUtils.showToast("成功");
                        }
                    });
                }
            });
        }

    }


    //    弹出对话框
    private void showDialog() {
        // Bridge methods are invoked on a WebView background thread, so showing the popup is
        // posted to the UI thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (mCameraDialog != null) {
                    mCameraDialog.show();
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {

        @JavascriptInterface
        public void call(String json) {
            if (CheckUtils.isNotNull(json)) {
                // Malformed JSON makes parseObject throw inside the bridge call. A missing
                // uploadId leaves id null.
                JSONObject jsonObject = JSONObject.parseObject(json);
                id = jsonObject.getString("uploadId");
                showDialog();
            }
        }

        @JavascriptInterface
        public void releaseSuccess() {
            EventBus.getDefault().post(new RefCompanyNewsActivity());
            // The refresh event is posted before finishing, and the finish is posted to the UI
            // thread.
            closeActivity();
        }

    }

    //    关闭活动
    private void closeActivity() {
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
        // Pairs the server's image data with the uploadId the page supplied, so the page can match
        // the reply to its slot.
        jsonObject.put("uploadId", id);
        return jsonObject.toString();
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>' || c == '%') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
