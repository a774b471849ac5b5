/*
 * Hosts a web page for publishing either a company mien post or a notice, chosen by the "name"
 * extra, and bridges that page to native image picking and uploading. The title-bar submit button
 * runs the page's own JavaScript submit function. The page calls AndroidWebView.call with an
 * uploadId, which is stored in id and opens the camera/album picker. The picked image is uploaded,
 * and onSuccess hands its URL plus that id back to the page through Tools._uploadCallback. When
 * the page reports releaseSuccess, a RefCompanyNewsActivity event is posted on EventBus and the
 * activity finishes.
 */
package com.cynotor.app.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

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

//企业发布风采 发布公告
public class CompanyMienCreateActivity extends TakePhotoActivity implements PicturePopWindow.OpenCameraListener, HttpReqCallBack{

    @BindView(R.id.webView) ProgressWebView mWebView;
    private PicturePopWindow mCameraDialog;
    private CustomHelper customHelper;
    private Context mContext;
    /**
     * Passed as the source query parameter in both page URLs.
     */
    private String source = "qike";
    /**
     * Holds the uploadId from the page's latest call; a later call overwrites it before an earlier
     * upload returns.
     */
    private String id;
    private MyLoadProgressDialog mDialog;
    public static void start(Context context , String Name) {
        Intent starter = new Intent(context, CompanyMienCreateActivity.class);
        // The "name" extra decides in initData which page is loaded.
        starter.putExtra("name",Name);
        context.startActivity(starter);
    }
    @Override
    public int layoutId() {
        return R.layout.activity_company_mien_create;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String Name= getIntent().getStringExtra("name");
        initData(Name);
        initWebView();
        // Restores saved WebView state after initData has already started loading the page.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }

    }


