/*
 * Hosts an online customer-service page in a WebView and answers the page's file-upload requests.
 * The WebChromeClient set in initData catches file chooser calls, stores the page's callback in
 * filePathCallback or filesPathCallback, and passes the accept type to openCustomServiceProcess.
 * That method launches either a content picker or the camera. onActivityResult then hands the
 * chosen or captured URIs to whichever callback is pending and clears it, so each chooser request
 * is answered exactly once. The title-bar back button and the hardware back key both step back
 * through web history before closing the screen.
 */
package com.cynotor.app.play.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseTitleActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.progresswebview.ProgressWebView;

import java.io.File;

/**
 * 在线客服
 */
public class OnlineServiceWebViewActivity extends BaseTitleActivity {

    @BindView(R.id.webview)
    ProgressWebView mWebView;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to start this screen.
     */
    public static void start(Context context,String url){
        Intent intent = new Intent(context, OnlineServiceWebViewActivity.class);
        intent.putExtra("url",url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_online_service_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        // On recreation the saved WebView state replaces the page that initData just began
        // loading. initWebView is skipped on that path, so no WebViewClient is installed.
        initWebView();
        if (savedInstanceState != null){
            mWebView.restoreState(savedInstanceState);
        }
    }

    private void initData() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Older WebViews call this hidden method, which is not part of the public
            // WebChromeClient API and so carries no @Override. It uses the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                filePathCallback = uploadMsg;
                if (acceptType != null) {
                    openCustomServiceProcess(acceptType);
                }
            }

            // For Android 5.0+
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes responsibility for calling filesPathCallback;
                // onActivityResult always does so, with an empty array when nothing is chosen.
                // Only the first accept type is forwarded.
                filesPathCallback = filePathCallback;
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    openCustomServiceProcess(fileChooserParams.getAcceptTypes()[0]);
                }

                return true;
            }
        });

        txtTabTitle.setText("在线客服");
        // The title back arrow behaves like the back key: it goes to the previous web page if
        // there is one and otherwise closes the activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        String url = "https://html.ecqun.com/kf/sdk/openwin.html?corpid=YOUR_CORP_ID&cstype=rand&mode=0&cskey=YOUR_CS_KEY&scheme=0&source=100";
        if (CheckUtils.isNull(url)) {
            UIUtils.showToast("连接错误");
            finish();
        } else {
            mWebView.loadUrl(url);
        }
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

    /**
     * At most one of these callbacks is pending at a time. Each is set by the chrome client and
     * set back to null after its result is delivered.
     */
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filesPathCallback;

    public int REQUEST_CODE_CAMERA = 1000; // 客服会话窗口拍照
    public int REQUEST_CODE_CAMERA_KF = 1001; // 客服会话窗口拍照
    public int REQUEST_CODE_FILE = 1002; // 客服会话窗口选择文件

    File mCameraFile;
    Uri  imageUri;

    private void openCustomServiceProcess(String type) {
        // 选择文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (!TextUtils.isEmpty(type)) {
            intent.setType(type);
            if (type.equals("image/*")) { // 选择图片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 选择图片
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
            } else if (type.equals("camera/*")) { // 拍摄调用系统的camera
                // 拍摄（跳过选择界面直接进入拍摄界面）
                sendCameraIntent(REQUEST_CODE_CAMERA);
                return;
            }
        } else {
            intent.setType("*/*");
        }

        startActivityForResult(Intent.createChooser(intent,"请选择文件"), REQUEST_CODE_FILE);
    }

    private void sendCameraIntent(int requestCode) {
        // The capture file is created on first use and reused for later photos, so each new
        // capture writes to the same path.
        if (mCameraFile == null) { // 第一次使用拍照时
            String fileName = "qikel_" + System.currentTimeMillis() + ".jpg";
            mCameraFile = new File(getExternalCacheDir(), fileName);
        }
        mCameraFile.getParentFile().mkdirs();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mCameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(mCameraFile);
        }

        if (requestCode == REQUEST_CODE_CAMERA_KF) {
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // With EXTRA_OUTPUT the camera writes the photo to imageUri and may return null data,
        // which onActivityResult handles separately.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The literals 1002 and 1000 match REQUEST_CODE_FILE and REQUEST_CODE_CAMERA.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002: // 文件选择
                case 1000: { // 拍摄
                    if (filePathCallback != null) { // for Android 5.0 以下版本
                        // The legacy callback receives Uri.EMPTY rather than null when the result
                        // carries no Uri.
                        Uri result = data == null ? null : data.getData();
                        if (result != null) {
                            filePathCallback.onReceiveValue(result);
                        } else {
                            filePathCallback.onReceiveValue(Uri.EMPTY);
                        }

                        filePathCallback = null;
                    }

                    if (filesPathCallback != null) { // for Android 5.0+
                        Uri[] result = null;
                        if (data != null) {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();
                            // A multi-select result is read from ClipData. If the intent also
                            // carries a data string, that single Uri replaces the ClipData list.
                            if (clipData != null) {
                                result = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    result[i] = item.getUri();
                                }
                            }

                            if (dataString != null) {
                                result = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                        if (result == null) {
                            // A camera result with no intent data, or an intent without a Uri,
                            // falls back to imageUri, the file passed through EXTRA_OUTPUT.
                            if (requestCode == REQUEST_CODE_CAMERA) {
                                result = new Uri[]{imageUri};
                            }
                        }

                        // An empty array tells the page that nothing was chosen.
                        if (result == null) {
                            filesPathCallback.onReceiveValue(new Uri[0]);
                        } else {
                            filesPathCallback.onReceiveValue(result);
                        }

                        filesPathCallback = null;
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // On cancel or failure both callbacks receive empty values. This lets the page's file
            // input finish waiting, and clearing them leaves the next chooser request free to
            // proceed.
            switch (requestCode) {
                case 1002: // 文件选择
                case 1000: // 拍摄
                case 1001: { // 拍摄
                    if (filePathCallback != null) { // for android 5.0 以前版本
                        filePathCallback.onReceiveValue(Uri.EMPTY);
                        filePathCallback = null;
                    }

                    if (filesPathCallback != null) { // for Android 5.0 + 版本
                        filesPathCallback.onReceiveValue(new Uri[0]);
                        filesPathCallback = null;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of a back press is handled. Going back in web history
        // consumes the key; otherwise the activity finishes and false still lets the default
        // handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }
}
