/*
 * Hosts a shop page in a progress WebView and bridges that page to native features: payment,
 * sharing, navigation, map apps and file or camera picking. Page scripts call the inner
 * AndroidWebView bridge, and each bridge call is posted to the UI thread. A pay call posts the
 * order number to the server, and the reply is turned into a WeChat PayReq. The outcome comes back
 * as EventBus events, and on success the page is told through a JavaScript call. File chooser
 * requests from the WebChromeClient park a ValueCallback in a field, and onActivityResult must
 * answer it and then clear it.
 */
package com.cynotor.app.play.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.cynotor.app.R;
import com.cynotor.app.base.BaseActivity;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.eventbus.ClosePayOrderView;
import com.cynotor.app.eventbus.OrderPayFailure;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.ResponseBean;
import com.cynotor.app.pay.activity.OrderDetailsActivity;
import com.cynotor.app.pay.activity.PayActivity;
import com.cynotor.app.pay.model.PayBean;
import com.cynotor.app.play.model.CancelPayEvenbus;
import com.cynotor.app.play.model.PreferredCourseDetailBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.SoftHideKeyBoardUtil;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.progresswebview.MyProgressWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程目录-单元-商品详情
 * 点击购买后，跳转的地址
 */

public class PreferredCourseDetailWebviewActivity extends BaseActivity implements HttpReqCallBack {

    @BindView(R.id.webView)
    MyProgressWebView mWebView;
    @BindView(R.id.bt_pay)
    TextView bt_pay;

    private static final String TAG = PreferredCourseDetailWebviewActivity.class.getSimpleName();
    private Context mContext;

    /**
     * Order data from case 1 of onSuccess; stays null until that reply arrives, and the pay button
     * reads its id.
     */
    private PreferredCourseDetailBean.DataBean dataBean = null;
    //分享的链接
    private String url = "";
    /**
     * Course id from the launch intent; sent with the first page load and the share link, and used
     * in the share report path.
     */
    private String id;

    /**
     * WeChat API registered in initData; case 3 of onSuccess sends the PayReq through it.
     */
    private IWXAPI api;
    private ShareAction mShareAction;

    /**
     * Created once in initData and handed to every share started from the share board.
     */
    private UMShareListener mShareListener;
    /**
     * Start as intent extras; the shareAction bridge call overwrites them before the share board
     * opens.
     */
    private String title = "";
    private String description = "";

    /**
     * onActivityResult switches on the literals 1000, 1001 and 1002, so these fields must keep
     * those values.
     */
    public int REQUEST_CODE_CAMERA = 1000;
    public int REQUEST_CODE_CAMERA_KF = 1001;
    public int REQUEST_CODE_FILE = 1002;

    //分享图地址
    private String imurl = "";