    @SuppressLint("AddJavascriptInterface")
    private void initData(String Name) {
        // Only the exact value "风采" selects the mien page; any other value gets the notice page.
        // The branches differ only in title, submit function and page URL.
        if(Name.equals("风采")) {//一样的页面  风采和发布公告
            mContext = this;
            customHelper = new CustomHelper();
            tvNotice.setVisibility(View.VISIBLE);
            txtTabTitle.setText("发布风采");
            tvNotice.setText("提交");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mienSubmit();//企业风采发布

                }
            });
            mDialog = new MyLoadProgressDialog(mContext);
            mCameraDialog = new PicturePopWindow(this, this);
            // Registered before loadUrl because a JavaScript interface only becomes visible to the
            // page on its next load.
            mWebView.addJavascriptInterface(new AndroidWebView(),"AndroidWebView");
            mWebView.loadUrl("https://h5.app.example/views/mien/mien-release.html?token=" + BaseApplication.token + "&source=" + source);
        }
        else{
            mContext = this;
            customHelper = new CustomHelper();
            tvNotice.setVisibility(View.VISIBLE);
            txtTabTitle.setText("发布公告");
            tvNotice.setText("提交");
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    releaseSubmit();//公告发布

                }
            });
            mDialog = new MyLoadProgressDialog(mContext);
            mCameraDialog = new PicturePopWindow(this, this);
            mWebView.addJavascriptInterface(new AndroidWebView(),"AndroidWebView");
            mWebView.loadUrl("https://h5.app.example/views/release/release-release.html?token=" + BaseApplication.token + "&source=" + source);

        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void releaseSubmit() {
        // A javascript: URL runs the named function inside the loaded page; nothing happens unless
        // the page defines it.
        mWebView.loadUrl("javascript:releaseSubmit()");
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void mienSubmit() {
        mWebView.loadUrl("javascript:mienSubmit()");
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
    private void showDialog() {
        // Methods on AndroidWebView are called on a WebView background thread, so showing the
        // picker is posted to the UI thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                shownackbar();
            }
        });
    }

    private void shownackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "权限说明：需要获取图片/照片，来发布风采", Snackbar.LENGTH_INDEFINITE);
        View snackBarView = snackbar.getView();
        ViewGroup.LayoutParams layoutParams = snackBarView.getLayoutParams();
        // New FrameLayout params keep the snackbar's size but center it instead of its usual
        // bottom position.
        FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        cl.gravity = Gravity.CENTER;
        snackBarView.setLayoutParams(cl);
        snackbar.setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraDialog!=null){
                    mCameraDialog.show();
                }
            }
        });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
            }
            @Override
            public void onShown(Snackbar snackbar) {
            }
        });
        // On devices whose manufacturer is huawei, a permission note is shown first and the picker
        // opens only after "确定" is tapped; elsewhere the picker opens at once.
        if ("huawei".equals(Build.MANUFACTURER.toLowerCase())) {
            snackbar.show();
        } else {
            if (mCameraDialog!=null){
                mCameraDialog.show();
            }
        }
    }
    private void closeActivity() {
        // Posted to the UI thread for the same reason as showDialog, since releaseSuccess calls it
        // from the JavaScript bridge.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
    @Override
    public void openCamera() {
        // Opens the camera with no crop step; the image arrives in takeSuccess.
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
    private void upImageView(ArrayList<TImage> images) {
        // Only the first picked image is used. The limit is 4 × 1024 × 1024 = 4,194,304 bytes;
        // larger files get a toast and no upload.
        String compressPath = images.get(0).getCompressPath();
        File file = new File(compressPath);
        if (file.length() > 1024 * 1024 * 4) {
            Toast.makeText(mContext, "请选择合适的封面图", Toast.LENGTH_SHORT).show();
        } else {
            if (mContext != null) {
                mDialog.show();
            }
            // Keeps the extension with its dot, e.g. "/x/a.jpg" gives ".jpg", so the uploaded file
            // is named "images.jpg".
            String name = compressPath.substring(compressPath.lastIndexOf("."));
            OkHttpUtils.post()
                    .url("https://api.app.example/api/v1/upload-images")
                    .addHeader("source", "dichan")
                    .addParams("token", BaseApplication.token)
                    .addFile("images", "images" + name, new File(compressPath))
                    .build()
                    .execute(new MyCallBack(mContext, this, new UpLoadImg()));
        }
    }
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Failure only closes the progress dialog; the page gets no callback.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        final UpLoadImg upLoadImg = (UpLoadImg) result;
        if (CheckUtils.isNotEmpty(upLoadImg) && CheckUtils.isNotEmpty(upLoadImg.getData())) {
            // evaluateJavascript must run on the UI thread, hence the post. Backslashes are
            // doubled before quotes are escaped so the backslash added for each quote is not
            // doubled again, e.g. a'b becomes a\'b.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // escape for embedding inside a single-quoted JS string literal
                    String json = createJSONObject(upLoadImg).replace("\\", "\\\\").replace("'", "\\'");
                    mWebView.evaluateJavascript("Tools._uploadCallback('" + json + "')",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    // The toast fires when the script finishes, whatever value it
                                    // returns.
                                    UIUtils.showToast("成功");
                                }
                            });
                }
            });
        }
    }
    private String createJSONObject(UpLoadImg upLoadImg) {
        // Builds {src, uploadId}: the uploaded image path from the response and the id the page
        // passed to call.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("src", upLoadImg.getData().getImages());
        jsonObject.put("uploadId", id);
        return jsonObject.toString();
    }
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    class AndroidWebView {
        @JavascriptInterface
        public void call(String json) {
            // The JSON must hold an uploadId; storing it before showDialog lets the later upload
            // callback return the matching id.
            if (CheckUtils.isNotNull(json)) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                id = jsonObject.getString("uploadId");
                showDialog();
            }
        }
        @JavascriptInterface
        public void releaseSuccess() {
            // Posts the refresh event before closing so listeners can update their news list.
            EventBus.getDefault().post(new RefCompanyNewsActivity());
            closeActivity();
        }
    }
}