    /**
     * Opens the fixed shop page for one course; NEW_TASK lets a non-Activity context start it.
     */
    public static void start(Context context, String id, String title, String description) {
        Intent intent = new Intent(context, PreferredCourseDetailWebviewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("url", "https://h5.shop.example/yxk-shopcart/dist/index.html");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Opens the map route of the shop page. Only location is URI-encoded; lat and lng are appended
     * as given, and no id, title or description extras are set.
     */
    public static void starts(Context context, String location, String lat, String lng) {
        Intent intent = new Intent(context, PreferredCourseDetailWebviewActivity.class);
        intent.putExtra("url", "https://h5.shop.example/yxk-shopcart/dist/index.html" + "/map?location="+Uri.encode(location)+"&lat="+lat+"&lng="+lng);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_exercise_webview;
    }

    /**
     * ButterKnife.bind must run before initData, which touches mWebView and bt_pay. The EventBus
     * registration is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initWebView();
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    /**
     * Reads the intent extras, starts the first page load and wires the chrome client, the share
     * board and the pay button.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initData() {
        mContext = this;
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        //webView显示内容加载完成进度加载页面
        MyLoadProgressDialog mDialog = new MyLoadProgressDialog(mContext, "正在加载");
        // onProgressChanged dismisses this dialog once progress reaches 100.
        mDialog.show();

        // Page scripts reach the bridge methods through the global object named AndroidWebView.
        mWebView.addJavascriptInterface(new AndroidWebView(), "AndroidWebView");

        // The separator depends on an existing query; for example, the start() URL with id 42
        // becomes ...index.html?id=42&token=<token>, while the starts() URL, which already has
        // ?location=, gets &id=.
        mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "id=" + id + "&token=" + BaseApplication.token);
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Older WebView hook, not an override; it keeps the single-Uri callback for
            // onActivityResult and opens a picker only when an accept type is given.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                filePathCallback = valueCallback;
                if (acceptType != null) {
                    openCustomServiceProcess(acceptType);
                }
            }

            // Only the first accept type decides the picker. Returning true tells the WebView that
            // the app will answer filesPathCallback.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                filesPathCallback = valueCallback;
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    openCustomServiceProcess(fileChooserParams.getAcceptTypes()[0]);
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    mDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Built at click time, so it uses the url, title, description and imurl
                        // values current at that moment, including those set by the shareAction
                        // bridge call.
                        UMWeb web = new UMWeb(url + "?id=" + id);
                        web.setTitle("" + title);
                        web.setDescription("" + description);
                        web.setThumb(new UMImage(PreferredCourseDetailWebviewActivity.this, imurl));
                        new ShareAction(PreferredCourseDetailWebviewActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });

        // Opens order details for dataBean's id, which is set only after case 1 of onSuccess.
        bt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailsActivity.start(mContext, dataBean.getId(),"");
            }
        });

    }


    private void initWebView() {
        // Handles every navigation itself: same-site links are reloaded in place and other links
        // go to the system.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isShopPage(url)) {
                    view.loadUrl(url);
                } else {
                    // A link that no installed app can handle is only logged, and the page stays
                    // where it is.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // true in both branches, so the WebView never follows a link on its own.
                return true;
            }
        });
    }

    private boolean isShopPage(String link) {
        Uri base = Uri.parse(url);
        Uri target = Uri.parse(link);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost());
    }

    //http请求失败后的回调函数
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Any failed request ends the activity, including the share report and the pay request.
        UIUtils.showToast(msg + "");
        finish();
    }

    //http请求成功后的回调函数
    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onSuccess(int id, String response, BaseBean result) {
        // The id is the one passed to build() by the request methods: 1 for the page address, 2
        // for the share report, 3 for the payment.
        switch (id) {
            case 1:
                PreferredCourseDetailBean data = (PreferredCourseDetailBean) result;
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                    dataBean = data.getData();
                    // An empty H5 address from the server closes the page rather than loading
                    // nothing.
                    if ("".equals(dataBean.getUrl())) {//如果没有相关的H5链接地址，则不要打开页面
                        finish();
                        return;
                    }

                    // Replaces the base url, so isShopPage and the share link use this address
                    // from now on.
                    url = dataBean.getUrl() + "?sgin=" + dataBean.getSgin();
                    mWebView.loadUrl(url);
                } else {
                    finish();
                }
                break;
            // The share report reply needs no handling.
            case 2:
                break;
            case 3:
                PayBean payBean = (PayBean) result;
                if (!CheckUtils.isEmpty(payBean) && !CheckUtils.isEmpty(payBean.getData())) {
                    boolean isWXsupport = isWxAppInstalledAndSupported();
                    // Without WeChat installed, no request is sent and the page gets no callback.
                    if (!isWXsupport) {
                        UIUtils.showToast("您未安装微信，不支持微信支付，请先安装微信客户端");
                        return;
                    }
                    PayReq request = new PayReq();
                    request.appId = payBean.getData().getAppid();
                    request.partnerId = payBean.getData().getPartnerid();
                    request.prepayId = payBean.getData().getPrepayid();
                    // A fixed literal, unlike the other PayReq fields, which all come from the
                    // server reply.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = payBean.getData().getNoncestr();
                    request.timeStamp = payBean.getData().getTimestamp();
                    request.sign = payBean.getData().getSign();
                    api.sendReq(request);
                }
                break;
        }
    }


    //检验是否安装了微信
    private boolean isWxAppInstalledAndSupported() {

        // A separate API instance is used; the result reflects only whether WeChat is installed.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        return wxApi.isWXAppInstalled();
    }


    /**
     * Posts token and id; the reply is parsed as PreferredCourseDetailBean and handled in case 1
     * of onSuccess.
     */
    private void getPreferredCourseUrl() {
        OkHttpUtils.post().url("https://h5.shop.example/yxk-shopcart/dist/index.html" )
                .addParams("token", BaseApplication.token)
                .addParams("id", id)
                .id(1).build()
                .execute(new MyCallBack(mContext, this, new PreferredCourseDetailBean()));
    }

    /**
     * Reports a finished share for this course; the reply reaches onSuccess as id 2.
     */
    private void getshare() {
        OkHttpUtils.get().url("https://api.shop.example/api/v1/offline/share/" + id)
                .id(2).build()
                .execute(new MyCallBack(mContext, this, new ResponseBean()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes.
        mShareAction.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Frees the share SDK state tied to this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * 支付接口
     */
    String orderId;
    /**
     * Keeps the order number so HandleDone can pass it back to the page after a successful
     * payment.
     */
    private void getpay(String orderSn) {
        orderId =orderSn;
        OkHttpUtils.post().url("https://api.shop.example/api/v1/offline-course-pay")
                .addParams("token", BaseApplication.token)
                .addParams("order_sn", orderSn)
                .id(3).build()
                .execute(new MyCallBack(this, this, new PayBean()));

    }

    /**
     * Linear scan over all installed packages with an exact name match; returns false if the list
     * is null.
     */
    public boolean appIsInstalled(Context context , String packageName){
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packageInfoList = manager.getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String package_name = packageInfoList.get(i).packageName;
                if (package_name.equals(packageName)){
                    return true;
                }
            }
        }
        return false;
    }




    /**
     * WebView calls these methods on a background thread, so each posts its work to the decor view
     * to run on the UI thread.
     */
    class AndroidWebView {
        /**
         * JS调用 支付请求
         */
        @JavascriptInterface
        @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
        public void androidPay(final String orderId) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    getpay( orderId);
                }
            });
        }

        /**
         * JS调用 分享请求
         */
        @JavascriptInterface
        @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
        public void shareAction(final String url, final String titles, final String descriptions) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Fields are set before the board opens because the board click builds the
                    // share from them.
                    imurl = url;
                    description = descriptions;
                    title = titles;
                    mShareAction.open();
                }
            });
        }

        /**
         * JS调用 关闭自身
         */
        @JavascriptInterface
        @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
        public void closeActivity() {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * JS调用 关闭自身并打开首页活动
         */
        @JavascriptInterface
        @SuppressLint("AddJavascriptInterface")
        public void mainActivity() {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Starts the main screen before finishing, so the user lands there rather than
                    // on the screen below.
                    toActivity(mContext, MainActivity.class);
                    finish();
                }
            });
        }

        /**
         * JS调用 打开我的订单活动
         */
        @JavascriptInterface
        @SuppressLint("AddJavascriptInterface")
        public void orderActivity() {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Leaves this page open underneath the orders screen.
                    PayActivity.start(mContext);
                }
            });
        }


        /**
         * JS调用 按已安装的地图应用（高德、百度、腾讯）打开位置
         */
        @JavascriptInterface
        @SuppressLint("AddJavascriptInterface")
        public void mapActivity(String location, String lat, String lng) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // The three map packages are tried in fixed order and the first installed one
                    // wins; lat, lng and location go into its URI unencoded.
                    if(appIsInstalled(mContext, "com.autonavi.minimap")){
                        Uri uri = Uri.parse("amapuri://route/plan/?dlat="+lat+"&dlon="+lng+"&dname="+location+"&dev=0&t=0");
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    } else if(appIsInstalled(mContext, "com.baidu.BaiduMap")){
                        Uri uri = Uri.parse("baidumap://map/marker?location="+lat+","+lng+"&title="+location+"&content=&traffic=on");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else if(appIsInstalled(mContext, "com.tencent.map")){
                        Uri uri = Uri.parse("qqmap://map/routeplan?type=walk&to="+location+"&tocoord="+lat+","+lng+"&referer=呼唤");
                        Intent intent = new Intent();
                        intent.setData(uri);
                        startActivity(intent);
                    }
                    else {
                        // Shown when none of the three packages is found.
                        Toast.makeText(mContext,"暂未安装地图",Toast.LENGTH_SHORT).show();
                    }



                }
            });
        }
    }

    /**
     * Holds the activity weakly so the share SDK does not keep it alive after it is destroyed.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<PreferredCourseDetailWebviewActivity> mActivity;

        private CustomShareListener(PreferredCourseDetailWebviewActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Matched by enum name; a favorite gets its own message and no share report.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms in this list get no success toast and no report; every other platform
                // triggers both.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
                    // Goes back through onSuccess or onFailure, so a failed report finishes the
                    // activity.
                    getshare();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same exclusion list as onResult keeps errors from those platforms silent.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), " 分享失败啦" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }

    }





    //拍照输出图片地址
    Uri imageUri;

    private void openCustomServiceProcess(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (!TextUtils.isEmpty(acceptType)) {
            intent.setType(acceptType);
            if (acceptType.equals("image/*")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
            } else if (acceptType.equals("camera/*")) {
                // Returns early so the content picker does not open as well.
                sendCameraIntent(REQUEST_CODE_CAMERA);
                return;
            }
        } else {
            intent.setType("*/*");
        }
        // Results come back to onActivityResult under REQUEST_CODE_FILE.
        startActivityForResult(Intent.createChooser(intent, "请选择文件"), REQUEST_CODE_FILE);
    }

    /**
     * Starts a capture that writes the photo to mCameraFile and keeps its Uri in imageUri, which
     * onActivityResult falls back on.
     */
    private void sendCameraIntent(int requestCode) {
        // The file is created once and reused, so later captures write to the same path.
        if (mCameraFile == null) {
            String fileName = "qikel_" + System.currentTimeMillis() + ".jpg";
            mCameraFile = new File(getExternalCacheDir(), fileName);
        }
        mCameraFile.getParentFile().mkdirs();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, a content Uri from FileProvider is required; the authority must
            // match a provider declared for this package.
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", mCameraFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(mCameraFile);
        }
        if (requestCode == REQUEST_CODE_CAMERA_KF) {
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // The camera writes to this Uri, which is why it may return no data intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * Shared by sendCameraIntent and onActivityResult; this field and the two callbacks below
     * carry state across the picker round trip.
     */
    File mCameraFile;
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filesPathCallback;

    /**
     * Each pending chooser callback must be answered once and cleared, even when nothing was
     * picked, or the page's file input stays blocked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK see results from its own activities.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Camera and file results share this path; request code 1001 is not listed
                    // under RESULT_OK.
                    case 1000:
                    case 1002:
                        if (filePathCallback != null) {
                            // The older callback gets the picked Uri, or Uri.EMPTY when there is
                            // none.
                            Uri result = (data == null) ? null : data.getData();
                            if (result != null) {
                                filePathCallback.onReceiveValue(result);
                            } else {
                                filePathCallback.onReceiveValue(Uri.EMPTY);
                            }
                            filePathCallback = null;
                        }
                        if (filesPathCallback != null) {

                            Uri[] results = null;

                            if (data != null) {
                                // A single data Uri replaces any clip list, so multiple items are
                                // used only when no data string exists.
                                String dataString = data.getDataString();
                                ClipData clipData = data.getClipData();
                                if (clipData != null) {
                                    int itemCount = clipData.getItemCount();
                                    results = new Uri[itemCount];
                                    for (int i = 0; i < itemCount; i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        results[i] = item.getUri();
                                    }
                                }
                                if (dataString != null)
                                    results = new Uri[]{Uri.parse(dataString)};
                            }
                            // For a camera result without data, the saved imageUri is used; for
                            // example, data null with code 1000 gives [imageUri].
                            if (results == null) {
                                if (requestCode == REQUEST_CODE_CAMERA)
                                    results = new Uri[]{imageUri};
                            }
                            // An empty array tells the WebView that nothing was chosen.
                            if (results == null) {
                                filesPathCallback.onReceiveValue(new Uri[]{});
                            } else {
                                filesPathCallback.onReceiveValue(results);
                            }
                            filesPathCallback = null;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Cancelled or failed results answer all three request codes with empty values.
            default:
                switch (requestCode) {
                    case 1000:
                    case 1001:
                    case 1002:
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(Uri.EMPTY);
                            filePathCallback = null;
                        }
                        if (filesPathCallback != null) {
                            filesPathCallback.onReceiveValue(new Uri[]{});
                            filesPathCallback = null;
                        }
                        break;
                    default:
                        break;
                }

        }


    }

    // 支付失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderPayFailure(OrderPayFailure event) {
        UIUtils.showToast("支付失败");
    }

    // 支付成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("AddJavascriptInterface")
    public void getCloseOrder(ClosePayOrderView event) {
        // A successful payment is also reported to the page.
        UIUtils.showToast("支付成功");
        HandleDone();
    }

    // 接收h5回调，调用JS
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void HandleDone() {
        // Calls the page function callJsFunction with the order number last passed to getpay.
        mWebView.loadUrl("javascript:callJsFunction('"+orderId+"')");
    }

    // 支付取消
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseOrder(CancelPayEvenbus event) {
        UIUtils.showToast("支付取消");
    }


    @Override
    protected void initImmersionBar() {
        // Applies the default immersion bar setup after the base class setup.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .init();
    }















}
